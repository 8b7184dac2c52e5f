package unnamed;

/** A field whose number is shown in the unit that a unit box chooses (see ItemComboBox). */
public interface ConfigPanel {
   /** Shows the number in the unit box's unit; null detaches the field. */
   void attachTo(ItemComboBox unitBox);

   String getText();

   void setText(String text);
}
