/*
 * Size-limited combo box that, when built as flexible and currently editable, is measured and has
 * its UI rebuilt as if it were not editable. While suppressEditable is set, isEditable reports
 * false, so the preferred size is computed without the editor; updateUI switches editing off and
 * back on around the rebuild.
 */
package unnamed;

import java.awt.Dimension;

public class FlexibleComboBox<T> extends SizeLimitedComboBox<T> {
  private boolean flexible;
  private boolean suppressEditable;

  public FlexibleComboBox(boolean isEditable, String layoutKey) {
    super(layoutKey);
    flexible = isEditable;
  }

  public FlexibleComboBox(String layoutKey) {
    super(layoutKey);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size;

    if (flexible && isEditable()) {
      // The flag must be cleared right after the call, or the box would keep reporting itself
      // non-editable.
      suppressEditable = true;
      size = super.getPreferredSize();
      suppressEditable = false;
    }
    else {
      size = super.getPreferredSize();
    }

    return size;
  }

  @Override
  public boolean isEditable() {
    return !suppressEditable && super.isEditable();
  }

  @Override
  public void updateUI() {
    if (flexible && isEditable()) {
      setEditable(false);
      super.updateUI();
      setEditable(true);
    }
    else {
      super.updateUI();
    }
  }
}
