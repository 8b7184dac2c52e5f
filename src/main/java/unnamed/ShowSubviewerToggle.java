package unnamed;

import java.awt.Component;

import solsavo.ResizableIcon;

/** The second button that shows or hides a viewer window's sub-viewer. */
class ShowSubviewerToggle extends ActionButton2 {
   final SubtitleEditorBase editor;

   ShowSubviewerToggle(SubtitleEditorBase editor, ResizableIcon onIcon, ResizableIcon offIcon, String command,
         String toolTip, Component parent) {
      super(onIcon, offIcon, command, toolTip, parent);
      this.editor = editor;
   }
}
