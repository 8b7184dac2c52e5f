/*
 * Edits one signature for a MethodListDialog: OK parses the field into a Record and writes it into
 * the owner's model, then hides the dialog so it can be reused after reset or loadRow.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

/** Adds a signature to a signature list, or edits the chosen row. */
public class EditDialog extends SolsaVoDialog {
   final MethodListDialog owner;
   final boolean adding;
   private final JTextField field = new JTextField(40);
   private int row = -1;

   public EditDialog(MethodListDialog owner, boolean adding) {
      super(owner.dialog);
      this.owner = owner;
      this.adding = adding;
      setTitle(adding ? "Add Signature" : "Edit Signature");
      JButton ok = new JButton("OK");
      ok.addActionListener(e -> apply());
      JPanel buttons = new JPanel();
      buttons.add(ok);
      add(field, BorderLayout.CENTER);
      add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(ok);
      pack();
   }

   /** Empties the field, for a new signature. */
   public void reset() {
      row = -1;
      field.setText("");
   }

   /** Shows the row's signature to edit. */
   public void loadRow(int row) {
      this.row = row;
      RowItem item = owner.model.getItem(row);
      // Rows that are not Records show their display text, so the field holds what the list shows.
      field.setText(item instanceof Record ? ((Record) item).signature : item.getDisplayText());
   }

   private void apply() {
      Record record;
      try {
         record = new Record(field.getText());
      } catch (RecordParseException e) {
         // An unparsable signature shows the parser's message and leaves the model unchanged and
         // the dialog open.
         MessageDialog.showError(this, e.getMessage());
         return;
      }
      if (row >= 0 && !adding) {
         owner.model.setItem(record, row);
      } else if (!owner.model.containsItem(record)) {
         owner.model.addItem(record);
      }
      setVisible(false);
   }
}
