/*
 * A Swing action that, when triggered, hands the work to performAction on the editor of the
 * OpenFile it was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;

class DelegatingAction extends CommandAction {

  final OpenFile openFile;

  DelegatingAction(OpenFile viewFrame, String name, IconKind icons,
      int key, int mask, String description, String longDescription) {

    // An accelerator is registered only when key is nonzero.
    super(name, icons, key, mask, description, longDescription);
    this.openFile = viewFrame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    openFile.editor.performAction();
  }

} // class DelegatingAction
