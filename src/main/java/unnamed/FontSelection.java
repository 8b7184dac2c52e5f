package unnamed;

/** An editor of one setting's value. */
public interface FontSelection {
   Object getValue();

   void setValue(Object value);

   void setEditable(boolean editable);

   /** The value chosen in the editor. */
   default Object getSelection() {
      return getValue();
   }
}
