package unnamed;

/** A place the debugger is asked to go to: its name ("file:line") and the group of values it shows there. */
public class RecentItem {
   private final String name;
   private final Category category;

   public RecentItem(String name, Category category) {
      this.name = name;
      this.category = category;
   }

   public String getName() {
      return name;
   }

   public Category getCategory() {
      return category;
   }
}
