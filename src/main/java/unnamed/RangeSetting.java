package unnamed;

/** A setting chosen from a range of whole numbers. */
public class RangeSetting extends SettingItem {
   public final int min;
   public final int max;

   public RangeSetting(String label, int type, int flags, Object defaultValue, int min, int max) {
      super(label, type, flags, defaultValue);
      this.min = min;
      this.max = max;
   }
}
