package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;

import solsavo.tool.PostExecData;

public class SearchFileChooser extends FileChooserDialog {
    private static final String[] strings2;

    static {
        String[] decoded = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer:
        while (true) {
            int key = 9;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = xorDecode(key, toXorChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings2 = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u000b';
                        offset = -1;
                        break;
                }
                key = 21;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public SearchFileChooser(Component paramComponent) {
        super(DialogType.SEARCH, paramComponent, null, null, null,
                EnumSet.noneOf(ChooserFeature.class), EnumSet.noneOf(FileChooserFlag.class), null);
        setFileSelectionMode(2);
        setDialogName(strings2[4]);
        setMultiSelectionEnabled(true);

        FormPanel formPanel = getOptionsPanel();
        final JCheckBox includeSubFolders = new JCheckBox(strings2[8], true);
        final JCheckBox compileAfter = new JCheckBox(strings2[1], true);
        formPanel.add(includeSubFolders, 33817);
        formPanel.add(compileAfter, 33817);
        buildDialog();

        getDialog().setTitle(strings2[5]);
        setApproveButtonText(strings2[3]);
        setApproveButtonMnemonic('C');
        setApproveButtonToolTipText(strings2[2]);
        setFilterIndex(3);
        addActionListener(e -> {
            if (!e.getActionCommand().equals(strings2[6])) {
                return;
            }
            WaitCursorManager.pushWaitCursor();
            File[] files = getSelectedFiles();
            ArrayList<File> allFiles = new ArrayList<>();
            collectFiles(allFiles, files, includeSubFolders.isSelected());
            compileSelected(allFiles, compileAfter.isSelected());
            WaitCursorManager.popWaitCursor();
        });
    }

    private void compileSelected(List<? extends File> files, boolean compileAfter) {
        if (!AppContext.checkAction(ActionKind.COMPILE, this, null, strings2[7], true)) {
            return;
        }
        new PostExecRunner(this, compileAfter, files).onPostExec(new PostExecData(0, false, false));
    }

    private static void collectFiles(List<? super File> result, File[] selectedFiles, boolean recursive) {
        HashSet<File> visited = new HashSet<>();
        for (File file : selectedFiles) {
            collectFilesRecursive(visited, result, file, recursive);
        }
    }

    private static void collectFilesRecursive(Set<? super File> visited, List<? super File> result, File current, boolean recursive) {
        if (!current.isDirectory()) {
            if (CharArrays.endsWithIgnoreCase(current.getName(), strings2[0])) {
                result.add(current);
            }
            return;
        }
        if (recursive) {
            if (visited.contains(current)) {
                return;
            }
            visited.add(current);
        }
        File[] children = current.listFiles();
        if (children == null){
            return;
        }
        for (File file : children) {
            if (!file.isDirectory() || recursive) {
            collectFilesRecursive(visited, result, file, recursive);
            }
        }
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x2b);
        }
        return chars;
    }

    private static String xorDecode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int mod = index % 7;
            int mask = mod == 0 ? 7 : mod == 1 ? 78 : mod == 2 ? 63 : mod == 3 ? 100 : mod == 4 ? 37 : mod == 5 ? 34 : 43;
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
