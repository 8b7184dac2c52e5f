package unnamed;

import javax.swing.Icon;

/** A viewer window's button that browses the folder of its file. */
public class BrowseButton extends ToolbarButton {
   final DocumentWindow window;

   public BrowseButton(DocumentWindow window, String command, String toolTip, Icon icon, int mnemonic) {
      super(command, toolTip, icon, mnemonic);
      this.window = window;
   }
}
