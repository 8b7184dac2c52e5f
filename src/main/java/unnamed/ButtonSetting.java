package unnamed;

/** A setting edited by a button that carries its own label. */
public class ButtonSetting extends SettingItem {
   public ButtonSetting(String label, int type, int flags, Object defaultValue) {
      super(label, type, flags, defaultValue);
   }
}
