package unnamed;

import java.awt.GraphicsEnvironment;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of documents: flags and values by number; and the settings model that settings dialogs edit: the
 * single settings (items) and the grid settings (gridItems, one row per grid row), each with its value and whether
 * it takes the inherited value instead.
 */
public class CharsetDefaults {
   /** The number of grid rows. */
   public static int gridCount = 1;
   /** The single settings and the grid settings by number; null where a number is not used. */
   public static SettingItem[] items = new SettingItem[107];
   public static SettingItem[] gridItems = new SettingItem[64];
   /** The entries that list settings offer. */
   public static List<String> listData = new ArrayList<>();
   /** The entries that combo settings offer: the font families, loaded when first needed. */
   public static List<String> comboChoices = new ArrayList<>();
   /** The units that unit boxes offer for lengths kept in inches. */
   public static OptionItem[] itemChoices = { new OptionItem("in", 1, 0), new OptionItem("cm", 2.54, 0),
         new OptionItem("mm", 25.4, 0), new OptionItem("pt", 72, 0) };

   final BitSet flags = new BitSet();
   /** The settings' values, by number. */
   final Map<Integer, String> values = new HashMap<>();
   public Object[] itemValues = new Object[items.length];
   public boolean[] itemSelected = new boolean[items.length];
   public Object[][] gridValues = new Object[gridCount][gridItems.length];
   public boolean[][] gridSelected = new boolean[gridCount][gridItems.length];
   /** The settings these inherit from; null for the global settings. */
   public CharsetDefaults inherited;
   /** The values in force: the own value, or where it is inherited, the inherited or default value. */
   public Object[] effectiveItemValues = new Object[items.length];
   public Object[][] effectiveGridValues = new Object[gridCount][gridItems.length];
   /** The view that shows these settings' dialog, or null. */
   public SettingsView settingsView;
   /** Whether the settings' dialog shows the other set of tab labels. */
   public boolean alternateLabels;

   /** A view that opens the dialog of the settings it shows. */
   public interface SettingsView {
      void setDialogShowing(boolean showing);
   }

   /** Loads the font families the combo settings offer, once. */
   public static void loadComboChoices() {
      if (comboChoices.isEmpty()) {
         comboChoices.addAll(List.of(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
      }
   }

   /** Sets the label of the setting of that number, for the type of project (kind) it is set up for. */
   public void setLabel(int kind, int number, String label) {
      values.put(number, label);
   }

   /** The global settings have none to inherit from. */
   public boolean isGlobal() {
      return inherited == null;
   }

   /** Whether the settings' dialog shows all tabs: the global settings' does. */
   public boolean isFullMode() {
      return isGlobal();
   }

   /** Whether the settings' dialog shows the extra tab too: it does for settings right below the global ones. */
   public boolean isExtendedMode() {
      return !isGlobal() && inherited.isGlobal();
   }

   /** The single setting's value as a whole number; 0 when it is no number. */
   public int getInt(int number) {
      return itemValues[number] instanceof Number ? ((Number) itemValues[number]).intValue() : 0;
   }

   public boolean hasFlag(int flag) {
      return flags.get(flag);
   }

   /** The value of the setting of that number, or null when it is not set. */
   public String getDefault(int number) {
      return values.get(number);
   }

   /** The charset of files whose charset is not chosen. */
   public static Charset getDefaultCharset() {
      return Charset.defaultCharset();
   }

   private static final CharsetDefaults INSTANCE = new CharsetDefaults();
   private final List<StatusListener> listeners = new ArrayList<>();

   public static CharsetDefaults getInstance() {
      return INSTANCE;
   }

   /** The listener hears each change of the settings. */
   public void addListener(StatusListener listener) {
      listeners.add(listener);
   }

   /** Tells the listeners that the settings changed. */
   void changed() {
      for (StatusListener listener : listeners) {
         listener.refreshToolTip();
      }
   }
}
