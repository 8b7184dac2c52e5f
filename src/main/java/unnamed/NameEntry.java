package unnamed;

/** A row of a name/path table: its text, which holds the name and, after a "=", the path. */
public class NameEntry {
   /** The separator of the name and the path. */
   public static final String SEPARATOR = "=";

   public String value;
   public final boolean enabled;
   public final Object source;

   public NameEntry(String value, boolean enabled, Object source) {
      this.value = value;
      this.enabled = enabled;
      this.source = source;
   }

   /** The name (0) or the path (1); "" when the entry has no such part. */
   public String getPart(int index) {
      String[] parts = value.split(SEPARATOR, 2);
      return index < parts.length ? parts[index] : "";
   }
}
