package unnamed;

/** A look and feel to choose: its name and its class. */
public class LookAndFeelOption {
   public final String name;
   public final String className;

   public LookAndFeelOption(String name, String className) {
      this.name = name;
      this.className = className;
   }

   @Override
   public String toString() {
      return name;
   }
}
