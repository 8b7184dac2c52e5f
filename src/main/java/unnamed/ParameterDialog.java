package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import solsavo.UndoComboBox;
import solsavo.tool.SolsaVoDialog;

public class ParameterDialog {

    // Decodes the packed string table, then sets up the sort orders.
    static {
        String[] decoded = new String[59];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0006';
        int pos = -1;
        outer: while (true) {
            int key = 121;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0: {
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        PRIMARY_ORDER = (memberInfo, memberInfo2) -> {
                            int compare = CharArrays.compare(memberInfo.getName(), memberInfo2.getName());
                            if (compare != 0) {
                                return compare;
                            }
                            int compare2 = CharArrays.compare(memberInfo.getOwner(), memberInfo2.getOwner());
                            if (compare2 != 0) {
                                return compare2;
                            }
                            return memberInfo.compareTo(memberInfo2);
                        };
                        SECONDARY_ORDER = (memberInfo3, memberInfo4) -> {
                            int compareSecondary = memberInfo3.compareSecondary(memberInfo4);
                            if (compareSecondary != 0) {
                                return compareSecondary;
                            }
                            return memberInfo3.compareTo(memberInfo4);
                        };
                        NAME_ORDER = Comparator.comparing(MemberInfo::getDisplayName).thenComparing(memberInfo5 -> memberInfo5);
                        DEFAULT_ORDER = (memberInfo6, memberInfo7) -> {
                            int compareDefault = memberInfo6.compareDefault(memberInfo7);
                            if (compareDefault != 0) {
                                return compareDefault;
                            }
                            return memberInfo6.compareTo(memberInfo7);
                        };
                        lastSortIndex = -1;
                        String[] strArr2 = ParameterDialog.strings;
                        defaultSortEntry = new SortEntry(strArr2[46], ParameterDialog.DEFAULT_ORDER);
                        sortEntries = new SortEntry[]{ParameterDialog.defaultSortEntry, new SortEntry(strArr2[9], ParameterDialog.SECONDARY_ORDER), new SortEntry(strArr2[31], ParameterDialog.NAME_ORDER), new SortEntry(strArr2[24], ParameterDialog.PRIMARY_ORDER)};
                        errorHandler = message -> {
                            if (message != null) {
                                MessageDialog.showError(MainWindow.current(), message);
                            }
                        };
                        break outer;
                    }
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunkLength = '\u0004';
                        pos = -1;
                        break;
                }
                key = 72;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    private static final Comparator<MemberInfo> PRIMARY_ORDER;
    private static final Comparator<MemberInfo> SECONDARY_ORDER;
    private static final Comparator<MemberInfo> NAME_ORDER;
    private static final Comparator<MemberInfo> DEFAULT_ORDER;
    private static final SortEntry defaultSortEntry;
    private static final SortEntry[] sortEntries;
    static final MessageCallback errorHandler;

    JDialog dialog;
    JComboBox<ComboItem> scopeCombo;
    private final DialogKind dialogKind;
    private final List<? extends MemberInfo> members;
    private final ValueProvider values;
    private final Object data;
    private JCheckBox hideInheritedCheck;
    private JCheckBox filterCheck;
    private JCheckBox hideDeprecatedCheck;
    private JComboBox<ComboItem> filterCombo;
    private JComboBox<SortEntry> sortCombo;
    private JComboBox<ShowFilter> declaredInCombo;
    private DefaultListModel<MemberInfo> model;
    private JList<MemberInfo> table;
    private JButton sourceButton;
    private JButton invokeButton;
    private FormPanel detailPanel;
    private JTextField nameField;
    private JCheckBox rememberCheck;
    private JCheckBox unqualifiedCheck;
    private JCheckBox suppressPromptCheck;
    private PasteComboBox[] argFields;
    private List<UndoComboBox<String>> typeFields;
    private IconToggleButton pinButton;
    private final String defaultName;
    private final String reason;
    private URI sourceUri;
    private static int lastSortIndex;
    boolean updating;
    private boolean closing;
    private final MessageCallback resultCallback = message -> onResult(message);
    private final ActionListener listener = event -> {
        String command = event.getActionCommand();
        if (command.equals(ParameterDialog.strings[29])) {
            ParameterDialog.preferChecked = ((AbstractButton) event.getSource()).isSelected();
        } else if (event.getSource() instanceof JCheckBox) {
            refreshList();
        } else if (event.getSource() instanceof JComboBox) {
            updateScopeOptions();
            refreshList();
        } else {
            String[] names = ParameterDialog.strings;
            if (!command.equals(names[14]) && !command.equals(names[15])) {
                if (command.equals(ParameterDialog.strings[20])) {
                    dialog.dispose();
                } else if (command.equals(ParameterDialog.strings[5]) && sourceUri != null) {
                    UriUtil.open(sourceUri.toString(), dialog);
                }
            } else {
                submit();
            }
        }
    };
    private static boolean preferChecked;
    private static final String[] strings;

    public ParameterDialog(Component component, List<? extends MemberInfo> members, DialogKind dialogKind, ValueProvider valueProvider, Object data, String defaultName, String reason, ComboItem[] filterItems, int filterIndex, ComboItem[] scopeItems, int scopeIndex, DebuggerPanel debuggerPanel) {
        this.dialogKind = dialogKind;
        this.members = members;
        this.values = valueProvider;
        this.data = data;
        this.defaultName = defaultName;
        this.reason = reason;
        this.dialog = SolsaVoDialog.createDialog(component);
        buildUi(filterItems, filterIndex, scopeItems, scopeIndex, debuggerPanel);
        this.dialog.pack();
        this.dialog.setLocationRelativeTo(component);
        this.dialog.setVisible(true);
    }

    private static URI resolveSourceUri(MemberInfo memberInfo) {
        try {
            String sourceFile = memberInfo.sourceFile();
            try {
                if (false) {
                    throw (URISyntaxException) null;
                }
                if (sourceFile == null) {
                    return null;
                }
            } catch (URISyntaxException e) {
                throw passThroughException(e);
            }
            String declaringClass = memberInfo.declaringClass();
            try {
                if (false) {
                    throw (URISyntaxException) null;
                }
                if (declaringClass.isEmpty()) {
                    return null;
                }
            } catch (URISyntaxException e) {
                throw passThroughException(e);
            }
            builtIn: {
                try {
                    if (false) {
                        throw (URISyntaxException) null;
                    }
                    if (declaringClass.startsWith(strings[2]) || declaringClass.startsWith(strings[49])) {
                        break builtIn;
                    }
                } catch (URISyntaxException e) {
                    throw passThroughException(e);
                }
                UriHandler handler = MainWindow.current().getHandler();
                if (handler == null) {
                    handler = AppContext.defaultHandler();
                }
                return MainWindow.open(handler, true, declaringClass, sourceFile);
            }
            String baseUrl = MainWindow.current().getBaseUrl();
            String suffix = UriUtil.suffix(sourceFile, baseUrl);
            try {
                return new URI(baseUrl + declaringClass.replace('.', '/') + strings[4] + suffix);
            } catch (URISyntaxException e) {
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void refreshList() {
        if (this.table == null) {
            return;
        }
        String declaringFilter = null;
        ShowMode showMode = ShowMode.SHOW_DEFAULT;
        boolean inheritedOnly = false;
        if (this.declaredInCombo != null) {
            ShowFilter showFilter = SwingUtils.selected(this.declaredInCombo);
            if (showFilter != null) {
                showMode = showFilter.mode;
                if (showMode == ShowMode.SHOW_DECLARED_IN) {
                    inheritedOnly = showFilter.inherited;
                }
                declaringFilter = showFilter.declaringClass;
            }
        }
        int value = SwingUtils.selected(this.scopeCombo).getValue();
        this.model.removeAllElements();
        Set<MemberInfo> hashSet = new HashSet<>();
        Map<String, MemberInfo> hashMap = showMode == ShowMode.SHOW_DEFAULT ? new HashMap<>() : null;
        Map<String, MemberInfo> hashMap2 = showMode == ShowMode.SHOW_DEFAULT ? new HashMap<>() : null;
        boolean hideInherited = showMode != ShowMode.SHOW_ALL && this.hideInheritedCheck != null && !this.hideInheritedCheck.isSelected();
        for (MemberInfo memberInfo : this.members) {
            if (showMode != ShowMode.SHOW_ALL && this.filterCheck != null && !this.filterCheck.isSelected() && isFilteredOut(memberInfo)
                    || showMode != ShowMode.SHOW_ALL && (this.hideDeprecatedCheck == null || !this.hideDeprecatedCheck.isSelected()) && memberInfo.isDeprecated()) {
                continue;
            }
            if (memberInfo.declaringClass().equals(strings[19])) {
                if (hashMap != null) {
                    hashMap.put(memberInfo.key(), memberInfo);
                }
                if (showMode != ShowMode.SHOW_ALL && !inheritedOnly && this.hideInheritedCheck != null && !this.hideInheritedCheck.isSelected()) {
                    continue;
                }
            }
            if (showMode == ShowMode.SHOW_VISIBLE && !memberInfo.matchesScope(value)
                    || showMode == ShowMode.SHOW_DECLARED_IN && declaringFilter != null && !memberInfo.declaringClass().equals(declaringFilter)) {
                continue;
            }
            if (showMode == ShowMode.SHOW_DEFAULT) {
                String key = memberInfo.key();
                MemberInfo existing = hashMap2.get(key);
                if (existing != null) {
                    if (!memberInfo.matchesScope(value) || existing.matchesScope(value)) {
                        continue;
                    }
                    hashSet.remove(existing);
                }
                hashMap2.put(key, memberInfo);
            }
            hashSet.add(memberInfo);
        }
        if (hideInherited && !inheritedOnly && hashMap != null) {
            for (MemberInfo memberInfo : new HashSet<>(hashSet)) {
                if (memberInfo.matchesScope(value)) {
                    continue;
                }
                MemberInfo memberInfo2 = hashMap.get(memberInfo.key());
                if (memberInfo2 != null && memberInfo2.matchesScope(value)) {
                    hashSet.remove(memberInfo);
                    hashSet.add(memberInfo2);
                }
            }
        }
        List<MemberInfo> arrayList = new ArrayList<>(hashSet);
        boolean useDefaultOrder = true;
        if (this.sortCombo != null) {
            SortEntry sortEntry = SwingUtils.selected(this.sortCombo);
            if (sortEntry.comparator != null) {
                useDefaultOrder = false;
                arrayList.sort(sortEntry.comparator);
            }
        }
        if (useDefaultOrder) {
            arrayList.sort(DEFAULT_ORDER);
        }
        this.model.setSize(arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            this.model.set(i, arrayList.get(i));
        }
        showDetails(null);
    }

    final void rerunAuto() {
        MemberInfo memberInfo = this.table.getSelectedValue();
        if (memberInfo != null) {
            loadArgumentValues(memberInfo);
        }
    }

    private void buildUi(ComboItem[] filterItems, int filterIndex, ComboItem[] scopeItems, int scopeIndex, DebuggerPanel debuggerPanel) {
        DialogCallback dialogCallback = new DialogCallback(this);
        debuggerPanel.addListener(dialogCallback);
        this.dialog.addWindowListener(new WindowCloseListener(this, debuggerPanel, dialogCallback));
        Collections.sort(this.members);
        boolean hasDeprecated = false;
        for (MemberInfo memberInfo : this.members) {
            if (memberInfo.isDeprecated()) {
                hasDeprecated = true;
                break;
            }
        }
        this.dialog.setDefaultCloseOperation(2);
        this.dialog.setTitle((this.dialogKind == DialogKind.CONSTRUCTOR ? strings[17] : strings[7]) + this.reason);
        Container contentPane = this.dialog.getContentPane();
        FormPanel formPanel = new FormPanel();
        FormPanel formPanel2 = new FormPanel();
        this.pinButton = new IconToggleButton(strings[13], strings[51], IconFactory2.smallIcon(IconKind.PIN), IconFactory2.smallIcon(IconKind.PIN_OFF), strings[12], false);
        this.pinButton.setMargin(new Insets(0, 0, 0, 0));
        formPanel2.add(this.pinButton, 33280);
        ReadOnlyField readOnlyField = new ReadOnlyField(strings[16]);
        readOnlyField.setEditable(false);
        readOnlyField.setText(this.reason);
        formPanel2.add(readOnlyField, 523);
        formPanel.add(formPanel2, 1411);
        formPanel2.completeRow();
        this.scopeCombo = new EditableCombo<>(strings[33]);
        this.scopeCombo.setEditable(false);
        this.scopeCombo.addActionListener(actionEvent -> {
            if (!actionEvent.getActionCommand().equals(strings[54])) {
                return;
            }
            refreshList();
        });
        for (ComboItem comboItem : scopeItems) {
            this.scopeCombo.addItem(comboItem);
        }
        this.scopeCombo.setSelectedIndex(scopeIndex);
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            FormPanel formPanel3 = new FormPanel();
            formPanel3.add(new LabelItem(strings[21]), 33024);
            formPanel3.add(this.scopeCombo, 11);
            formPanel.add(formPanel3, 1411);
        }
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            this.unqualifiedCheck = new JCheckBox(strings[52]);
            this.unqualifiedCheck.setSelected(false);
            this.suppressPromptCheck = new JCheckBox(strings[38]);
            this.suppressPromptCheck.addActionListener(this.listener);
            this.rememberCheck = new JCheckBox(strings[32]);
        }
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            FormPanel formPanel4 = new FormPanel();
            formPanel4.addLabel(strings[30], 0);
            this.filterCombo = new EditableCombo<>(strings[34]);
            for (ComboItem comboItem2 : filterItems) {
                this.filterCombo.addItem(comboItem2);
            }
            this.filterCombo.setSelectedIndex(filterIndex);
            this.filterCombo.addItemListener(itemEvent -> {
                if (itemEvent.getStateChange() != 1) {
                    return;
                }
                refreshList();
            });
            formPanel4.add(this.filterCombo, 154);
            formPanel4.completeRow();
            formPanel.add(formPanel4, 1411);
        }
        boolean showDeclaredRow = hasDeprecated || this.dialogKind != DialogKind.CONSTRUCTOR;
        FormPanel formPanel6 = null;
        if (showDeclaredRow) {
            formPanel6 = new FormPanel();
            formPanel6.addLabel(strings[57], 0);
        }
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            this.declaredInCombo = new SizeLimitedComboBox<>(strings[26]);
            formPanel6.add(this.declaredInCombo, 11);
        } else if (hasDeprecated) {
            this.hideDeprecatedCheck = new JCheckBox(strings[27]);
            this.hideDeprecatedCheck.addActionListener(this.listener);
            formPanel6.add(this.hideDeprecatedCheck, 32777);
        }
        if (showDeclaredRow) {
            formPanel6.completeRow();
            formPanel.add(formPanel6, 1411);
        }
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            FormPanel formPanel7 = new FormPanel();
            this.hideInheritedCheck = new JCheckBox(strings[35]);
            this.hideInheritedCheck.addActionListener(this.listener);
            formPanel7.add(this.hideInheritedCheck, 256);
            this.filterCheck = new JCheckBox(strings[3]);
            this.filterCheck.setSelected(true);
            this.filterCheck.addActionListener(this.listener);
            formPanel7.add(this.filterCheck, 0);
            formPanel7.addLabel(strings[45], 0);
            this.sortCombo = new SizeLimitedComboBox<>(strings[23]);
            for (SortEntry sortEntry : sortEntries) {
                this.sortCombo.addItem(sortEntry);
            }
            if (lastSortIndex >= 0) {
                this.sortCombo.setSelectedIndex(lastSortIndex);
            } else {
                this.sortCombo.setSelectedItem(defaultSortEntry);
            }
            this.sortCombo.addItemListener(itemEvent2 -> {
                if (itemEvent2.getStateChange() != 1) {
                    return;
                }
                lastSortIndex = this.sortCombo.getSelectedIndex();
                refreshList();
            });
            formPanel7.add(this.sortCombo, 154);
            formPanel7.completeRow();
            formPanel.add(formPanel7, 1411);
        }
        if (this.dialogKind == DialogKind.CONSTRUCTOR) {
            String str = strings[48];
            formPanel.addLabel(str + strings[40], 1027);
            this.nameField = new ArgsTextField(str);
            this.nameField.setText(this.values.completeText(this.defaultName, null));
            formPanel.add(this.nameField, 3);
        }
        this.model = new DefaultListModel<>();
        this.table = new StyledList<>(this.model, strings[50]);
        this.table.setSelectionMode(0);
        this.table.addListSelectionListener(listSelectionEvent -> {
            if (listSelectionEvent.getValueIsAdjusting()) {
                return;
            }
            MemberInfo memberInfo = this.table.getSelectedValue();
            if (memberInfo == null) {
                showDetails(null);
                return;
            }
            showDetails(memberInfo);
        });
        this.table.setCellRenderer(new ListRenderer(this));
        formPanel.add(new ListScrollPane(this.table), 1055);
        this.detailPanel = new FormPanel();
        formPanel.add(this.detailPanel, 387);
        contentPane.add(formPanel);
        String invokeLabel = this.dialogKind == DialogKind.CONSTRUCTOR ? strings[22] : strings[0];
        GridContainer addButtons = formPanel.addButtons(invokeLabel + strings[58], invokeLabel, 515, this.listener);
        this.sourceButton = addButtons.button(strings[6]);
        this.invokeButton = addButtons.button(invokeLabel);
        if (this.dialogKind != DialogKind.CONSTRUCTOR) {
            Set<String> hashSet = new HashSet<>();
            List<MemberInfo> arrayList = new ArrayList<>();
            for (MemberInfo memberInfo : this.members) {
                String declaringClass = memberInfo.declaringClass();
                if (!hashSet.contains(declaringClass)) {
                    hashSet.add(declaringClass);
                    arrayList.add(memberInfo);
                }
            }
            arrayList.sort(DEFAULT_ORDER);
            this.declaredInCombo.addItem(new ShowFilter(null, ShowMode.SHOW_DEFAULT));
            this.declaredInCombo.addItem(new ShowFilter(null, ShowMode.SHOW_ALL));
            this.declaredInCombo.addItem(new ShowFilter(null, ShowMode.SHOW_VISIBLE));
            for (MemberInfo memberInfo : arrayList) {
                String declaringClass = memberInfo.declaringClass();
                this.declaredInCombo.addItem(new ShowFilter(declaringClass, ShowMode.SHOW_DECLARED_IN));
            }
            this.declaredInCombo.addActionListener(this.listener);
        }
        updateScopeOptions();
        refreshList();
        if (this.dialogKind == DialogKind.CONSTRUCTOR && this.model.getSize() == 1) {
            this.table.setSelectedIndex(0);
        }
    }

    private void submit() {
        MemberInfo memberInfo = this.table.getSelectedValue();
        if (memberInfo != null && this.argFields != null) {
            String name = null;
            if (this.nameField != null) {
                name = this.nameField.getText();
            }
            String[] typeArgs = null;
            if (this.typeFields != null) {
                typeArgs = new String[this.typeFields.size()];
                boolean allEmpty = true;
                for (int i = 0; i < this.typeFields.size(); i++) {
                    String text = this.typeFields.get(i).getString();
                    if (text == null) {
                        text = "";
                    }
                    if (!text.isEmpty()) {
                        allEmpty = false;
                    }
                    typeArgs[i] = text;
                }
                if (allEmpty) {
                    typeArgs = null;
                }
            }
            String[] args = new String[this.argFields.length];
            for (int i2 = 0; i2 < this.argFields.length; i2++) {
                String text = this.argFields[i2].getString();
                if (text == null) {
                    text = "";
                }
                args[i2] = text;
            }
            boolean remember = this.rememberCheck != null && this.rememberCheck.isSelected();
            boolean unqualified = this.dialogKind != DialogKind.CONSTRUCTOR && this.unqualifiedCheck.isSelected();
            if (memberInfo.requiresConfirm() && this.values.canInvoke() && !this.suppressPromptCheck.isSelected() && MainWindow.current().getProject() != null && MainWindow.current().getEventType() != EventType.NONE) {
                boolean workbench = MainWindow.current().getEventType() == EventType.WORKBENCH;
                String place = workbench ? strings[25] : strings[28];
                String message = strings[18] + place + strings[8];
                String title = workbench ? strings[10] : strings[42];
                String option = workbench ? strings[1] : strings[36];
                int choice = MessageDialog.askDialog(this.dialog, message, title, option + strings[11], workbench ? strings[47] : strings[44]).getButtonIndex();
                if (choice == 2 || choice == 65535) {
                    return;
                }
                if (choice == 0) {
                    OpenFileState saveState = OpenFile.saveState();
                    AppContext.getMainWindow().flush();
                    if (AppContext.getMainWindow().isBusy()) {
                        String kind = workbench ? strings[43] : strings[53];
                        MessageDialog.showError(this.dialog, strings[37] + kind);
                        return;
                    }
                    MainWindow.current().submit(new RunRequest(memberInfo.declaringClass(), args, unqualified, this.dialog));
                    OpenFile.restore(this.dialog, saveState, false);
                    return;
                }
            }
            this.closing = true;
            updateButtons();
            this.values.invoke(memberInfo, typeArgs, args, this.data, remember, unqualified, name, this.reason, this.resultCallback, this.dialog);
            return;
        }
    }

    private void onResult(String str) {
        this.closing = false;
        updateButtons();
        if (str == null) {
            if (this.pinButton.isPinned()) {
                if (this.nameField != null) {
                    this.nameField.setText(this.values.completeText(this.defaultName, this.nameField.getText()));
                }
            } else {
                this.dialog.dispose();
            }
        } else {
            MessageDialog.showError(this.dialog, str);
        }
    }

    final boolean isFilteredOut(MemberInfo memberInfo) {
        if (this.filterCombo == null) {
            return false;
        }
        return !memberInfo.matchesFilter(SwingUtils.selected(this.filterCombo).getValue());
    }

    private void showDetails(MemberInfo memberInfo) {
        if (memberInfo == null && this.detailPanel.getComponentCount() == 0) {
            updateButtons();
            return;
        }
        int height = this.detailPanel.getHeight();
        this.detailPanel.removeAll();
        if (memberInfo != null) {
            this.detailPanel.addLabel(memberInfo.getDisplayName() + strings[55] + memberInfo.declaringClass(), 1027);
            int argumentCount = memberInfo.argumentCount();
            boolean hasTypeArguments = false;
            if (argumentCount > 0) {
                this.detailPanel.addLabel(strings[41], 515);
                hasTypeArguments = true;
                this.typeFields = new ArrayList<>();
                for (int i = 0; i < argumentCount; i++) {
                    String name = memberInfo.argument(i).getName();
                    this.detailPanel.addLabel(name, 3075);
                    UndoComboBox<String> undoComboBox = new UndoComboBox<>(name);
                    this.typeFields.add(undoComboBox);
                    undoComboBox.setEditable(true);
                    this.detailPanel.add(undoComboBox, 2051);
                }
            } else {
                this.typeFields = null;
            }
            if (this.dialogKind != DialogKind.CONSTRUCTOR) {
                this.detailPanel.addLabel(strings[39] + memberInfo.returnType(), 3 | (hasTypeArguments ? 0 : 512));
            }
            int parameterCount = memberInfo.parameterCount();
            if (parameterCount > 0) {
                this.detailPanel.addLabel(strings[56], 3 | (hasTypeArguments ? 0 : 512));
            }
            this.argFields = new PasteComboBox[parameterCount];
            for (int i2 = 0; i2 < parameterCount; i2++) {
                String name2 = memberInfo.parameter(i2).getName();
                this.detailPanel.addLabel(name2, 3075);
                this.argFields[i2] = new PasteComboBox(false, name2);
                this.argFields[i2].setEditable(true);
                this.detailPanel.add(this.argFields[i2], 2051);
            }
            loadArgumentValues(memberInfo);
            this.sourceUri = resolveSourceUri(memberInfo);
        } else {
            this.sourceUri = null;
            this.argFields = null;
        }
        if (memberInfo != null && this.dialogKind != DialogKind.CONSTRUCTOR) {
            this.detailPanel.add(this.unqualifiedCheck, 1025);
        }
        if (this.rememberCheck != null) {
            this.rememberCheck.setSelected(false);
            if (memberInfo != null && memberInfo.supportsRemember()) {
                this.detailPanel.add(this.rememberCheck, 1025);
            }
        }
        if (memberInfo != null && memberInfo.requiresConfirm() && MainWindow.current().getEventType() != EventType.NONE) {
            this.detailPanel.add(this.suppressPromptCheck, 1025);
            this.suppressPromptCheck.setSelected(preferChecked);
        }
        updateButtons();
        this.updating = true;
        int newHeight = this.detailPanel.getPreferredSize().height;
        if (height != newHeight) {
            this.dialog.setSize(this.dialog.getWidth(), this.dialog.getHeight() + newHeight - height);
            this.dialog.validate();
        } else {
            this.detailPanel.validate();
        }
        this.updating = false;
    }

    private void updateButtons() {
        MemberInfo memberInfo = this.table.getSelectedValue();
        this.invokeButton.setEnabled(!this.closing && memberInfo != null);
        this.sourceButton.setEnabled(this.sourceUri != null);
    }

    private void updateScopeOptions() {
        if (this.declaredInCombo == null) {
            return;
        }
        ShowFilter showFilter = SwingUtils.selected(this.declaredInCombo);
        if (showFilter.mode == ShowMode.SHOW_ALL) {
            this.hideInheritedCheck.setEnabled(false);
            this.filterCheck.setEnabled(false);
            if (this.hideDeprecatedCheck != null) {
                this.hideDeprecatedCheck.setEnabled(false);
            }
        } else {
            this.hideInheritedCheck.setEnabled(!showFilter.inherited);
            this.filterCheck.setEnabled(true);
            if (this.hideDeprecatedCheck != null) {
                this.hideDeprecatedCheck.setEnabled(true);
            }
        }
    }

    private void loadArgumentValues(MemberInfo memberInfo) {
        int parameterCount = memberInfo.parameterCount();
        for (int i = 0; i < parameterCount; i++) {
            List<String> argumentChoices = this.values.argumentChoices(memberInfo, i);
            String str = this.argFields[i].getString();
            this.argFields[i].removeAllItems();
            Iterator<String> it = argumentChoices.iterator();
            while (it.hasNext()) {
                this.argFields[i].addItem(it.next());
            }
            this.argFields[i].setSelectedItem(str);
        }
        int argumentCount = memberInfo.argumentCount();
        if (argumentCount > 0) {
            String declaringClass = memberInfo.declaringClass();
            for (int i2 = 0; i2 < argumentCount; i2++) {
                List<String> typeChoices = this.values.typeChoices(declaringClass, i2);
                UndoComboBox<String> undoComboBox = this.typeFields.get(i2);
                String str2 = undoComboBox.getString();
                undoComboBox.removeAllItems();
                Iterator<String> it2 = typeChoices.iterator();
                while (it2.hasNext()) {
                    undoComboBox.addItem(it2.next());
                }
                undoComboBox.setSelectedItem(str2);
            }
        }
    }

    private static URISyntaxException passThroughException(URISyntaxException exception) {
        return exception;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x21;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
