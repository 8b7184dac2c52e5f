/*
 * A Swing action that applies its fixed LineKind to the given editor when triggered.
 */
package unnamed;

import java.awt.event.ActionEvent;

class StateCommandAction extends CommandAction {

  final LineKind lineKind;
  final Editor editor;

  StateCommandAction(Editor editor, String name, IconKind icons, int key, int mask, String description,
      String longDescription, boolean defaultSelected, boolean setGroup, LineKind lineKind) {

    // The eight-argument constructor stores the default selected flag and, when setGroup is true,
    // a group value, so related actions can be grouped.
    super(name, icons, key, mask, description, longDescription, defaultSelected, setGroup);

    this.editor = editor;
    this.lineKind = lineKind;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    editor.applyLineKind(lineKind);
  }

} // class StateCommandAction
