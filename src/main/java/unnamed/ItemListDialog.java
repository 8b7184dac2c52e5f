/*
 * Shows the configured entries in a single-selection list backed by config.listModel and lets the
 * user add, edit, delete and sort them before applying. Construction copies config.entries into
 * the model; from then on every change goes through the model alone, and the apply command hands
 * it back through config.applyList and disposes the window. Adding and editing reuse one lazily
 * created ItemEditDialog that writes straight into the same model. Disposing clears
 * config.listDialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;

import solsavo.tool.SolsaVoDialog;

/**
 * Dialog that lists configured entries and their paths.
 */
public class ItemListDialog extends SolsaVoDialog implements ActionListener {
  private JList<ListEntry> list;
  private ActionButtons buttonBar;
  /**
   * Created on first use by either edit path and then reused, so its state comes from the latest
   * loadItem or loadFields call.
   */
  private ItemEditDialog editDialog;
  final PathConfig config;
  private static final String[] strings = ItemListDialog.decodeStrings();

  public ItemListDialog(PathConfig settings, Window parent) {
    super(parent);
    this.config = settings;
    buildLayout();
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();
    if (command.equals(strings[1])) {
      showEditor(null, null, null);
    } else if (command.equals(strings[8])) {
      int selectedIndex = list.getSelectedIndex();
      if (editDialog == null) {
        editDialog = new ItemEditDialog(this.config, this);
      }

      // Loads the selected model row into the shared editor, which saves changes straight back
      // into the same row.
      editDialog.loadItem(this.config.listModel.getElementAt(selectedIndex));
      editDialog.setLocationRelativeTo(this);
      editDialog.setVisible(true);
    } else if (command.equals(strings[3])) {
      // Deletion asks for confirmation; only button index 0 of the question dialog goes on to
      // remove the row.
      int idx = list.getSelectedIndex();
      Object selected = this.config.listModel.getElementAt(idx);
      String message = strings[6] + selected + strings[7];
      if (MessageDialog.askDialog(
          this,
          message,
          strings[2],
          strings[9],
          strings[0]
      ).getButtonIndex() != 0) {
        return;
      }

      this.config.listModel.remove(idx);
    } else if (command.equals(strings[0])) {
      // The model is pushed back through config.applyList before the window is disposed.
      this.config.applyList();
      this.dispose();
    } else if (command.equals(strings[12])) {
      // Sorts a copy by sortKey using CharArrays.compare and breaks ties by path; for example, two
      // entries with equal keys and paths "b" and "a" end up as a, then b. The copy is written
      // back slot by slot, so the model keeps its size.
      Object[] entries = this.config.listModel.toArray();
      Arrays.sort(entries, (a, b) -> {
        ListEntry first = (ListEntry)a;
        ListEntry second = (ListEntry)b;
        int nameCompare = CharArrays.compare(
            first.sortKey,
            second.sortKey
        );
        if (nameCompare != 0) {
          return nameCompare;
        } else {
          return first.path.compareTo(second.path);
        }
      });

      for (int i = 0; i < entries.length; i++) {
        this.config.listModel.set(i, (ListEntry)entries[i]);
      }
    }
  }

  @Override
  public void dispose() {
    // After the window is released, the config's reference to this dialog is cleared.
    super.dispose();
    this.config.listDialog = null;
  }

  /**
   * Opens the editor for a new entry prefilled with name and path, either of which may be null. It
   * is centred on anchor only when this dialog is hidden; otherwise it is centred on this dialog.
   */
  public void showEditor(Component anchor, String name, String path) {
    if (editDialog == null) {
      editDialog = new ItemEditDialog(this.config, this);
    }

    editDialog.loadFields(name, path);
    if (anchor != null && !this.isVisible()) {
      editDialog.setLocationRelativeTo(anchor);
    } else {
      editDialog.setLocationRelativeTo(this);
    }

    editDialog.setVisible(true);
  }

  private void buildLayout() {
    // 2 is DISPOSE_ON_CLOSE, so closing the window runs the overridden dispose.
    this.setDefaultCloseOperation(2);
    this.addWindowListener(new WindowCloser(this));
    this.setTitle(this.config.title + "");
    FormPanel mainPanel = new FormPanel();
    this.getContentPane().add(mainPanel);
    this.list = new ItemJList<>(this.config.title + "");
    this.list.setModel(this.config.listModel);
    // The model is resized to the entry count and then filled index by index, so it mirrors
    // config.entries in order.
    this.config.listModel.setSize(this.config.entries.size());

    for (int i = 0; i < this.config.entries.size(); i++) {
      this.config.listModel
          .set(i, this.config.entries.get(i));
    }

    // 0 is single selection; the edit and delete commands each read just one selected index.
    this.list.setSelectionMode(0);
    this.list.addListSelectionListener(this::onListSelection);
    mainPanel.addComponent(new ListScrollPane(this.list, 15, 1), 542, 3);
    this.buttonBar = mainPanel.addButtons(strings[5], 1, this, 16913);
    mainPanel.addButtons(strings[11], strings[0], 515, this);
    mainPanel.finishLayout();
    this.pack();
    // Nothing is selected yet, so the selection-dependent buttons start disabled.
    this.updateButtons(false);
  }

  /**
   * Toggles the selection-dependent buttons; the two buttons looked up by name are enabled
   * regardless of selection.
   */
  private void updateButtons(boolean hasSelection) {
    this.buttonBar.setSelectionEnabled(hasSelection);
    this.buttonBar.getButton(strings[4]).setEnabled(true);
    this.buttonBar.getButton(strings[10]).setEnabled(true);
  }

  private void onListSelection(ListSelectionEvent event) {
    // Skips intermediate events so the buttons update once per finished selection change.
    if (event.getValueIsAdjusting()) return;
    updateButtons(list.getSelectedIndex() != -1);
  }

  // Decodes the string table used by this dialog.
  private static String[] decodeStrings() {
    String[] decoded = new String[13];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = 2;
    int pos = -1;

    outer:
    while (true) {
      int key = 94;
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
            chunkLength = 2;
            pos = -1;
            break;
        }

        key = 99;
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
      chars[0] = (char)(chars[0] ^ 37);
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

    while (i < len) {
      char[] workArray = buffer;
      int workSeed = seed;
      int idx = i;
      char element = buffer[i];
      switch (i % 7) {
        case 0:
          seed = 36;
          break;
        case 1:
          seed = 44;
          break;
        case 2:
          seed = 81;
          break;
        case 3:
          seed = 5;
          break;
        case 4:
          seed = 124;
          break;
        case 5:
          seed = 12;
          break;
        default:
          seed = 37;
      }

      workArray[idx] = (char)(element ^ workSeed ^ seed);
      i++;
      len = buffer.length;
      buffer = workArray;
      seed = workSeed;
    }

    return new String(buffer);
  }
}
