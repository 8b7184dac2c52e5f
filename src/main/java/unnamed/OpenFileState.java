package unnamed;

/** Which file the user worked on and its selection, kept while a dialog runs something else. */
public class OpenFileState {
   final OpenFile file;
   final int selectionStart;
   final int selectionEnd;

   OpenFileState(OpenFile file) {
      this.file = file;
      selectionStart = file == null ? 0 : file.editor.selectionStart;
      selectionEnd = file == null ? 0 : file.editor.selectionEnd;
   }
}
