package unnamed;

/** A setting applied to a session. */
public class Setting {
   /** The setting's value as text, or null. */
   final String value;

   public Setting(String value) {
      this.value = value;
   }
}
