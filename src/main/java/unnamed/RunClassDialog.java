/*
 * Asks for a class to debug in a modal form: an editable main-class box filled from the main
 * window's recent classes, an arguments field, and a class-path field that starts at the working
 * directory. Either button closes the dialog, and Run with a non-blank name first hands the class,
 * its arguments and its class path to the main window's debugClass.
 */
package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.EnumSet;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

/** Asks for a main class, its arguments and class path, then runs it under the debugger. */
class RunClassDialog extends SolsaVoDialog {
   final JComboBox<String> mainClass = new JComboBox<>();
   final JTextField arguments = new ArgsTextField(30, "Arguments");
   final JTextField classPath = new ArgsTextField(30, "Class path");

   RunClassDialog(Window owner, MainWindow window) {
      super(owner, EnumSet.of(Flags.MODAL));
      setTitle("Run Class");
      mainClass.setEditable(true);
      for (int i = 0; i < window.recentClasses.size(); i++) {
         mainClass.addItem(window.recentClasses.get(i));
      }
      classPath.setText(System.getProperty("user.dir"));
      FormPanel form = new FormPanel();
      form.addLabel("Main class:", 0x4000);
      form.add(mainClass, 0xB);
      form.addLabel("Arguments:", 0x4000);
      form.add(arguments, 0xB);
      form.addLabel("Class path:", 0x4000);
      form.add(classPath, 0xB);
      form.addButtons("Run" + FormPanel.LABEL_SEPARATOR + "Cancel", "Run", 0x203, e -> {
         // The editor's item is read instead of the selected item, so a class name typed into the
         // box but not yet committed still counts.
         Object selected = mainClass.getEditor().getItem();
         String name = selected == null ? "" : selected.toString().trim();
         // A blank name makes Run act like Cancel: nothing runs, but the dialog still closes.
         if (e.getActionCommand().equals("Run") && !name.isEmpty()) {
            String args = arguments.getText().trim();
            // A blank field gives an empty array rather than one empty argument. Runs of blanks
            // split once, so "a  b" gives two arguments, and ';' becomes the platform separator,
            // so "a;b" gives "a:b" on Unix.
            window.debugClass(name, args.isEmpty() ? new String[0] : args.split("\\s+"),
                  classPath.getText().trim().replace(';', File.pathSeparatorChar));
         }
         dispose();
      });
      setContentPane(form);
      form.finishLayout();
      pack();
      setLocationRelativeTo(owner);
   }
}
