package unnamed;

/** A setting the settings dialog edits: its label, editor type, flags (bit 2: editable) and default value. */
public class SettingItem {
   public final String label;
   public final int type;
   public final int flags;
   public final Object defaultValue;

   public SettingItem(String label, int type, int flags, Object defaultValue) {
      this.label = label;
      this.type = type;
      this.flags = flags;
      this.defaultValue = defaultValue;
   }
}
