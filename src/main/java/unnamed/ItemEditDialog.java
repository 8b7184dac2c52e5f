/*
 * Edits one name and path pair in a modal dialog and writes the result into the list model shared
 * through PathConfig. A caller first primes the dialog with loadItem (an existing entry, or null)
 * or loadFields (a prefilled new entry), then shows it. actionPerformed validates the fields, then
 * either appends a new ListEntry or replaces the loaded one. config.pathKind decides whether the
 * path is parsed as a URI, checked as a directory or taken as typed, and how a file picked in the
 * chooser is rendered. Labels, messages and action commands come from a static table built once at
 * class load.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.EnumSet;

import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

/**
 * Modal dialog used to create or edit a {@link ListEntry}.
 */
class ItemEditDialog extends SolsaVoDialog implements ActionListener {
  private JTextField nameField;
  private JTextField pathField;
  /**
   * Entry being edited, or null when a new one is being created; set by loadItem and cleared by
   * loadFields. It lets the duplicate-name check skip the entry itself and locates the row to
   * replace on save.
   */
  private ListEntry item;
  /**
   * Shared settings that supply the list model this dialog writes to, the path kind, the labels
   * and the file chooser.
   */
  final PathConfig config;
  /**
   * Built once at class initialisation; indices into it select labels, error messages and action
   * commands.
   */
  private static final String[] strings = ItemEditDialog.decodeStrings();

  ItemEditDialog(PathConfig config, Dialog owner) {
    super(owner, EnumSet.of(SolsaVoDialog.Flags.MODAL));
    this.config = config;
    // config must already be assigned, because the layout reads its item label and path kind.
    this.buildLayout();
  }

  ItemEditDialog(PathConfig config, Frame owner) {
    super(owner, EnumSet.of(SolsaVoDialog.Flags.MODAL));
    this.config = config;
    this.buildLayout();
  }

  /**
   * The confirm command validates and saves, a second command hides the dialog without saving, and
   * a third fills the path field from the file chooser.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();
    if (command.equals(strings[8])) {
      String nickname = this.nameField.getText();
      // An empty name is rejected before any path check, so only the first failing rule is
      // reported.
      if (nickname.isEmpty()) {
        MessageDialog.showError(
            this, this.config.itemLabel + strings[9]);
        return;
      }

      String pathText = this.pathField.getText();
      if (pathText.isEmpty()) {
        String prefix =
            this.config.pathKind == PathKind.URI
                ? strings[7]
                : strings[15];
        MessageDialog.showError(this, prefix + strings[12]);
        return;
      }

      // The stored path becomes the parsed URI's string form; a syntax error stops the save and
      // shows the exception's message or cause.
      if (this.config.pathKind == PathKind.URI) {
        URI parsed;
        try {
          parsed = new URI(pathText);
        } catch (URISyntaxException e) {
          String m = ExceptionText.getMessageOrCause(e);
          MessageDialog.showError(
              this, strings[11] + m);
          return;
        }

        pathText = parsed.toString();
      }

      // Directory kinds require an existing directory; an existing non-directory and a missing
      // path get different messages.
      if (this.config.pathKind == PathKind.DIRECTORY) {
        File selection = new File(pathText);
        if (!selection.isDirectory()) {
          if (selection.exists()) {
            MessageDialog.showError(
                this, pathText + strings[5]);
          } else {
            MessageDialog.showError(
                this, pathText + strings[4]);
          }

          return;
        }
      }

      // Names must be unique across the list, compared case-sensitively with equals. The reference
      // check against item lets an edited entry keep its own name.
      int size = this.config.listModel.getSize();

      for (int i = 0; i < size; i++) {
        ListEntry existing = this.config.listModel.get(i);
        if (existing != this.item
            && existing.getName().equals(nickname)) {
          MessageDialog.showError(this,
              strings[3] + nickname + strings[18]);
          return;
        }
      }

      if (this.config.pathKind == PathKind.URI) {
        pathText = pathText + "";
      }

      // A new entry is appended. An edited one is replaced by a fresh ListEntry at the index the
      // loaded object occupies, found with indexOf.
      if (this.item == null) {
        ListEntry newItem = new ListEntry(nickname, pathText);
        this.config.listModel.addElement(newItem);
      } else {
        this.config.listModel.set(
            this.config.listModel.indexOf(this.item),
            new ListEntry(nickname, pathText)
        );
      }

      // Hiding rather than disposing keeps the dialog reusable by the list dialog that owns it.
      this.setVisible(false);
    } else if (command.equals(strings[17])) {
      this.setVisible(false);
    } else if (command.equals(strings[0])) {
      File selected = this.config.fileChooser.chooseFile(
          this, this.config.chooserContext, this.config.pathKind);
      // A null result from the chooser leaves the path field unchanged.
      if (selected != null) {
        this.setPathFromFile(selected);
      }
    }
  }

  /**
   * Prepares the dialog to edit data, or to create a new entry when data is null, and titles it
   * from config.title.
   */
  public void loadItem(ListEntry data) {
    String name = this.config.title;
    this.setTitle(strings[19] + name);
    this.item = data;
    this.nameField.setText(data == null ? "" : data.getName());

    String displayPath = "";
    if (data != null) {
      // Strips any run of leading ASCII digits from the stored path before display. For example,
      // "12abc" shows as "abc" and "123" shows as empty.
      int idx = 0;
      displayPath = data.path;

      for (int len = displayPath.length(); idx < len; idx++) {
        char ch = displayPath.charAt(idx);
        if (ch < '0' || ch > '9') {
          break;
        }
      }

      if (idx > 0) {
        displayPath = displayPath.substring(idx);
      }
    }

    this.pathField.setText(displayPath);
    this.pack();
  }

  /**
   * Prefills a new entry from the arguments. Clearing item makes a save append instead of replace;
   * showEditor may pass null for both fields.
   */
  public void loadFields(String nickname, String path) {
    String name = this.config.title;
    this.setTitle(strings[13] + name);
    this.item = null;
    this.nameField.setText(nickname);
    this.pathField.setText(path);
    this.pack();
  }

  /**
   * URI kinds get the file's file-scheme URI string; other kinds get its absolute filesystem path.
   */
  private void setPathFromFile(File file) {
    if (this.config.pathKind == PathKind.URI) {
      this.pathField.setText(file.toURI().toString());
    } else {
      this.pathField.setText(file.getAbsolutePath());
    }
  }

  /**
   * Lays out labelled name and path fields, one button beside them and a button pair below, all
   * reporting to this listener.
   */
  private void buildLayout() {
    FormPanel panel = new FormPanel();
    this.getContentPane().add(panel);
    String text = this.config.itemLabel;
    String label = text + strings[2];
    panel.addLabel(label, 34305);
    this.nameField = new ArgsTextField(30, label);
    panel.add(this.nameField, 3);
    // The path label's wording depends on whether paths are URIs.
    label = this.config.pathKind == PathKind.URI
        ? strings[10]
        : strings[6];
    panel.addLabel(label, 34305);
    this.pathField = new ArgsTextField(label);
    panel.add(this.pathField, 290);
    text = strings[16];
    panel.addButton(text, 129, this);
    panel.setGap(97);
    panel.addButtons(strings[14], strings[1],
        515, this);
    panel.finishLayout();
  }

  // Decodes the string table used by this dialog.
  private static String[] decodeStrings() {
    String[] decoded = new String[20];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = 6;
    int pos = -1;

    outer:
    while (true) {
      int key = 52;
      ++pos;
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;

      while (true) {
        // Each chunk is unmasked, then XOR-decoded with the current phase's key and interned. The
        // char that follows a chunk gives the next chunk's length.
        String value = decode(key, unmask(chunk)).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }

            return decoded;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue outer;
            }

            data = "";
            dataLength = "".length();
            chunkLength = 42;
            pos = -1;
            break;
        }

        key = 90;
        ++pos;
        chunk = data.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  /**
   * Only single-char strings are changed, by XOR with a fixed value; longer arrays pass through
   * untouched.
   */
  private static char[] unmask(String str) {
    char[] chars = str.toCharArray();
    if (chars.length < 2) {
      chars[0] = (char)(chars[0] ^ 110);
    }

    return chars;
  }

  /**
   * XORs each char in place with the key and a value chosen by index modulo 7. seed is restored
   * every round, so every char sees the original key; the input array itself is modified.
   */
  private static String decode(int key, char[] chars) {
    int len = chars.length;
    char[] buffer = chars;
    int seed = key;
    int i = 0;

    while (len > i) {
      char[] workArray = buffer;
      int workSeed = seed;
      int idx = i;
      char element = buffer[i];
      switch (i % 7) {
        case 0:
          seed = 30;
          break;
        case 1:
          seed = 97;
          break;
        case 2:
          seed = 81;
          break;
        case 3:
          seed = 109;
          break;
        case 4:
          seed = 11;
          break;
        case 5:
          seed = 89;
          break;
        default:
          seed = 110;
      }

      workArray[idx] = (char)(element ^ workSeed ^ seed);
      ++i;
      len = buffer.length;
      buffer = workArray;
      seed = workSeed;
    }

    return new String(buffer);
  }

}
