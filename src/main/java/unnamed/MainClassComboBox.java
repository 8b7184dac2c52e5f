package unnamed;

/** The input panel's box of main class names, with the names entered before. */
public class MainClassComboBox extends HistoryComboBox {
   final InputPanel panel;

   public MainClassComboBox(InputPanel panel, boolean addEmpty, String label) {
      super(addEmpty, label);
      this.panel = panel;
   }
}
