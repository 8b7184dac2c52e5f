/*
 * Forwards changes from the owner's editor to its combined view, and does nothing while owner.view
 * is null.
 */
package unnamed;

/**
 * Listener relaying editor changes to the related combined view (if any).
 *
 */
class ViewEventRelay implements EditorEventListener {
   final OpenFile owner;

   ViewEventRelay(OpenFile owner) {
      this.owner = owner;
   }

   @Override
   public void onModeChanged(int newMode) {
      if ((null == owner.view)) {
         return ;
      }
      
      // Mode 3 also clears the editor selection. Every mode except 4 resends the editor content to
      // the view, while mode 4 sends only the editor history as a selection mask.
      if ((3 == newMode)) {
         owner.editor.setSelection((int[])null);
      }
      
      if ((4 != newMode)) {
         owner.view.setData(owner.editor.getContent(), null);
         return ;
      }
      
      owner.view.setSelectionMask(owner.editor.getHistory());
   }

   @Override
   public void onRangeChanged(int scrollEnd, int showBegin, int showEnd, int focusLine) {
      if ((null == owner.view)) {
         return ;
      }
      
      owner.view.highlightRange(scrollEnd, showBegin, showEnd, focusLine);
   }

   @Override
   public void onCaretMoved(int begin, int end) {
      if ((null == owner.view)) {
         return ;
      }
      
      owner.view.updateRange(begin, end);
   }
}
