package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComboBox;

public class SaveFileChooser extends FileChooserDialog {
    private final FormPanel panel;
    private final JComboBox<LabelWrapper> rootCombo;
    private boolean updatingRoots;
    private String subPath;
    private static final String[] strings3;

    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        while (true) {
            offset++;
            String value = xorDecode(49, toXorChars(packed.substring(offset, offset + chunkLength)));
            decoded[count++] = value;
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        strings3 = decoded;
    }

    public SaveFileChooser(Component paramComponent, List<String> paramList, String paramString, File paramFile) {
        super(DialogType.SAVE, paramComponent, paramList, paramString, strings3[2],
                EnumSet.of(ChooserFeature.CHARSET_CHOICE), EnumSet.noneOf(FileChooserFlag.class), paramFile);

        panel = new FormPanel();
        String projectLabel  = strings3[1];
        panel.addLabel(projectLabel, 34561);
        rootCombo = new LabeledComboBox<>(projectLabel);
        rootCombo.addActionListener(e -> {
            if (!e.getActionCommand().equals(strings3[0])) {
                return;
            }
            updateDirectory();
        });
        panel.add(rootCombo, 32779);
        panel.completeRow();
        getOptionsPanel().add(panel, 1411);
    }

    public String getSubPath() { return subPath; }

    public ActionHandler getSelectedRoot() {
        return SwingUtils.getSelectedItem(rootCombo).target;
    }
    public void refreshRoots(int i, String paramString1, String paramString2) {
        subPath = paramString1;
        setFilterIndex(i);
        List<ActionHandler> actionHandlers = ActionHandler.listAll();
        updatingRoots = true;
        rootCombo.removeAllItems();
        rootCombo.addItem(new LabelWrapper(null));
        for (ActionHandler actionHandler : actionHandlers) {
            rootCombo.addItem(new LabelWrapper(actionHandler));
        }
        rootCombo.setSelectedIndex(0);
        updatingRoots = false;
        updateDirectory();
        panel.setVisible(i >= 0 && i != 10 && !actionHandlers.isEmpty());
        if (paramString2 != null) {
            setSelectedFileName(paramString2);
        }
    }

    private void updateDirectory() {
        if (updatingRoots) return;
        ActionHandler currentAction = getSelectedRoot();
        File targetDir;
        if (currentAction == null) {
            targetDir = WorkingDirectories.getFile();
        } else {
            File rootDir = currentAction.getDirectory(95);
            if (subPath != null && !subPath.isEmpty()) {
                File childDir = new File(rootDir, subPath.replace('.', File.separatorChar));
                targetDir = childDir.exists() ? childDir : rootDir;
            } else {
                targetDir = rootDir;
            }
        }
        setCurrentDirectory(targetDir);
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x58);
        }
        return chars;
    }

    private static String xorDecode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int mod = index % 7;
            int mask = mod == 0 ? 83 : mod == 1 ? 122 : mod == 2 ? 122 : mod == 3 ? 63 : mod == 4 ? 87 : mod == 5 ? 92 : 88;
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
