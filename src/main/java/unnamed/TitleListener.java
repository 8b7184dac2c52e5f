package unnamed;

/** The viewer window's saved state as the signature list edits it: one signature a line. */
class TitleListener implements DocumentHost {
   final SubtitleEditorBase window;

   TitleListener(SubtitleEditorBase window) {
      this.window = window;
   }

   @Override
   public String getEntries() {
      return window.savedState;
   }

   @Override
   public void setEntries(String entries) {
      window.savedState = entries;
      window.setModified(true);
   }

   @Override
   public String getText() {
      return window.savedState == null ? "" : window.savedState;
   }
}
