/*
 * Shows a dialog that asks for an expression, offers matching names from the workspace tree, and
 * loads the entered expression as a document. The content pane uses a CardLayout, and the input
 * card is shown first. Button presses go to handleAction, which blocks input during the load,
 * switches cards and disposes the dialog on success. Visible texts and card names are entries of
 * the strings table.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import solsavo.tool.SolsaVoDialog;

public final class CompletionDialogs {

   private CompletionDialogs() {
   }

   public static void showInputDialog(Workspace workspace, DataContext context, Component parent, String title, String
         inputName, String extension) {
      SolsaVoDialog dialog = SolsaVoDialog.createDialog(parent);

      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // A null title uses a fixed table entry; otherwise the given title follows a table prefix.
      dialog.setTitle(title == null ? strings[13] : strings[4] + title);
      Container contents = dialog.getContentPane();
      CardLayout layout = new CardLayout();
      contents.setLayout(layout);

      FormPanel infoPanel = new FormPanel();
      infoPanel.add(new InfoLabel(strings[0]), 7);
      contents.add(infoPanel, strings[6]);

      FormPanel panel = new FormPanel();
      // The label names the input and adds the extension when one is given; the combo box gets the
      // same text.
      String text = strings[15] + inputName + strings[8];
      if (extension != null) {
         text += strings[14] + extension + strings[7];
      }
      panel.addLabel(text, 1547);
      PasteComboBox combo = new PasteComboBox(false, text);
      panel.add(combo, 3);
      contents.add(panel, strings[9]);
      layout.show(contents, strings[9]);

      panel.addButton(strings[5], strings[12], 515, event -> handleAction(event.getActionCommand(),
            workspace, context, dialog, combo, layout));

      for (String name : workspace.getTree().findItems(inputName)) {
         combo.addItem(name);
      }
      combo.setSelectedItem("");

      // The same closer is registered as a workspace process listener and is also handed, with the
      // workspace, to the window listener.
      DialogCloser closer = new DialogCloser(dialog);

      workspace.addProcessListener(closer);
      dialog.addWindowListener(new DialogCloseListener(workspace, closer));
      dialog.pack();
      dialog.setLocationRelativeTo(parent);
      combo.requestFocusInWindow();
      dialog.setVisible(true);
   }

   private static void handleAction(String command, Workspace workspace, DataContext context, JDialog dialog,
         PasteComboBox combo, CardLayout layout) {
      // A one-element array gives the timer callback and the load callback a shared mutable flag,
      // since lambdas cannot assign captured locals.
      boolean[] complete = new boolean[1];

      if (command.equals(strings[2])) {
         dialog.setEnabled(false);
         String expression = combo.getString();
         // If the load has not finished when the task fires, it shows the card named by
         // strings[10], stops the window from closing and re-enables input.
         ScheduledTask task = new ScheduledTask(500000000L, event -> {
            if (!complete[0]) {
               layout.show(dialog.getContentPane(), strings[10]);
               dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
               dialog.setEnabled(true);
            }
         }, true);
         task.start();

         workspace.loadDocument(context, expression, result -> {
            // Result handling runs on the event thread, where complete is set and the task
            // cancelled, so a later task run does nothing.
            SwingUtilities.invokeLater(() -> {
               complete[0] = true;
               task.cancel();

               // A null result means success; any other result is reported, and the dialog becomes
               // usable again on the card named by strings[3].
               if (result == null) {
                  dialog.dispose();
               } else {
                  MessageDialog.showError(dialog, strings[1] + result);
                  dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                  dialog.setEnabled(true);
                  layout.show(dialog.getContentPane(), strings[3]);
               }
            });
         });
      } else if (command.equals(strings[11])) {
         dialog.dispose();
      }
   }

   /**
    * Filled once by the static initializer; code reads it by fixed index, so entry order matters.
    */
   private static final String[] strings;

   // Decodes the packed string table.
   static {
      String[] decoded = new String[16];
      int count = 0;
      String packed = "";
      int length = ""
            .length();
      char chunkLength = '\u001d';
      int index = -1;
      // Two packed sources are decoded in turn, the first with key 80 and the second with key 2.
      // Each chunk's length is the character just before it, except for the preset first length,
      // and reaching the end of the second source assigns strings.
      outer: while (true) {
         int key = 80;
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while (true) {
            String value = decode(key, scramble(chunk));
            switch (pass) {
               case 0:
                  decoded[count++] = value;
                  if ((index += chunkLength) < length) {
                     chunkLength = packed.charAt(index);
                     break;
                  }
                  strings = decoded;
                  break outer;
               default:
                  decoded[count++] = value;
                  if ((index += chunkLength) < length) {
                     chunkLength = packed.charAt(index);
                     continue outer;
                  }
                  packed = "";
                  length = ""
                        .length();
                  chunkLength = '\u001d';
                  index = -1;
                  break;
            }
            key = 2;
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
   }

   private static char[] scramble(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x46;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         // Each character is XORed with the key combined with a mask that cycles with the position
         // modulo 7.
         switch (i % 7) {
            case 0:
               mask = 24;
               break;
            case 1:
               mask = 126;
               break;
            case 2:
               mask = 32;
               break;
            case 3:
               mask = 43;
               break;
            case 4:
               mask = 85;
               break;
            case 5:
               mask = 115;
               break;
            default:
               mask = 70;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }

}
