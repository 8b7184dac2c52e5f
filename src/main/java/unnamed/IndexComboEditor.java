package unnamed;

class IndexComboEditor extends SizeLimitedComboBox<String>
implements FontSelection {
  IndexComboEditor(String layoutKey) {
    super(layoutKey);
  }

  @Override
  public Object getValue(){
    return getSelectedIndex();
  }

  @Override
  public void setEditable(boolean val){
    super.setEnabled(val);
  }

  /**
   * Must provide an Integer object. Does nothing if index is not valid.
   */

  @Override
  public void setValue(Object value){
    int index = ((Integer) value).intValue();
    if (index < 0 || index >= getItemCount())
      return;

    setSelectedIndex(index);
  }
}
