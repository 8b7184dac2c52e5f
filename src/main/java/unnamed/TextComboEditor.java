package unnamed;

class TextComboEditor extends SizeLimitedComboBox<String> implements FontSelection {
	private String partialText;
	private String partialItem;
  TextComboEditor(String layoutKey){
    super(layoutKey);
  }

  /**
   * When a partial match was auto-selected, returns the partial text itself
   * rather than the selected item.
   */
  public String getEffectiveText() {
    String text = SwingUtils.currentText(this);
    return (text.equals(partialItem) ? partialText : text);

  }
  
  @Override
  public Object getValue() {
    return getEffectiveText();
  }

  public void setEditableInternal(boolean val){
    super.setEditable(val);
  }

  /**
   * Enables or disables the combo box rather than changing its editability.
   */

  @Override
  public void setEditable(boolean val){
    super.setEnabled(val);
  }

  /**
   * When editing is not permitted, selects the exact match, else the first item
   * starting with the text, else the first item.
   */

  public void selectMatching(String text){
    if (isEditable()) {
      setSelectedItem(text);
      return;
    }

    int index = 0;
    boolean matchesFound = false;
    partialText = partialItem = null;
    for (int i = 0; i < getItemCount(); i++) {
      String item =  getItemAt(i);
      if (text.equals(item)) {
        setSelectedIndex(i);
        return;
      }
      if (!matchesFound && item.startsWith(text)) {
        index = i;
        matchesFound = true;
      }
    }

    setSelectedIndex(index);
    if (matchesFound) {
      partialText = text;
      partialItem = getItemAt(index);
    }
  }

  @Override
  public void setValue(Object value){
    selectMatching((String) value);
  }

}
