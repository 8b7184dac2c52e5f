package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class CommandAction extends AbstractAction {
  private static int instanceCount;

  private static final String[] stringTable;

  static {
    final String[] strings = new String[26];
    int stringIndex = 0;

    // two encoded blocks; after each entry a char gives the length of the next one

    String data = "";
    int dataLength = "".length();
    char partLength = '\u0004';
    int charPos = -1;
    int key = 24;
    boolean secondBlock = false;

    while (true) {

      charPos++;

      String part = data.substring(charPos, charPos + partLength);

      strings[stringIndex++] = decodeStage2(key, xorChars(part));

      if ((charPos += partLength) < dataLength) {
        partLength = data.charAt(charPos);
        continue;
      }

      if (secondBlock) {
        break;
      }

      // re-init

      data = "";
      dataLength = "".length();
      partLength = '\u0006';
      charPos = -1;
      key = 25;
      secondBlock = true;
    }

    stringTable = strings;
  }

  private static final String keyPrefix = AppSettings.getKeyPrefix();

  public static final String uniqueIdKey = keyPrefix + stringTable[3];

  public static final String descriptionOffKey = keyPrefix + stringTable[8];

  public static final String smallIconOffKey = keyPrefix + stringTable[1];

  public static final String smallIconOnKey = keyPrefix + stringTable[14];

  public static final String largeIconOffKey = keyPrefix + stringTable[16];

  public static final String largeIconOnKey = keyPrefix + stringTable[10];

  public static final String descriptionOnKey = keyPrefix + stringTable[2];

  public static final String categoryKey = keyPrefix + stringTable[12];

  public static final String groupKey = keyPrefix + stringTable[24];

  public static final String extraKey = keyPrefix + stringTable[18];

  public static final String disabledKey = keyPrefix + stringTable[23];

  public static final boolean debugMode = false;

  public CommandAction(String menuItemName, IconKind icons, int key, int mask, String description, String longDescription) {

    super(menuItemName);

    if (icons != null) {
      putValue(stringTable[21], IconFactory2.smallIcon(icons));
      putValue(stringTable[20], IconFactory2.largeIcon(icons));
    }
    if (key != 0) {
      putValue(stringTable[6], KeyStroke.getKeyStroke(key, mask));
    }
    putValue(stringTable[13], description);
    putValue(stringTable[19], longDescription);
    putValue(uniqueIdKey, menuItemName + CommandAction.instanceCount++);
  }

  public CommandAction(String name, IconKind icons, int key, int mask,
    String description, String longDescription, boolean defaultSelected, boolean setGroup) {

    super(name);

    putValue(stringTable[17], defaultSelected);

    if (icons != null) {
      putValue(stringTable[15], IconFactory2.smallIcon(icons));
      putValue(stringTable[20], IconFactory2.largeIcon(icons));
    }
    if (key != 0) {
      putValue(stringTable[11], KeyStroke.getKeyStroke(key, mask));
    }
    putValue(stringTable[4], description);
    putValue(stringTable[22], longDescription);

    if (setGroup) {
      putValue(groupKey, stringTable[5]);
    }

    putValue(uniqueIdKey, name + CommandAction.instanceCount++);
  }

  public CommandAction(String name, IconKind icons,
    String description, String longDescription) {

    this(name, icons, 0, 0, description, longDescription);
  }

  public CommandAction(String name, IconKind icons1, IconKind icons2, String description,
      String descriptionWhenOn, String descriptionWhenOff, boolean defaultSelected, boolean setGroup) {

    super(name);

    putValue(stringTable[17], defaultSelected);

    if (icons1 != null) {
      putValue(smallIconOnKey, IconFactory2.smallIcon(icons1));
    }
    if (icons2 != null) {
      putValue(smallIconOffKey, IconFactory2.smallIcon(icons2));
    }
    if (icons1 != null) {
      putValue(largeIconOnKey, IconFactory2.largeIcon(icons1));
    }
    if (icons2 != null) {
      putValue(largeIconOffKey, IconFactory2.largeIcon(icons2));
    }

    putValue(stringTable[13], description);

    putValue(descriptionOnKey, descriptionWhenOn);
    putValue(descriptionOffKey, descriptionWhenOff);

    putValue(uniqueIdKey, name + CommandAction.instanceCount++);

    putValue(categoryKey, stringTable[0]);

    selectedState(defaultSelected);
  }

  @Override
  public void putValue(String name, Object value) {

    super.putValue(name, value);

    if (name.equals(stringTable[25])) {
      selectedState(((Boolean)value).booleanValue());
    }
  }

  private void selectedState(boolean f) {

    Icon icon1 = (Icon)getValue(CommandAction.smallIconOffKey);
    Icon icon2 = (Icon)getValue(CommandAction.smallIconOnKey);

    if (icon1 != null && icon2 != null) {
      putValue(stringTable[21], f ? icon2 : icon1);
    }

    Icon icon3 = (Icon)getValue(CommandAction.largeIconOffKey);
    Icon icon4 = (Icon)getValue(CommandAction.largeIconOnKey);

    if (icon3 != null && icon4 != null) {
      putValue(stringTable[20], f ? icon4 : icon3);
    }

    String text1 = (String)getValue(CommandAction.descriptionOffKey);
    String text2 = (String)getValue(CommandAction.descriptionOnKey);

    // the description follows the small icon pair
    if (icon1 != null && icon2 != null) {
      putValue(stringTable[19], f ? text2 : text1);
    }
  }

  public CommandAction copy() {

    try {
      return (CommandAction)clone();
    }
    catch (CloneNotSupportedException e) {

      throw new InternalError(e);
    }
  }

  @Override
  public Object getValue(String key) {

    if (stringTable[9].equals(key)) {
      return null;
    }
    else {
      return super.getValue(key);
    }
  }

  @Override
  public boolean isEnabled() {
    return super.isEnabled() && getValue(CommandAction.disabledKey) == null;
  }

  public void setSelected(boolean f) {

    boolean oldEnabledState = isEnabled();

    putValue(CommandAction.disabledKey, f ? stringTable[0] : null);

    boolean newEnabledState = isEnabled();

    if (oldEnabledState != newEnabledState) {

      // fire a property change notification

      firePropertyChange(stringTable[7], oldEnabledState,
          newEnabledState);
    }
  }

  private static char[] xorChars(String encrypted) {

    char[] data = encrypted.toCharArray();

    // apply special treatment for short strings

    if (data.length < 2) {
      data[0] ^= 69;
    }

    return data;
  }

  private static String decodeStage2(int key, char[] data) {

    int len = data.length;
    int j = key;

    for (int i = 0; i < len; ++i) {

      // get data

      char c = data[i];

      int seed = 0;

      switch (i % 7) {
      case 0:
        seed = 19;
        break;
      case 1:
        seed = 53;
        break;
      case 2:
        seed = 60;
        break;
      case 3:
        seed = 71;
        break;
      case 4:
        seed = 127;
        break;
      case 5:
        seed = 101;
        break;
      default:
        seed = 69;
        break;
      }

      c ^= j ^ seed;

      // set data

      data[i] = c;
    }

    return new String(data).intern();
  }
}
