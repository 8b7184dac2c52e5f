/*
 * Dialog that sets the file, argument text and two checkbox options for a run through a FileFormat
 * host, starts that run, then reloads the host. buildArguments packs the settings into one
 * field-joined string, and loadSettings restores them. loadSettings falls back to a default file
 * when the stored one is missing or blank. The default file comes from the host, or is derived
 * from the host's source file name. Visible texts come from a string table built when the class
 * loads.
 */
package unnamed;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

public class RunConfigDialog extends SolsaVoDialog {
   private final FilePickerField fileField;
   private final JTextField argsField;
   private final JCheckBox appendBox;
   private final JCheckBox overwriteBox;
   private final FileFormat host;
   private final PostExecListener callback;
   /**
    * Passed on to host.start; it stays null until setWorkDir is called.
    */
   private File workDir;
   private static final String[] strings;

   public RunConfigDialog(Window owner, File sourceFile, FileFormat host, PostExecListener callback) {
      super(owner);
      this.host = host;
      this.callback = callback;
      // The normalized source file seeds the file field before any settings are loaded.
      File sourceDir = FileUtils.toNormalizedFile(sourceFile);
      FormPanel form = new FormPanel();
      form.addTitle(strings[11], 1563);
      this.fileField = new FilePickerField(strings[5], 1, true);
      form.add(this.fileField, 2102);
      this.fileField.setFile(sourceDir);
      JButton defaultFileButton = new JButton(strings[14]);
      defaultFileButton.setToolTipText(strings[2]);
      form.add(defaultFileButton, 9);
      defaultFileButton.addActionListener((event) -> {
         this.updateDefaultFile();
      });
      this.appendBox = new JCheckBox(strings[13], true);
      form.add(this.appendBox, 32785);
      this.overwriteBox = new JCheckBox(strings[15], false);
      form.add(this.overwriteBox, 32785);
      String argsLabel;
      form.addTitle(argsLabel = strings[8], 1563);
      this.argsField = new ArgsTextField(argsLabel);
      form.add(this.argsField, 2103);
      form.setGap(97);
      this.getContentPane().add(form);
      // Action commands are matched by hash code and then confirmed with equals. One command hides
      // the dialog. The other runs execute and reloads the host but leaves the dialog open. Any
      // other command leaves action at -1 and does nothing.
      form.addButton(strings[9], strings[4], 515, (event) -> {
        byte action = -1;
        switch(event.getActionCommand().hashCode()) {
        case 1875016085:
           if (event.getActionCommand().equals(strings[10])) {
              action = 1;
           }
           break;
        case 2011110042:
           if (event.getActionCommand().equals(strings[6])) {
              action = 0;
           }
        }

        switch(action) {
        case 0:
           this.setVisible(false);
           break;
        case 1:
           this.execute();
           // Reload follows execute whether or not execute showed an error.
           this.host.reload();
        }

      });
      form.finishLayout();
      this.pack();
   }

   /**
    * Packs the path, argument text and both checkbox states into one string; path and arguments go
    * through encodeField before joinFields combines the four fields.
    */
   public String buildArguments() {
      String[] fields = new String[4];
      fields[0] = "" + StringUtil.encodeField((CharSequence)this.fileField.getPath());
      fields[1] = "" + StringUtil.encodeField((CharSequence)this.argsField.getText());
      fields[2] = "" + (this.appendBox.isSelected() ? "" : "");
      fields[3] = "" + (this.overwriteBox.isSelected() ? "" : "");
      return StringUtil.joinFields(fields);
   }

   public File getFile() {
      return this.fileField.getFile();
   }

   /**
    * Fields missing from settings end up as the default file and empty arguments, while the
    * checkboxes keep their current state.
    */
   public void loadSettings(String settings) {
      this.updateDefaultFile();
      this.argsField.setText("");
      if (settings == null) {
         return;
      }

      // Each field is a one-letter key followed by its value. 'a' is the escaped file path and 'b'
      // the escaped argument text. 'c' and 'd' set the two checkboxes, where any first character
      // other than '0' means selected. Fields shorter than two characters and unknown keys are
      // skipped.
      for(String field : StringUtil.splitFields(settings, 0, settings.length())) {
         if (field.length() >= 2) {
            char key = field.charAt(0);
            String text = field.substring(1);
            if (key != 'a' && key != 'b') {
               if (key == 'c') {
                  this.appendBox.setSelected(text.charAt(0) != '0');
               } else if (key == 'd') {
                  this.overwriteBox.setSelected(text.charAt(0) != '0');
               }
            } else {
               text = StringUtil.unescapeField(text, 0, text.length());
               if (key == 'a') {
                  this.fileField.setPath(text);
                  // A stored path that no longer exists falls back to the default file.
                  if (!this.fileField.getFile().exists()) {
                     this.updateDefaultFile();
                  }
               } else {
                  this.argsField.setText(text);
               }
            }
         }
      }

      // Covers settings that set a blank path.
      String fileName = this.fileField.getPathText();
      if (fileName == null || fileName.trim().isEmpty()) {
         this.updateDefaultFile();
      }
   }

   public void setFile(File file) {
      this.fileField.setFile(FileUtils.toNormalizedFile(file));
   }

   /**
    * Packs only when going from hidden to shown, so a size changed while open is kept; every show
    * request re-centres the dialog on its owner.
    */
   public void setVisible(boolean visible) {
      if (visible) {
         if (!this.isVisible()) {
            this.pack();
         }

         this.setLocationRelativeTo(this.getOwner());
      }

      super.setVisible(visible);
   }

   private void execute() {
      String arguments = this.argsField.getText();
      // When appendBox is selected, a fixed suffix from the table is added after the user's
      // arguments.
      if (this.appendBox.isSelected()) {
         arguments = arguments + strings[0];
      }

      // Without an override file, the typed path must be non-blank and absolute. With an override,
      // the field's resolved file is used and only a non-blank path is needed. Each failure shows
      // an error instead of starting.
      if (this.fileField.getOverrideFile() == null) {
         String pathText = this.fileField.getPathText();
         if (pathText != null && !pathText.trim().isEmpty()) {
            File sourceFile = new File(pathText);
            if (!sourceFile.isAbsolute()) {
               MessageDialog.showError(this, strings[1]);
            } else {
               this.host.start(sourceFile, arguments, this, this.callback, this.overwriteBox.isSelected(), this.workDir);
            }
         } else {
            MessageDialog.showError(this, strings[7]);
         }
      } else {
         String pathText = this.fileField.getPathText();
         if (pathText != null && !pathText.trim().isEmpty()) {
            this.host.start(this.fileField.getFile(), arguments, this, this.callback, this.overwriteBox.isSelected(), this.workDir);
         } else {
            MessageDialog.showError(this, strings[16]);
         }
      }

   }

   /**
    * Prefers the host's default file. Otherwise it takes the host source file's name and replaces
    * a trailing FileExtensions extension with one table suffix, or appends a different suffix when
    * that extension is absent.
    */
   private void updateDefaultFile() {
      File defaultFile = this.host.getDefaultFile(98);
      if (defaultFile != null) {
         this.fileField.setDefaultPath(defaultFile.getAbsolutePath());
         return;
      }

      String defaultName = this.host.getSourceFile().getName();
      String extension = FileExtensions.getExtension();
      if (defaultName.endsWith(extension)) {
         defaultName = defaultName.substring(0, defaultName.length() - extension.length()) + strings[12];
      } else {
         defaultName = defaultName + strings[3];
      }

      // Prefixed with the platform separator, for example '/' on Unix-like systems.
      this.fileField.setDefaultName("" + File.separatorChar + defaultName);
   }

   public void setWorkDir(File workDir) {
      this.workDir = workDir;
   }

   static {
      // Fills the 17 entries in order from two encoded blocks, each transformed with its own key.
      // Each block starts with a fixed chunk length and reads each later length from the character
      // after the previous chunk.
      String[] table = new String[17];
      int index = 0;
      String encoded = "";
      int length = ""
            .length();
      char chunkLength = '\t';
      int pos = -1;

      // First block, decoded with key 24:
      while(true) {
         ++pos;
         table[index++] = decodeString(24, toXorChars(encoded.substring(pos, pos + chunkLength)));
         if ((pos += chunkLength) >= length) {
            break;
         }

         chunkLength = encoded.charAt(pos);
      }

      // Second block, decoded with key 18:
      encoded = "";
      length = ""
            .length();
      chunkLength = '\u0012';
      pos = -1;

      while(true) {
         ++pos;
         table[index++] = decodeString(18, toXorChars(encoded.substring(pos, pos + chunkLength)));
         if ((pos += chunkLength) >= length) {
            break;
         }

         chunkLength = encoded.charAt(pos);
      }

      strings = table;
   }

   /**
    * Only inputs shorter than two characters have their first character XOR-ed with a fixed value.
    */
   private static char[] toXorChars(String chars) {
      char[] buffer = chars.toCharArray();
      if (buffer.length < 2) {
         buffer[0] ^= 6;
      }

      return buffer;
   }

   /**
    * XORs each character in place with the key and a value chosen by position modulo 7, then
    * interns the result.
    */
   private static String decodeString(int key, char[] buffer) {
      int offset = 0;

      for(int count = buffer.length; count > offset; ++offset) {
         int key1 = buffer[offset];
         int shifted;
         switch (offset % 7) {
         case 0:
            shifted = 27;
            break;
         case 1:
            shifted = 99;
            break;
         case 2:
            shifted = 52;
            break;
         case 3:
            shifted = 122;
            break;
         case 4:
            shifted = 112;
            break;
         case 5:
            shifted = 18;
            break;
         default:
            shifted = 6;
         }

         key1 ^= shifted ^ key;
         buffer[offset] = (char)key1;
      }

      String result = new String(buffer);
      return result.intern();
   }
}
