/*
 * StatusListener that ignores reset and update events. On refreshToolTip it runs the console
 * panel's buffer through clear, flush, close and update, then sets the filter button's tooltip to
 * a fixed prefix followed by the buffer's entry count. The prefix is computed once in the static
 * initializer. The button is optional: without one, only the buffer calls run.
 */
package unnamed;

import javax.swing.JButton;

class ToolTipUpdater implements StatusListener {
  final ConsolePanel consolePanel;
  private static final String toolTipPrefix;
  
  static {
    toolTipPrefix = decryptString(23, toKeyChars(""));
  }

  ToolTipUpdater(ConsolePanel consolePanel) {
    this.consolePanel = consolePanel;
  }

  @Override
  public void onReset() {}
  @Override
  public void onUpdate(final int sourceCount, final String projectName, String targetCount) {}

  @Override
  public void refreshToolTip() {
    // The entry count is read only after all four buffer calls, so the tooltip shows the count
    // left by update(); with 12 entries, the text is the prefix followed by "12".
    consolePanel.buffer.clear();
    consolePanel.buffer.flush();
    consolePanel.buffer.close();
    consolePanel.buffer.update();
    if (consolePanel.filterButton != null) {
      JButton button = consolePanel.filterButton;
      String text = toolTipPrefix + Integer.toString(consolePanel.buffer.getEntryCount());
      button.setToolTipText(text);
    }
  }

  /**
   * Used only by the static initializer: a one-character input has that character XORed with 0x02,
   * and longer input is returned unchanged.
   */
  private static char[] toKeyChars(String s) {
    final char[] v = s.toCharArray();
    if (v.length < 2) {
      v[0] ^= 0x02;
    }
    return v;
  }

  /**
   * Rewrites value in place, XORing each char with seed XOR a constant chosen by its index mod 7,
   * then returns the interned string.
   */
  private static String decryptString(int seed, char[] value) {

    for (int i = 0, n = value.length; i < n; i += 1) {
      int s = value[i];
      char ch;
      switch (i % 7) {
        case 0:
          ch = (char)(73); break;
        case 1:
          ch = (char)(97); break;
        case 2:
          ch = (char)(28); break;
        case 3:
          ch = (char)(125); break;
        case 4:
          ch = (char)(5); break;
        case 5:
          ch = (char)(29); break;
        default:
          ch = (char)(2); break;
      }
      s = s ^ (seed ^ ch);
      value[i] = (char)s;
    }
    return new String(value).intern();
  }
}
