package unnamed;

/** A setting edited as text. */
public class TextSetting extends SettingItem {
   public TextSetting(String label, int type, int flags, Object defaultValue) {
      super(label, type, flags, defaultValue);
   }
}
