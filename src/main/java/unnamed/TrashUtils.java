package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import nativ.NativeTrash;

/** Shared logic for trashing or deleting files. */
public class TrashUtils {
    private static final String[] strings;

    // Decodes the string table in two passes with different keys.
    static {
        String[] decoded = new String[46];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\r';
        int pos = -1;
        outer:
        while (true) {
            int key = 85;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (phase) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0007';
                        pos = -1;
                        break;
                }
                key = 90;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
    }

    /** Trashes or deletes a group of files after some confirmation dialogs.
     *  These files can be directories. Files that could not be removed are
     *  reported to the user at the end. */
    public static void trashFiles(List<? extends File> files, Component owner,
            Window mainWindow, TrashCallback callback) {
        // Stop if there are no files.
        if (files.isEmpty()) return;

        // If the group contains hidden files, confirm that the user really
        // wants to trash them.
        if (!confirmHiddenFiles(files, owner)) return;

        // Use the desktop's "move to trash" feature, or the native trash on
        // Linux; otherwise the files are deleted directly.
        boolean usingDesktopTrashCan;
        if (Desktop.isDesktopSupported() &&
                Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH))
            usingDesktopTrashCan = true;
        else if (OsUtil.isLinux() && NativeTrash.isAvailable())
            usingDesktopTrashCan = true;
        else
            usingDesktopTrashCan = false;

        // Build the message for the dialog.
        String dialogMessage = "";
        if (usingDesktopTrashCan)
            dialogMessage = strings[32];
        else
            dialogMessage = strings[45];

        if (files.size() == 1) {
            String kind;
            if (files.get(0).isDirectory()) kind = strings[10];
            else
                kind = strings[44];
            dialogMessage += kind + files.get(0).getAbsolutePath()
                    + strings[28];
        } else {
            boolean hasOnlyDir = false;
            boolean hasOnlyFiles = false;
            for (File file : files)
                if (file.isDirectory()) hasOnlyDir = true;
                else
                    hasOnlyFiles = true;
            if (hasOnlyFiles && hasOnlyDir) dialogMessage += strings[20]
                    + files.size()
                    + strings[11];
            else if (hasOnlyDir)
                dialogMessage += strings[9]
                        + files.size()
                        + strings[35];
            else
                dialogMessage += strings[9]
                        + files.size()
                        + strings[7];
        }

        // Build up some maps of open files, the projects containing these
        // files, and the projects the files themselves stand for. Also
        // collect any class files belonging to them.
        Map<File, OpenFile> filesToOpenFiles = new HashMap();
        Map<File, List<ActionHandler>> fileProjects = new HashMap();
        Map<File, ActionHandler> filesToActionHandlers = new HashMap();
        Collection<File> classFiles = new HashSet();
        for (File file : files) {
            // Find the open file and action handlers for this file.
            OpenFile openFile = OpenFile.forFile(file);
            if (openFile != null) filesToOpenFiles.put(file, openFile);
            List<ActionHandler> associatedActionHandlers = ActionHandler
                    .projectsContaining(file);
            if (associatedActionHandlers.isEmpty())
                associatedActionHandlers = null;
            if (associatedActionHandlers != null)
                fileProjects.put(file, associatedActionHandlers);
            ActionHandler projectHandler = ActionHandler.projectFor(file);
            if (projectHandler != null)
                filesToActionHandlers.put(file, projectHandler);

            // Collect the class files that belong to this file.
            if (TextUtils.matches(file.getName(), strings[37])) {
                Collection<File> classFilesInProject = new HashSet();
                if (associatedActionHandlers != null) for (ActionHandler handler : associatedActionHandlers)
                    ActionHandler.collectClassFiles(file, false, false, classFilesInProject,
                            null, handler);
                else
                    ActionHandler.collectClassFiles(file, false, false,
                            classFilesInProject, null, null);
                if (!classFilesInProject.isEmpty())
                    classFiles.addAll(classFilesInProject);
            }
        }

        // Add trash flags for the dialog.
        EnumSet<TrashFlag> trashFlags = EnumSet.noneOf(TrashFlag.class);
        if (files.size() > 1) trashFlags.add(TrashFlag.MULTIPLE);
        if (!filesToOpenFiles.isEmpty()) trashFlags.add(TrashFlag.OPEN);
        if (!fileProjects.isEmpty()) trashFlags.add(TrashFlag.IN_PROJECTS);
        if (!filesToActionHandlers.isEmpty()) trashFlags.add(TrashFlag.IS_PROJECT);
        if (!classFiles.isEmpty()) trashFlags.add(TrashFlag.HAS_CLASSES);

        // Show the dialog itself.
        TrashOptions choice = TrashDialog.show(dialogMessage, trashFlags, owner);
        if (choice == null) return;

        // Find counts for different results.
        int symlinkCount = 0;
        int nonEmptyDirCount = 0;
        int undeletableCount = 0;
        int unmodifiableCount = 0;
        int specialCount = 0;

        // Optionally remove the files from their projects. The callback
        // handles this.
        if (choice.removeFromProjects()) {
            Map<ActionHandler, List<File>> handlersToProjectFiles = new HashMap();
            for (Map.Entry<File, List<ActionHandler>> mapEntry : fileProjects
                    .entrySet())
                for (ActionHandler handler : mapEntry.getValue()) {
                    List<File> projectFiles = handlersToProjectFiles
                            .computeIfAbsent(handler, handlerInstance -> new ArrayList());
                    projectFiles.add(mapEntry.getKey());
                }
            for (Map.Entry<ActionHandler, List<File>> mapEntry : handlersToProjectFiles
                    .entrySet())
                callback.removeFromProject(mapEntry.getKey(), mapEntry.getValue());
        }

        // Optionally delete the projects the files stand for.
        if (choice.deleteProjects()) for (ActionHandler handler : filesToActionHandlers
                .values())
            callback.deleteProject(handler);

        // Delete each file directly, or collect it for the trash can.
        boolean[] undeletableFlags = new boolean[files.size()];
        List<File> filesForDesktop = usingDesktopTrashCan? new ArrayList() :
            null;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (!file.exists()) continue;
            if (usingDesktopTrashCan) {
                filesForDesktop.add(file);
                continue;
            }
            undeletableFlags[i] = !file.delete();
        }
        if (choice.deleteClassFiles()) for (File file : classFiles) {
            if (usingDesktopTrashCan) {
                filesForDesktop.add(file);
                continue;
            }
            boolean deleted = file.delete();
            if (!deleted) if (file.exists()) Logger
                    .log(strings[31] + file.getAbsolutePath()
                            + strings[30]);
        }

        if (usingDesktopTrashCan) {
            // On Linux with the native trash, send all paths over at once.
            if (OsUtil.isLinux() &&
                    NativeTrash.isAvailable()) {
                Collection<String> filenames = new ArrayList(filesForDesktop.size());
                for (File file : filesForDesktop) filenames.add(file.getAbsolutePath());
                NativeTrash.moveToTrash(filenames, mainWindow);
                mainWindow.toFront();
            }
            // Otherwise, ask the desktop trash can to take each file.
            else {
                Desktop desktop = Desktop.getDesktop();
                for (File file : filesForDesktop)
                    try {
                        desktop.moveToTrash(file);
                    }
                    catch (IllegalArgumentException ex) {
                        // The file is reported below if it still exists.
                    }
            }
            // Record which files couldn't be trashed.
            for (int i = 0; i < files.size(); i++)
                undeletableFlags[i] = files.get(i) != null &&
                        files.get(i).exists();
        }

        // Record some information about files that couldn't be removed
        // for a message at the end of the process.
        File firstUndeletableFile = null;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (!undeletableFlags[i]) continue;
            if (file == null) continue;
            if (firstUndeletableFile == null)
                firstUndeletableFile = file;

            filesToOpenFiles.remove(file);

            // Determine whether the file was a symlink or some other
            // special file.
            if (FileUtils2.isSymlink(file)) {
                symlinkCount++;
                continue;
            }
            else if (file.isFile() || file.isDirectory());
            else {
                specialCount++;
                continue;
            }

            // Determine whether the file was read-only.
            if (!file.canWrite()) {
                unmodifiableCount++;
                continue;
            }
            else if (file.isDirectory()) {
                String[] list = file.list();
                if (list != null && list.length > 0)
                    nonEmptyDirCount++;
                else
                    undeletableCount++;
            }
            else
                undeletableCount++;
        }

        // Optionally, stop tracking the open files that were removed.
        if (choice.closeOpenFiles()) for (OpenFile openFile : filesToOpenFiles.values())
            openFile.setTracked(false);

        // Build a message for the user about files and directories.
        int totalCount = symlinkCount + nonEmptyDirCount + undeletableCount +
                unmodifiableCount + specialCount;
        if (totalCount > 0) {
            StringBuilder builder = new StringBuilder();
            if (totalCount > 1) builder.append(
                    strings[22]);
            else
                builder.append(firstUndeletableFile.getAbsolutePath() +
                        strings[43]);
            if (symlinkCount > 1) builder.append("\n" + symlinkCount +
                    strings[42]);
            else if (symlinkCount == 1) if (totalCount > 1) builder
                    .append(strings[4]);
            else
                builder.append(
                        strings[38]);
            if (specialCount > 1) builder.append("\n" + specialCount +
                    strings[21]);
            else if (specialCount == 1) if (totalCount > 1) builder
                    .append(strings[24]);
            else
                builder.append(
                        strings[18]);
            if (nonEmptyDirCount > 1) builder
                    .append(strings[16] + nonEmptyDirCount
                            + strings[2]);
            else if (nonEmptyDirCount == 1) if (totalCount > 1) builder
                    .append(strings[3]);
            else
                builder.append(
                        strings[29]);
            if (unmodifiableCount > 1) builder
                    .append("\n" + unmodifiableCount
                            + strings[25]);
            else if (unmodifiableCount == 1) if (totalCount > 1) builder
                    .append(strings[14]);
            else
                builder.append(
                        strings[17]);
            if (undeletableCount > 1) builder
                    .append("\n" + undeletableCount
                            + strings[26]);
            else if (undeletableCount == 1) {
                if (totalCount > 1) builder
                        .append(strings[19]);
                else
                    builder.append(
                            strings[36]);
                builder.append(strings[41]);
            }
            // In a list, replace the final character with a period.
            if (totalCount > 1) builder.setCharAt(builder.length() - 1, '.');
            MessageDialog.showMessage(owner, builder.toString());
        }
    }


    /** Asks for confirmation to trash hidden files, if there are any.
     *  Returns true to allow the trashing, and false to cancel. */
    private static boolean confirmHiddenFiles(Iterable<? extends File> files,
            Component owner) {
        File hiddenFile = null;
        int hiddenCount = 0;
        for (File file : files) if (file.isHidden()) {
            hiddenFile = file;
            hiddenCount++;
            if (hiddenCount > 1) break;
        }
        if (hiddenCount <= 0) return true;
        if (hiddenCount == 1) {
            // Only one hidden file.
            boolean isDirectory = hiddenFile.isDirectory();
            String fileNature = isDirectory?
                    strings[13] : strings[27];
            String filename = hiddenFile.getAbsolutePath();
            String fileLabel = isDirectory?
                    strings[23] : strings[5];
            String fileEnding = isDirectory?
                    strings[34] : strings[15];
            String confirmMessage = fileNature
                    + strings[39] + filename
                    + strings[8] + fileLabel
                    + strings[40] + fileEnding
                    + strings[33];
            return MessageDialog.askDialog(owner, confirmMessage,
                    strings[6], strings[0], strings[12]).getButtonIndex() == 0;
        }
        else {
            // Multiple hidden files.
            String confirmMessage = hiddenCount +
                    strings[1];
            return MessageDialog.askDialog(owner, confirmMessage,
                    strings[6], strings[0], strings[12]).getButtonIndex() == 0;
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 0x34;
                    break;
                case 1:
                    mask = 0x9;
                    break;
                case 2:
                    mask = 0x45;
                    break;
                case 3:
                    mask = 0xf;
                    break;
                case 4:
                    mask = 0x34;
                    break;
                case 5:
                    mask = 0x26;
                    break;
                default:
                    mask = 0x2b;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
