/*
 * A combo box of file filters bound to a FileChooserUI2 owner, which attaches a FilterTextListener
 * to its editor's text document after each UI refresh, provided the editor component is a
 * JTextComponent. The configuring flag is true only while the superclass copies an item into the
 * editor.
 */
package unnamed;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

class FileFilterCombo extends FlexibleComboBox<FileFilter> {
    final FileChooserUI2 owner;
    boolean configuring;

    FileFilterCombo(FileChooserUI2 ui, String labelText) {
        super(labelText);
        this.owner = ui;
    }

    @Override
    public void updateUI() {
        // The superclass call can install a new editor, so the listener is attached afterwards to
        // reach the document that is actually in use.
        super.updateUI();
        ComboBoxEditor editor = getEditor();
        if (editor == null) return;
        Component component = editor.getEditorComponent();
        if (!(component instanceof JTextComponent)) return;
        JTextComponent textComp = (JTextComponent) component;
        textComp.getDocument().addDocumentListener(new FilterTextListener(this, textComp));
    }

    @Override
    public void configureEditor(ComboBoxEditor editor, Object filter) {
        configuring = true;
        super.configureEditor(editor, filter);
        configuring = false;
    }
}
