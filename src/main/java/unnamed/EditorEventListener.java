package unnamed;

/** Hears an editor: its content changed (mode 4: only its marks), a range was highlighted, the caret moved. */
public interface EditorEventListener {
   void onModeChanged(int newMode);

   void onRangeChanged(int scrollEnd, int showBegin, int showEnd, int focusLine);

   void onCaretMoved(int begin, int end);
}
