/*
 * A chooser whose filter and selected extension come from FileExtensions. In NEW mode, when not
 * creating a new project, it adds two checkboxes to the options panel, with the first preselected.
 * For SAVE and NEW, the extension is also set as the selected one. Its labels come from strings4,
 * which the static block fills once.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.EnumSet;

import javax.swing.JCheckBox;

public class OptionsFileChooser extends ExtendedFileChooser {
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;

    public OptionsFileChooser(DialogType type, Component component, File defaultDir) {
        // Passing false means a NEW dialog built through this constructor gets the checkboxes.
        this(type, component, false, defaultDir);
    }

    public OptionsFileChooser(DialogType type, Component component, boolean forNewProject, File defaultDir) {
        super(type, component, strings4[1], EnumSet.noneOf(FileChooserFlag.class), defaultDir);

        // 添加选项
        if (type == DialogType.NEW && !forNewProject) {
            FormPanel panel = getOptionsPanel();
            firstCheckBox = new JCheckBox(strings4[5]);
            firstCheckBox.setToolTipText(strings4[4]);
            firstCheckBox.setSelected(true);
            panel.add(firstCheckBox, 32793);
            secondCheckBox = new JCheckBox(strings4[3]);
            secondCheckBox.setToolTipText(strings4[2]);
            panel.add(secondCheckBox, 32793);
        }

        String extension = FileExtensions.getExtension();
        if (type == DialogType.SAVE || type == DialogType.NEW) {
            // 设置选中的扩展名
            setSelectedExtension(extension);
        }
        // The filter's description is strings4[0] followed by the extension.
        ExtensionFileFilter filter = new ExtensionFileFilter(extension, strings4[0] + extension + "");
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    /**
     * The checkboxes exist only for NEW mode without forNewProject. Otherwise these fields are
     * null and both getters throw a NullPointerException.
     */
    public boolean isFirstChecked() {
        return firstCheckBox.isSelected();
    }

    public boolean isSecondChecked() {
        return secondCheckBox.isSelected();
    }

    private static final String[] strings4;
    static {
        // Each chunk after the first is preceded by a char giving its length, and offset++ steps
        // past that char. The first packed string is decoded with one key; when it runs out, the
        // default branch switches to a second packed string. The inner loop then decodes that
        // string with another key in stage 0, and stores the array once it ends.
        String[] decoded = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0012';
        int offset = -1;
        outer:
        while (true) {
            int key = 109;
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
                        strings4 = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = 'E';
                        offset = -1;
                        break;
                }
                key = 20;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * A one-character input gets an extra XOR on its only char.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 7);
        }
        return chars;
    }

    /**
     * Each char is XORed in place with key XOR a mask picked by index mod 7, and the string is
     * interned.
     */
    private static String xorDecode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int mod = index % 7;
            int mask = mod == 0 ? 126 : mod == 1 ? 33 : mod == 2 ? 119 : mod == 3 ? 46 : mod == 4 ? 72 : mod == 5 ? 81 : 7;
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
