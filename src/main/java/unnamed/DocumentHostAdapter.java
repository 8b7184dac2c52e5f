/*
 * Exposes a DocumentWindow through the DocumentHost interface by reading the window's fields on
 * every call, so each result reflects the window's current state. The format is resolved from the
 * window's source file, and is null when no source file is set.
 */
package unnamed;

import java.io.File;

import javax.swing.JComponent;

class DocumentHostAdapter implements DocumentHost {
  
  final DocumentWindow window;
  
  DocumentHostAdapter(DocumentWindow window) {
    this.window = window;
  }
  
  @Override
  public String getTitle() {
    return window.title;
  }
  
  @Override
  public File getFile() {
    return window.file;
  }
  
  @Override
  public ActionHandler getFormat() {
    if (window.sourceFile == null) {
      return null;
    }
    return ActionHandler.forFile(window.sourceFile);
  }
  
  @Override
  public JComponent getContentComponent() {
    return (JComponent) window.view2.getFrame().getContentPane();
  }
  
  @Override
  public File getBackupFile() {
    return window.backupFile;
  }
  
  @Override
  public int getIndex() {
    return window.panelIndex;
  }
}
