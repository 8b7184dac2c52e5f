/*
 * Adds navigation over the lines of the DocumentView returned by getModel: it finds a line that
 * resolves to an OpenFile, activates this panel through PanelActivator and then activates that
 * file. searchAndActivate does the walk for both selectIndex and moveSelection, while activateLast
 * checks only the last line.
 */
package unnamed;

import javax.swing.JPanel;

public abstract class DocumentEditorPanel extends JPanel implements SessionHost {
  /**
   * Returns false for an empty view or when the last line resolves to no file, leaving the
   * selection untouched.
   */
  public boolean activateLast() {
    DocumentView documentView = getModel();
    int itemCount = documentView.getLineCount();
    if (itemCount == 0) {
      return false;
    }
    OpenFile lastFile = documentView.resolveFile(itemCount - 1, false);
    if (lastFile != null) {
      PanelActivator.activate(this);
      lastFile.activate(false);
      return true;
    }
    return false;
  }

  public void selectIndex(int index) {
    searchAndActivate(index, getModel().getLineCount(), false, false);
  }

  // Walks the lines looking for one that resolves to a file and activates it.
  // With wrapAround the walk passes the end of the list once; if no file resolves,
  // the first linked line that was seen gets selected instead.
  public boolean searchAndActivate(int startIndex, int maxIndex, boolean wrapAround, boolean reverse) {
    DocumentView documentView = getModel();
    int effectiveCount = documentView.getLineCount();
    int fallbackIndex = -1;
    boolean wrapped = false;
    // Without wrapping, a reverse walk goes down from maxIndex - 1 to startIndex and a forward
    // walk goes up from startIndex to maxIndex - 1; with wrapping, maxIndex is not used.
    int iterationIndex = wrapAround ? startIndex : (reverse ? maxIndex - 1 : startIndex);
    while (wrapAround || (reverse ? iterationIndex >= startIndex : iterationIndex < maxIndex)) {
      // On the first step past either end, the walk jumps to the other end; on the second, it
      // stops, so each line is visited at most about once.
      if (wrapAround && (reverse ? iterationIndex < 0 : iterationIndex >= effectiveCount)) {
        if (wrapped) {
          break;
        }
        wrapped = true;
        iterationIndex = reverse ? effectiveCount - 1 : 0;
      }
      if (documentView.hasLink(iterationIndex)) {
        if (fallbackIndex == -1) {
          fallbackIndex = iterationIndex;
        }
        OpenFile fileEntry = documentView.resolveFile(iterationIndex, true);
        if (fileEntry != null) {
          PanelActivator.activate(this);
          fileEntry.activate(false);
          return true;
        }
      }
      iterationIndex += reverse ? -1 : 1;
    }
    // When no linked line resolves to a file, the first linked line seen is selected and the panel
    // is still activated, but false is returned.
    if (fallbackIndex >= 0) {
      documentView.selectLine(fallbackIndex);
      PanelActivator.activate(this);
    }
    return false;
  }

  @Override
  public void moveSelection(boolean forward) {
    DocumentView documentView = getModel();
    int totalCount = documentView.getLineCount();
    if (totalCount == 0) {
      documentView.clearSelection();
      return;
    }
    int currentIndex = documentView.getSelectedLine();
    // Moving forward walks toward lower indices, because forward is passed as reverse; for
    // example, a selection of 5 searches from 4 downward. With no selection, -1 or totalCount is
    // passed, and the wrap check jumps straight to the last or first line.
    int nextIndex = currentIndex >= 0 ? currentIndex + (forward ? -1 : 1) : forward ? -1 : totalCount;
    if (!searchAndActivate(nextIndex, 0, true, forward)) {
      documentView.clearSelection();
    }
  }
}
