package unnamed;

/** A row of a row model: whether it is on, and the text it shows. */
public interface RowItem {
   boolean isEnabled();

   void setEnabled(boolean enabled);

   String getDisplayText();
}
