package unnamed;

import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

public class NewProjectDialog extends SolsaVoDialog {
    private static final NameCount[] templateFields;
    private static final ItemTable[] fileTypes;

    private final String finishCommand;
    private final ActionListener buttonHandler;
    private ItemTable selectedType;
    private JLabel pageTitleLabel;
    private FormPanel cardPanel;
    private CardLayout cardLayout;
    private JButton backButton;
    private JButton nextButton;
    private ExtendedFileChooser fileChooser;
    private JComboBox<ItemTable> typeCombo;
    private JTextField nameField;
    private JCheckBox createSubfolderCheck;
    private JLabel[] fieldLabels;
    private JTextField[] fieldInputs;
    private JCheckBox showAllFieldsCheck;
    private JTextField locationField;
    private JTextField fullPathField;
    private JCheckBox addToProjectCheck;
    private JCheckBox openAfterCreateCheck;
    private String[] pageKeys;
    private String[] pageTitles;
    private int currentPage;
    private File createdFile;
    private boolean subfolderDefault;

    public NewProjectDialog(Window parent, File initialDir, boolean attachToProject) {
        super(parent, strings[15], EnumSet.of(SolsaVoDialog.Flags.DOUBLE_PACK));
        this.selectedType = fileTypes[0];
        this.finishCommand = strings[27];
        this.buttonHandler = event -> {
            String action;
            action = event.getActionCommand();
            var choice = ((action.hashCode() != 2424595) ? ((action.hashCode() != 2496083) ? ((action.hashCode() != 2011110042) ? ((action.hashCode() == 2026540316) ? (action.equals(strings[27]) ? 3 : -1) : -1) : (action.equals(strings[6]) ? 2 : -1)) : (action.equals(strings[34]) ? 1 : -1)) : (action.equals(strings[3]) ? 0 : -1));
            switch (choice) {
                case 0:
                    if (currentPage >= pageKeys.length - 1) {
                        return;
                    }
                    if (currentPage == 0 && !validateFirstPage()) {
                        return;
                    } else if (currentPage == 1 && !validateFieldValues()) {
                        return;
                    }
                    if (currentPage == 0 && selectedType.visible) ++currentPage;
                    ++currentPage;
                    showCurrentPage();
                    break;
                case 1:
                    if (currentPage < 1) {
                        return;
                    }
                    if (currentPage == 2 && selectedType.visible) --currentPage;
                    --currentPage;
                    showCurrentPage();
                    nextButton.requestFocusInWindow();
                    break;
                case 2:
                    this.setVisible(false);
                    break;
                case 3:
                    this.createAndOpen();
                    break;
            }
        };
        this.initialize(initialDir, attachToProject, false, null);
    }

    public NewProjectDialog(Window parent, File initialDir, boolean attachToProject, boolean usePrimaryType, boolean createSubfolder, String projectName) {
        super(parent, strings[1], EnumSet.of(SolsaVoDialog.Flags.DOUBLE_PACK));
        this.selectedType = fileTypes[0];
        this.finishCommand = strings[27];
        this.buttonHandler = event -> {
            String action;
            action = event.getActionCommand();
            var choice = ((action.hashCode() != 2424595) ? ((action.hashCode() != 2496083) ? ((action.hashCode() != 2011110042) ? ((action.hashCode() == 2026540316) ? (action.equals(strings[27]) ? 3 : -1) : -1) : (action.equals(strings[6]) ? 2 : -1)) : (action.equals(strings[34]) ? 1 : -1)) : (action.equals(strings[3]) ? 0 : -1));
            switch (choice) {
                case 0:
                    if (currentPage >= pageKeys.length - 1) {
                        return;
                    }
                    if (currentPage == 0 && !validateFirstPage()) {
                        return;
                    } else if (currentPage == 1 && !validateFieldValues()) {
                        return;
                    }
                    if (currentPage == 0 && selectedType.visible) ++currentPage;
                    ++currentPage;
                    showCurrentPage();
                    break;
                case 1:
                    if (currentPage < 1) {
                        return;
                    }
                    if (currentPage == 2 && selectedType.visible) --currentPage;
                    --currentPage;
                    showCurrentPage();
                    nextButton.requestFocusInWindow();
                    break;
                case 2:
                    this.setVisible(false);
                    break;
                case 3:
                    this.createAndOpen();
                    break;
            }
        };
        this.subfolderDefault = createSubfolder;
        this.initialize(initialDir, attachToProject, usePrimaryType, projectName);
    }

    public File getCreatedFile() {
        return this.createdFile;
    }

    public void resetState(File initialDir, boolean attachToProject, String projectName) {
        this.currentPage = 0;
        this.showCurrentPage();
        this.fileChooser.setSelectedFile(initialDir);
        this.fileChooser.setCurrentDirectory(initialDir);
        this.nameField.setText(projectName != null ? projectName : "");
        this.createSubfolderCheck.setSelected(this.subfolderDefault);
        this.populateFields();
        this.showAllFieldsCheck.setSelected(false);
        this.updateFieldVisibility();
        this.addToProjectCheck.setSelected(attachToProject);
        this.openAfterCreateCheck.setSelected(false);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            this.nameField.requestFocusInWindow();
            if (!this.nameField.getText().isEmpty()) {
                this.nameField.selectAll();
            }
        }
        super.setVisible(visible);
    }

    private FormPanel createTypePanel(boolean defaultPrimary) {
        FormPanel panel = new FormPanel();
        ActionListener eventHandler;
        panel.addLabel(strings[29], 768);
        this.typeCombo = new FlexibleComboBox<>(strings[35]);
        for (var item : fileTypes) {
            this.typeCombo.addItem(item);
        }
        this.selectedType = defaultPrimary ? fileTypes[1] : fileTypes[0];
        this.typeCombo.setSelectedItem(this.selectedType);
        eventHandler = event -> {
            ItemTable newType;
            newType = SwingUtils.getSelectedItem(this.typeCombo);
            if (!newType.equals(this.selectedType)) {
                this.selectedType = newType;
                this.populateFields();
                this.updateFieldVisibility();
            }
        };
        this.typeCombo.addActionListener(eventHandler);
        panel.add(this.typeCombo, 33283);
        String label = strings[2];
        panel.addLabel(label, 33793);
        this.nameField = new ArgsTextField(label);
        panel.add(this.nameField, 33819);
        this.createSubfolderCheck = new JCheckBox(strings[0]);
        this.createSubfolderCheck.setToolTipText(strings[42]);
        this.createSubfolderCheck.setSelected(this.subfolderDefault);
        panel.add(this.createSubfolderCheck, 32793);
        return panel;
    }

    private boolean validateFirstPage() {
        this.fileChooser.approveSelection();
        var targetDir = this.fileChooser.getSelectedFile();
        if (targetDir == null) {
            MessageDialog.showError(this, strings[21]);
            return false;
        } else {
            var name = this.nameField.getText().trim();
            if (name.isEmpty()) {
                MessageDialog.showError(this, strings[11]);
                return false;
            } else if (!name.matches(strings[30])) {
                MessageDialog.showError(this, strings[44]);
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean validateFieldValues() {
        for (var i = 0; i < templateFields.length; ++i) {
            var val = this.fieldInputs[i].getText();
            if (!val.matches(strings[16])) {
                var fieldName = templateFields[i].name;
                MessageDialog.showError(this, strings[7] + fieldName + strings[24]);
                return false;
            }
        }
        return true;
    }

    private void clearFields() {
        for (var i = 0; i < templateFields.length; ++i) {
            this.fieldInputs[i].setText("");
        }
    }

    private FormPanel createSummaryPanel() {
        FormPanel panel = new FormPanel();
        var label = strings[17];
        panel.addLabel(label, 33793);
        this.locationField = new ArgsTextField(label);
        this.locationField.setEditable(false);
        panel.add(this.locationField, 3);
        label = strings[4];
        panel.addLabel(label, 33793);
        this.fullPathField = new ArgsTextField(label);
        this.fullPathField.setEditable(false);
        panel.add(this.fullPathField, 3);
        this.addToProjectCheck = new JCheckBox(strings[31]);
        panel.add(this.addToProjectCheck, 32769);
        this.openAfterCreateCheck = new JCheckBox(strings[22]);
        panel.add(this.openAfterCreateCheck, 32769);
        panel.setGap(97);
        panel.finishLayout();
        return panel;
    }

    private FormPanel createFieldsPanel() {
        FormPanel panel = new FormPanel();
        this.showAllFieldsCheck = new JCheckBox(strings[5]);
        this.showAllFieldsCheck.addActionListener(e -> this.updateFieldVisibility());
        panel.add(this.showAllFieldsCheck, 32769);
        this.fieldLabels = new JLabel[templateFields.length];
        this.fieldInputs = new ArgsTextField[templateFields.length];
        for (var i = 0; i < templateFields.length; ++i) {
            var field = templateFields[i];
            this.fieldLabels[i] = panel.addLabel(field.name, 16640);
            this.fieldInputs[i] = new ArgsTextField(field.name);
            panel.add(this.fieldInputs[i], 11);
        }
        panel.addButtons(strings[33], null, 515, (ActionListener) e -> {
            var cmd = e.getActionCommand();
            if (cmd.equals(strings[25])) {
                this.populateFields();
            } else if (cmd.equals(strings[18])) {
                this.clearFields();
            }

        });
        panel.setGap(97);
        panel.finishLayout();
        return panel;
    }

    private void initialize(File initialDir, boolean attachToProject, boolean usePrimaryType, String projectName) {
        FormPanel mainPanel = new FormPanel();
        this.setContentPane(mainPanel);
        this.cardPanel = new FormPanel();
        this.cardLayout = new CardLayout();
        this.cardPanel.setLayout(this.cardLayout);
        this.pageKeys = new String[3];
        this.pageTitles = new String[3];
        FormPanel p = this.createChooserPanel(usePrimaryType);
        this.cardPanel.add(p, strings[39]);
        this.pageKeys[0] = strings[8];
        this.pageTitles[0] = strings[37];
        p = this.createFieldsPanel();
        this.cardPanel.add(p, strings[46]);
        this.pageKeys[1] = strings[47];
        this.pageTitles[1] = strings[19];
        p = this.createSummaryPanel();
        this.cardPanel.add(p, strings[41]);
        this.pageKeys[2] = strings[38];
        this.pageTitles[2] = strings[28];
        this.pageTitleLabel = new JLabel(this.pageTitles[0]);
        mainPanel.add(this.pageTitleLabel, 33281);
        mainPanel.add(new JScrollPane(this.cardPanel), 31);
        GridContainer buttonPanel = mainPanel.addButtons(strings[32], null, 515, this.buttonHandler);
        this.backButton = buttonPanel.addButton(strings[40]);
        this.nextButton = buttonPanel.addButton(strings[3]);
        this.backButton.setEnabled(false);
        this.getRootPane().setDefaultButton(this.nextButton);
        this.nextButton.requestFocusInWindow();
        this.resetState(initialDir, attachToProject, projectName);
    }

    private FormPanel createChooserPanel(boolean usePrimaryType) {
        FormPanel panel = new FormPanel();
        this.fileChooser = new ExtendedFileChooser(DialogType.CHOOSE, null, strings[10], null);
        var p = this.createTypePanel(usePrimaryType);
        this.fileChooser.getOptionsPanel().add(p, 1415);
        this.fileChooser.setControlButtonsAreShown(false);
        this.fileChooser.setFileSelectionMode(1);
        this.fileChooser.buildDialog();
        panel.add(this.fileChooser, 31);
        return panel;
    }

    private void createAndOpen() {
        var transfer = this.buildRequest();
        if (ActionHandler.checkFile(transfer.source, this, false, transfer.items)) {
            this.createdFile = transfer.source;
            this.setVisible(false);
            FileCleaner.clean(transfer.source);
            var mw = MainWindow.getInstance();
            mw.openFile(transfer.source, mw, true, false, true, true, true);
            var handler = ActionHandler.forFile(transfer.source);
            if (handler != null) {
                if (this.selectedType.label != null) {
                    handler.getSettings().setLabel(this.selectedType.count, 41, this.selectedType.label);
                }
                if (this.openAfterCreateCheck.isSelected()) {
                    handler.applyOptions(true, true, true, false);
                }
                if (this.addToProjectCheck.isSelected()) {
                    handler.attach(mw);
                }
            }
        }
    }

    private FileTransfer buildRequest() {
        FileTransfer req = new FileTransfer();
        req.target = this.fileChooser.getSelectedFile();
        var name = this.nameField.getText().trim();
        var ext = ActionHandler.getExtension();
        if (name.endsWith(ext) && name.length() > ext.length()) {
            name = name.substring(0, name.length() - ext.length());
        }
        if (this.createSubfolderCheck.isSelected()) {
            req.target = new File(req.target, name);
        }
        req.source = new File(req.target, name + ext);
        req.items = new ArrayList<>();
        for (var i = 0; i < templateFields.length; ++i) {
            var val = this.fieldInputs[i].getText().trim();
            if (!val.isEmpty()) {
                req.items.add(new IndexedName(templateFields[i].count, val));
            }
        }
        return req;
    }

    private void populateFields() {
        for (var i = 0; i < templateFields.length; ++i) {
            var field = templateFields[i];
            var item = this.selectedType.itemsById.get(field.count);
            this.fieldInputs[i].setText(item != null ? item.getName() : "");
        }
    }

    private void showCurrentPage() {
        this.pageTitleLabel.setText(this.pageTitles[this.currentPage]);
        this.cardLayout.show(this.cardPanel, this.pageKeys[this.currentPage]);
        this.backButton.setEnabled(this.currentPage != 0);
        if (this.currentPage == this.pageKeys.length - 1) {
            this.nextButton.setText(strings[20]);
            var transfer = this.buildRequest();
            this.locationField.setText(transfer.target.getAbsolutePath());
            this.fullPathField.setText(transfer.source.getAbsolutePath());
        } else {
            this.nextButton.setText(strings[43]);
        }
    }

    private void updateFieldVisibility() {
        for (var i = 0; i < templateFields.length; ++i) {
            var visible = this.showAllFieldsCheck.isSelected();
            if (!visible) {
                var field = templateFields[i];
                visible = (this.selectedType.itemsById.get(field.count) != null);
            }
            this.fieldLabels[i].setVisible(visible);
            this.fieldInputs[i].setVisible(visible);
        }
    }

    private static char[] prepareKey(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2) {
            data[0] ^= 'V';
        }
        return data;
    }

    private static String xorDecode(int seed, char[] data) {
        for (int i = 0, len = data.length, key = seed; i < len; ++i) {
            data[i] ^= (char) (key ^ switch (i % 7) {
                case 0:
                    yield 41;
                case 1:
                    yield 39;
                case 2:
                    yield 34;
                case 3:
                    yield 69;
                case 4:
                    yield 32;
                case 5:
                    yield 25;
                default:
                    yield 86;
            });
        }
        return new String(data).intern();
    }

    private static final String[] strings;

    static {
        String cipher = "";
        int len = cipher.length();
        char k = '\u0014';
        int pos = -1;
        String[] alloc = new String[49];
        int index = 0;
        outer:
        while (true) {
            int dynKey = 89;
            pos++;
            String sub = cipher.substring(pos, pos + k);
            int step = -1;
            while (true) {
                String p = xorDecode(dynKey, prepareKey(sub));
                switch (step) {
                    case 0:
                        alloc[index++] = p;
                        pos += k;
                        if (pos < len) {
                            k = cipher.charAt(pos);
                            break;
                        }
                        strings = alloc;
                        templateFields = new NameCount[]{
                                new NameCount(
                                        strings[48], 0x5f
                                )
                                , new NameCount(
                                strings[9], 0x60
                        )
                                , new NameCount(
                                strings[23], 0x61
                        )
                                , new NameCount(
                                strings[26], 0x62
                        )
                                , new NameCount(
                                strings[12], 0x63
                        )
                                , new NameCount(
                                strings[45], 0x64
                        )
                                , new NameCount(
                                strings[36], 0x65
                        )
                                , new NameCount(
                                strings[13], 0x66
                        )
                                , new NameCount(
                                strings[14], 0x67
                        )
                        };
                        fileTypes = new ItemTable[]{
                                new DefaultLabel()
                                , new CodeTable()
                                , new FlagLabel()
                        };
                        break outer;
                    default:
                        alloc[index++] = p;
                        pos += k;
                        if (pos < len) {
                            k = cipher.charAt(pos);
                            continue outer;
                        }
                        cipher = "";
                        len = cipher.length();
                        k = '\u0004';
                        pos = -1;
                        break;
                }
                dynKey = 99;
                pos++;
                sub = cipher.substring(pos, pos + k);
                step = 0;
            }
        }
    }
}
