package unnamed;

import java.awt.Component;

/** Takes the text entered in an input dialog: the result key, the input, the dialog and the caller's tag. */
public interface ResultCallback {
   void openEditor(String result, String input, Component dialog, int tag);
}
