/*
 * Holds the state and behaviour shared by subtitle editor windows: one current file, a modified
 * flag, a DebugSession view and a toolbar with message labels and subviewer toggles. A static
 * registry maps canonical files to their open editor, so save-as, export and open can refuse or
 * redirect a file that another editor already holds. Saving serializes the view plus window,
 * divider and frame sizes into XML. Opening reads those sizes back, clamps them to the screen and
 * minimums, and hands them to the subclass. Subclasses supply the frames, dialogs and sizing
 * through abstract hooks, and must call initLayout before any method that touches view, panel or
 * toolBar.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses decide what the frame is, how it is sized and which file choosers to use. This class
 * decides when to prompt, save, load and update the open-file registry.
 */
public abstract class SubtitleEditorBase {

    /**
     * Incremented once per constructed editor, so a larger sequenceId always means a later
     * construction.
     */
    private static long instanceSequence;
    /**
     * Starts at 1 in the static block and advances each time an editor becomes untitled, so
     * successive untitled titles get increasing numbers.
     */
    private static int untitledCount;

    /**
     * The static queries below iterate this set to act on every editor. Most of them lock on the
     * set itself while iterating.
     */
    protected static final Set<SubtitleEditorBase> instances;
    /**
     * Passed as the limit argument to the grid dialog opened from handleAction.
     */
    protected static final int DEFAULT_LIMIT = 100;
    protected static AppSettings2 settings;
    /**
     * Keyed by the canonical file so different spellings of one path map to the same editor;
     * setFile keeps entries in step with each editor's current file.
     */
    protected static Map<File, SubtitleEditorBase> openFiles;

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_3 = 4;
    public static final int FLAG_4 = 8;
    public static final int FLAG_5 = 16;
    public static final int FLAG_6 = 32;
    public static final int FLAG_7 = 64;

    /**
     * Messages, action commands and XML element names are all looked up here by index; it is
     * filled once by the static block before any other static state is set.
     */
    private static final String[] strings;

    /**
     * Compared in getMostRecentState to pick the newest editor.
     */
    private final long sequenceId;
    /**
     * Editors in this mode are skipped by the focus, recent-state and save-all queries, always
     * count as discardable, keep their file when setFile gets null, and size to a third of the
     * screen width.
     */
    protected final boolean translationMode;
    protected String title;
    protected File file;
    /**
     * Canonical form of file, used as the openFiles key; it is kept separately so the old entry
     * can be removed with the exact key it was stored under.
     */
    protected File fileKey;
    /**
     * Changed only through setModified, so every real change triggers updateView.
     */
    protected boolean modified;
    /**
     * Round-tripped through the XML: written by buildSaveContent when non-null and read back by
     * openDocument.
     */
    protected String savedState;
    protected JPanel panel;
    protected DebugSession view;
    protected String pendingText;
    protected FileChooserBase openDialog;
    protected FileChooserBase saveAsDialog;
    protected FileChooserBase exportDialog;
    protected ActionButton2 subviewerToggle;
    protected ActionButton2 subviewerToggleAlt;
    protected ResizableCheckBoxMenuItem checkItem;
    protected JLabel infoLabel;
    protected JLabel errorLabel;
    protected JLabel warningLabel;
    /**
     * Created lazily on the first title update, owned by whatever getParentFrame returned at that
     * moment.
     */
    private MethodListDialog titleUpdater;
    protected ActionButton2 alwaysOnTopToggle;
    /**
     * Holds the alternate subviewer toggle, which is not placed on the toolbar itself.
     */
    protected List<Component> toggleComponents;
    protected JToolBar toolBar;
    protected ResizableCheckBoxMenuItem alwaysOnTopItem;
    protected ToggleGroup viewState;
    protected ResizableCheckBoxMenuItem optionItem;
    protected ActionListener actionHandler;
    /**
     * Forwarded to the DebugSession constructor in initLayout.
     */
    protected int panelIndex;
    /** What the edit actions work on: the canvas. */
    protected Object actionTarget;

    // Decodes the string table, then sets up the shared registries.
    static {
        // One slot per decoded entry; count is the next free slot and rises by one per chunk.
        String[] decoded = new String[88];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk; every later chunk length is read from the packed character
        // just before that chunk.
        char chunkLength = 'E';
        int index = -1;
        // Each pass of this loop decodes one chunk of the first packed source with key 115. The
        // inner loop takes over for the second source with key 35.
        outer: while (true) {
            int key = 115;
            index++;
            // index has just been moved past the length character, so the chunk starts here.
            String chunk = packed.substring(index, index + chunkLength);
            // -1 marks the first source and 0 the second; the switch uses it to decide what
            // happens when a source runs out.
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        // index moves past the stored chunk; if characters remain, the one at
                        // index is the next chunk's length.
                        if ((index += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(index);
                            break;
                        }
                        // The table is published before the registries and settings are created,
                        // so nothing can observe those statics before strings is set.
                        strings = decoded;
                        untitledCount = 1;
                        instances = new HashSet<>();
                        settings = AppSettings2.getInstance();
                        openFiles = new HashMap<>();
                        break outer;
                    default:
                        // Still in the first source: more chunks loop back to the outer loop with
                        // key 115 again.
                        decoded[count++] = value;
                        if ((index += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(index);
                            continue outer;
                        }
                        // The first source is exhausted; the state is reset to begin the second
                        // source with its own first chunk length and index.
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '\u001f';
                        index = -1;
                        break;
                }
                // Chunks of the second source all use key 35; pass 0 makes the next exhaustion
                // finish initialization.
                key = 35;
                index++;
                chunk = packed.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    /**
     * handleAction returns a boolean; when called through this ActionListener the result is
     * dropped. The view, panel and toolbar do not exist until initLayout runs.
     */
    public SubtitleEditorBase(boolean translationMode, int panelIndex) {
        this.sequenceId = nextSequence();
        this.actionHandler = this::handleAction;
        this.translationMode = translationMode;
        this.panelIndex = panelIndex;
    }

    private static long nextSequence() {
        return instanceSequence++;
    }

    /**
     * Canonicalizes first so the lookup matches the keys setFile stores.
     */
    public static boolean isOpen(File file) {
        return openFiles.containsKey(FileUtils.canonicalFile(file));
    }

    /**
     * Returns the first non-translation editor whose focusable frame reports focus, or null when
     * none does or the frame is null.
     */
    public static JFrame getFocusedFrame() {
        for (SubtitleEditorBase window : instances) {
            if (window.translationMode) {
                continue;
            }
            JFrame frame = window.getFocusableFrame();
            if (frame != null && frame.isFocused()) {
                return frame;
            }
        }
        return null;
    }

    /**
     * The early return makes repeated calls with the same value free: updateView runs only on an
     * actual change.
     */
    protected void setModified(boolean modified) {
        if (modified == this.modified) {
            return;
        }
        this.modified = modified;
        updateView();
    }

    /**
     * Picks the non-translation editor with the highest sequenceId; for editors with ids 3 and 7,
     * editor 7's savedState wins. Returns null when there is no such editor or the chosen one has
     * no saved state.
     */
    public static String getMostRecentState() {
        String result = null;
        long bestSequence = -1;
        synchronized (instances) {
            for (SubtitleEditorBase window : instances) {
                if (window.translationMode) {
                    continue;
                }
                if (window.sequenceId > bestSequence) {
                    bestSequence = window.sequenceId;
                    result = window.savedState;
                }
            }
        }
        return result;
    }

    /**
     * Same as canCloseAllPrompting with no editor exempted as primary.
     */
    public static boolean canCloseAll(boolean onlyModified, Component parent) {
        return canCloseAllPrompting(onlyModified, parent, false);
    }

    /**
     * Does not prompt: each eligible editor with a file is saved at once, and an editor without a
     * file counts as a failure. Returns true only when nothing failed. onlyModified skips clean
     * editors, and ignorePrimary skips the primary one.
     */
    public static boolean canCloseAllPrompting(boolean onlyModified, Component parent, boolean ignorePrimary) {
        boolean anyFailed = false;
        boolean missingFile = false;
        synchronized (instances) {
            for (SubtitleEditorBase window : instances) {
                if (ignorePrimary && window.isPrimary()) {
                    continue;
                }
                if (window.translationMode) {
                    continue;
                }
                if (onlyModified && !window.modified) {
                    continue;
                }
                if (window.file == null) {
                    missingFile = true;
                    anyFailed = true;
                } else {
                    // The OR keeps a failure sticky while still calling saveToFile for every
                    // remaining editor, so one failed save does not stop the others.
                    anyFailed |= !window.saveToFile();
                }
            }
        }
        // Shown once after the loop, and outside the lock, no matter how many editors lacked a
        // file.
        if (missingFile) {
            MessageDialog.showError(parent, strings[81]);
        }
        return !anyFailed;
    }

    /**
     * Returns the XML text of the view plus sizing and state, or null. Null comes either silently
     * from a parser configuration failure or after an error dialog from a serialization failure
     * that reported a message.
     */
    protected String buildSaveContent(Component parent) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
        } catch (ParserConfigurationException e) {
            return null;
        }
        // The view builds the root element; the size and state children are added before the root
        // is attached to the document.
        Element root = view.createXmlElement(doc);
        XmlUtils.appendDimension(doc, root, strings[27], getWindowSize());
        XmlUtils.appendDimension(doc, root, strings[55], getDividerSize());
        Dimension frameSize = getFrameSize();
        // The frame size is optional and is written only when the subclass reports one.
        if (frameSize != null) {
            XmlUtils.appendDimension(doc, root, strings[64], frameSize);
        }
        XmlUtils.appendStringIfNotNull(doc, root, strings[3], savedState);
        doc.appendChild(root);
        XmlUtils.removeNamespaceAttributes(doc);
        String[] errorHolder = new String[1];
        String xmlStr = XmlUtils.toXmlString(doc, 2, true, errorHolder);
        if (xmlStr == null && errorHolder[0] != null) {
            String errMsg = errorHolder[0];
            MessageDialog.showError(parent, strings[42] + errMsg);
        }
        return xmlStr;
    }

    /**
     * Requires a non-null file; callers check that first. Returns false without clearing modified
     * when building or writing fails.
     */
    protected boolean saveToFile() {
        String xmlStr = buildSaveContent(panel);
        if (xmlStr == null) {
            return false;
        }
        // Checked before writing so that only files this save creates are registered with
        // FileCleaner.
        boolean existed = file.exists();
        String ioErr = FileUtils.writeText(file, StandardCharsets.UTF_8, false, xmlStr);
        if (ioErr != null) {
            MessageDialog.showError(panel, strings[57] + ioErr);
            return false;
        }
        setModified(false);
        if (!existed) {
            FileCleaner.register(file);
        }
        return true;
    }

    /**
     * The chooser is reused while its owner is still the current parent frame, and rebuilt when
     * the parent has changed. getInitialFiles supplies the start directory at index 0 and the
     * preselected file at index 1.
     */
    protected void showSaveAsDialog() {
        JFrame parent = getParentFrame();
        if (saveAsDialog != null && saveAsDialog.getDialog().getOwner() != parent) {
            saveAsDialog.getDialog().dispose();
            saveAsDialog = null;
        }
        File[] initialFiles = getInitialFiles();
        if (saveAsDialog == null) {
            saveAsDialog = createSaveDialog(parent, initialFiles[0]);
            saveAsDialog.addChoosableFileFilter(FileExtensions.getToolInfo());
            saveAsDialog.configureFilters();
            saveAsDialog.setFileFilter(FileExtensions.getToolInfo());
            // On approval the checks run in a fixed order: a selection exists, no other editor
            // holds the file, the subclass allows and validates it, overwriting is confirmed, then
            // the content is built and written. Any failure leaves the dialog open.
            saveAsDialog.addActionListener(event -> {
                if (event.getActionCommand().equals(strings[68])) {
                    File selected = saveAsDialog.getSelectedFile();
                    if (selected == null) {
                        return;
                    }
                    SubtitleEditorBase existing = openFiles.get(FileUtils.canonicalFile(selected));
                    // The editor's own file passes, so it can be re-saved under the same name.
                    if (existing != null && existing != this) {
                        MessageDialog.showError(saveAsDialog,
                                strings[28] + selected.getAbsolutePath() + strings[59]);
                        return;
                    }
                    if (!isFileAllowed(saveAsDialog, selected)) {
                        return;
                    }
                    if (!validateFile(selected, saveAsDialog)) {
                        return;
                    }
                    // No overwrite prompt when the target is already this editor's file.
                    if (selected.exists() && !FileUtils.sameFile(selected, file)) {
                        if (!MessageDialog.confirmFileAction(saveAsDialog, selected)) {
                            return;
                        }
                    }
                    String xmlStr = buildSaveContent(saveAsDialog);
                    if (xmlStr == null) {
                        return;
                    }
                    String ioErr = FileUtils.writeText(selected, StandardCharsets.UTF_8, false, xmlStr);
                    if (ioErr == null) {
                        saveAsDialog.setDialogVisible(false);
                        // Unlike export, a successful save-as switches this editor to the new file
                        // and moves its registry entry.
                        setFile(selected);
                        setModified(false);
                        FileCleaner.register(selected);
                    } else {
                        MessageDialog.showError(saveAsDialog,
                                strings[25] + ioErr);
                    }
                }
            });
        }
        if (initialFiles[0] != null) {
            saveAsDialog.setCurrentDirectory(initialFiles[0]);
        }
        if (initialFiles[1] != null) {
            saveAsDialog.setSelectedFile(initialFiles[1]);
        }
        saveAsDialog.setDialogVisible(true);
    }

    /**
     * Writes the same content as save-as to another file but leaves file, title, registry entry
     * and modified flag untouched. The chooser starts in the current file's folder, or the home
     * directory when untitled.
     */
    protected void showExportDialog() {
        JFrame parent = getParentFrame();
        if (exportDialog != null && exportDialog.getDialog().getOwner() != parent) {
            exportDialog.getDialog().dispose();
            exportDialog = null;
        }
        if (exportDialog == null) {
            File startDir = getInitialDirectory(true);
            exportDialog = createExportDialog(parent, startDir);
            exportDialog.addChoosableFileFilter(FileExtensions.getToolInfo());
            exportDialog.configureFilters();
            exportDialog.setFileFilter(FileExtensions.getToolInfo());
            exportDialog.setCurrentDirectory(startDir);
            exportDialog.addActionListener(event -> {
                if (event.getActionCommand().equals(strings[65])) {
                    File selected = exportDialog.getSelectedFile();
                    if (selected == null) {
                        return;
                    }
                    SubtitleEditorBase existing = openFiles.get(FileUtils.canonicalFile(selected));
                    if (existing != null && existing != this) {
                        MessageDialog.showError(exportDialog,
                                strings[16] + selected.getAbsolutePath() + strings[0]);
                        return;
                    }
                    if (!isFileAllowed(exportDialog, selected)) {
                        return;
                    }
                    // Unlike save-as, any existing target needs confirmation, even the editor's
                    // own file, and validateFile is not consulted.
                    if (selected.exists() && !MessageDialog.confirmFileAction(exportDialog, selected)) {
                        return;
                    }
                    String xmlStr = buildSaveContent(exportDialog);
                    if (xmlStr == null) {
                        return;
                    }
                    String ioErr = FileUtils.writeText(selected, StandardCharsets.UTF_8, false, xmlStr);
                    if (ioErr == null) {
                        exportDialog.setDialogVisible(false);
                        FileCleaner.register(selected);
                    } else {
                        MessageDialog.showError(exportDialog,
                                strings[33] + ioErr);
                    }
                }
            });
        }
        // Rebuilt on every call so the title reflects the editor's current title.
        exportDialog.setDialogTitle(strings[36] + title + strings[69]);
        exportDialog.setDialogVisible(true);
    }

    /**
     * Moves this editor's registry entry to newFile. Null makes the editor untitled, except in
     * translation mode, where null keeps the current file and only refreshes the view.
     */
    protected void setFile(File newFile) {
        if (newFile == null && translationMode) {
            updateView();
            return;
        }
        // The old key is removed before anything else so the registry never keeps a stale entry
        // for this editor.
        if (fileKey != null) {
            openFiles.remove(fileKey);
        }
        String path;
        if (newFile == null) {
            this.file = null;
            this.fileKey = null;
            // With untitledCount at 1 the title ends in "1" and the counter becomes 2, so the next
            // untitled editor gets a new number.
            path = strings[34] + untitledCount + "";
            untitledCount++;
        } else {
            path = newFile.getAbsolutePath();
            this.file = newFile;
            // Titles show the absolute path, while the registry uses the canonical form.
            this.fileKey = FileUtils.canonicalFile(this.file);
        }
        this.title = path;
        if (this.file != null) {
            openFiles.put(fileKey, this);
        }
        updateView();
        refreshTitle();
    }

    public static boolean canDiscardAll() {
        return canDiscardAllLenient(false);
    }

    /**
     * Checks without prompting and stops at the first editor with unsaved changes; an empty set
     * counts as discardable.
     */
    public static boolean canDiscardAllLenient(boolean ignorePrimary) {
        synchronized (instances) {
            for (SubtitleEditorBase window : instances) {
                if (ignorePrimary && window.isPrimary()) {
                    continue;
                }
                if (!window.isDiscardable()) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean hasOpenInstances() {
        synchronized (instances) {
            return !instances.isEmpty();
        }
    }

    /**
     * Translation-mode editors never block discarding, whatever their modified flag.
     */
    public boolean isDiscardable() {
        return translationMode || !modified;
    }

    /**
     * The label is the file name without its extension, the full name when stripping yields null,
     * or the stored title for an untitled editor.
     */
    private void updateTitle() {
        if (titleUpdater == null) {
            titleUpdater = new MethodListDialog(getParentFrame(), new TitleListener(this));
        }
        String label = title;
        if (file != null) {
            label = FileExtensions.stripExtension(file.getName());
            if (label == null) {
                label = file.getName();
            }
        }
        titleUpdater.showDialog(panel, label);
    }

    /**
     * Keeps the view and every control that mirrors the subviewer state in agreement; the menu
     * check item may not exist yet.
     */
    private void setSubviewerVisible(boolean visible) {
        view.setSubviewerHidden(!visible);
        subviewerToggle.setSelected(visible);
        subviewerToggleAlt.setSelected(visible);
        if (checkItem != null) {
            checkItem.setSelected(visible);
        }
    }

    /**
     * A null message hides its label. The warning label can appear only next to an error, and only
     * when isWarning is set; validate re-lays the toolbar after visibility changes.
     */
    protected void showMessages(String infoMsg, String errMsg, boolean isWarning) {
        if (infoMsg == null) {
            infoLabel.setVisible(false);
        } else {
            infoLabel.setText(infoMsg);
            infoLabel.setVisible(true);
        }
        if (errMsg == null) {
            errorLabel.setVisible(false);
            warningLabel.setVisible(false);
        } else {
            errorLabel.setText(errMsg);
            errorLabel.setVisible(true);
            warningLabel.setVisible(isWarning);
        }
        errorLabel.getParent().validate();
    }

    /**
     * Returns true when it is fine to drop the current content: in translation mode, when
     * unmodified, after a successful save or on an explicit discard. A three-way save prompt is
     * offered only when the editor has a file and requireSave is set; otherwise a yes/no maps to
     * discard or cancel.
     */
    public boolean confirmDiscardChanges(boolean requireSave) {
        if (translationMode) {
            return true;
        }
        if (!modified) {
            return true;
        }
        SaveChoice choice;
        if (file != null && requireSave) {
            choice = MessageDialog.askSaveChoice(getParentFrame(),
                    strings[49], strings[84]);
        } else {
            choice = MessageDialog.askConfirm(getParentFrame(), strings[46])
                    ? SaveChoice.DISCARD : SaveChoice.CANCEL;
        }
        if (choice == SaveChoice.SAVE) {
            // A failed save returns false, so the caller keeps the unsaved content.
            return saveToFile();
        }
        return choice == SaveChoice.DISCARD;
    }

    /**
     * Clearing the fields makes the show methods build fresh choosers next time; the view's
     * resources are released last, so view must exist.
     */
    protected void disposeDialogs() {
        if (openDialog != null) {
            openDialog.getDialog().dispose();
            openDialog = null;
        }
        if (saveAsDialog != null) {
            saveAsDialog.getDialog().dispose();
            saveAsDialog = null;
        }
        if (exportDialog != null) {
            exportDialog.getDialog().dispose();
            exportDialog = null;
        }
        view.releaseResources();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onInit() {
    }

    public File getFile() {
        return file;
    }

    /**
     * Prefers the folder of the current file and falls back to the subclass home directory.
     */
    private File getInitialDirectory(boolean forExport) {
        if (file != null) {
            File parent = file.getParentFile();
            if (parent != null) {
                return parent;
            }
        }
        return getHomeDirectory(forExport);
    }

    /**
     * Returns the parsed document, or null after showing an error that names the file and the
     * parser message.
     */
    public static Node loadXmlDocument(File file, Component parent) {
        String[] errorHolder = new String[1];
        Node doc = XmlUtils.parseFile(file, errorHolder);
        if (doc == null) {
            MessageDialog.showError(parent,
                    strings[78] + file.getAbsolutePath() + strings[1] + errorHolder[0]);
            return null;
        }
        return doc;
    }

    /**
     * Returns true only when the document replaced this editor's content. If any editor, this one
     * included, already holds the file, the user either reloads that editor, which returns false,
     * or opens a detached copy that stays untitled.
     */
    public boolean openDocument(Node doc, File file, Component parent) {
        String pathKey = file.getAbsolutePath();
        SubtitleEditorBase existing = openFiles.get(FileUtils.canonicalFile(file));
        File targetFile = file;

        if (existing != null) {
            String existingTitle = "";
            if (!existing.title.equals(pathKey)) {
                existingTitle = strings[85] + existing.title + strings[4];
            }
            if (MessageDialog.askYesNo(parent,
                    strings[16] + pathKey + strings[23] + existingTitle + strings[19],
                    strings[13])) {
                existing.reload();
                return false;
            }
            targetFile = null;
        }

        // Checked after the duplicate prompt, so a reload request never asks about this editor's
        // unsaved changes.
        if (!confirmDiscardChanges(false)) {
            return false;
        }

        try {
            view.readXml(doc, 100);
            Element root = XmlUtils.getRootElement((Document) doc, strings[45]);
            Dimension minSize = getMinimumWindowSize();

            Dimension windowSize = null;
            Element windowSizeEl = XmlUtils.findChildElement(root, strings[21], false);
            if (windowSizeEl != null) {
                int w = XmlUtils.getInteger(windowSizeEl, "");
                int h = XmlUtils.getInteger(windowSizeEl, "");
                // Stored window sizes can only grow to the minimum; there is no screen cap here.
                windowSize = new Dimension(Math.max(w, minSize.width), Math.max(h, minSize.height));
            }

            Dimension dividerSize = null;
            Element dividerEl = XmlUtils.findChildElement(root, strings[38], false);
            if (dividerEl != null) {
                int dx = XmlUtils.getInteger(dividerEl, "");
                int dy = XmlUtils.getInteger(dividerEl, "");
                Dimension screenSize = getParentFrame().getGraphicsConfiguration().getBounds().getSize();
                // Each axis is first capped at the parent screen's bounds, then raised to the
                // minimum, so the minimum wins on a small screen. With a 1920 wide screen and 400
                // minimum, 5000 becomes 1920 and 100 becomes 400.
                dividerSize = new Dimension(
                        Math.max(Math.min(dx, screenSize.width), minSize.width),
                        Math.max(Math.min(dy, screenSize.height), minSize.height));
            }

            Dimension frameSize = XmlUtils.getDimension(root, strings[10], false);
            if (frameSize != null) {
                // Same cap-then-minimum clamp as the divider, but against the subclass screen
                // bounds.
                Dimension screenSize = getScreenBounds().getSize();
                frameSize.width = Math.min(frameSize.width, screenSize.width);
                frameSize.width = Math.max(frameSize.width, minSize.width);
                frameSize.height = Math.min(frameSize.height, screenSize.height);
                frameSize.height = Math.max(frameSize.height, minSize.height);
            }
            // Any of the three may be null when its element was missing.
            applyWindowSizes(dividerSize, windowSize, frameSize);

            savedState = XmlUtils.getTextOrDefault(root, strings[80], false, null);
        } catch (XmlParseException e) {
            String errMsg = ExceptionText.getMessageOrCause(e);
            MessageDialog.showError(parent,
                    strings[86] + pathKey + strings[44] + errMsg);
            return false;
        }

        // targetFile is null for a detached copy, which makes the editor untitled.
        setFile(targetFile);
        setModified(false);
        return true;
    }

    /**
     * Builds the toolbar and stores it in toolBar; the message labels and toggles are kept in
     * fields for later use. errorLabel is created first because the always-on-top and subviewer
     * buttons take it as an argument. initHeaderControls runs once the toolbar exists and before
     * any button is added.
     */
    protected JComponent createToolBar(ActionListener listener) {
        errorLabel = new ColoredLabel(" ", ColorName.BLUE, ColorName.GREEN, ColorSchemeDefaults.getInstance());
        errorLabel.setBorder(null);
        errorLabel.setVisible(false);

        warningLabel = new ColoredLabel(strings[71], ColorName.BLUE, ColorName.GREEN, ColorSchemeDefaults.getInstance());
        warningLabel.setBorder(null);
        warningLabel.setVisible(false);

        toolBar = new JToolBar();
        toolBar.setMargin(new Insets(0, 0, 0, 0));

        initHeaderControls();

        alwaysOnTopToggle = ButtonFactory2.createAlwaysOnTopButton(errorLabel);
        // Needs getParentFrame to return a frame at this point.
        syncAlwaysOnTop();
        alwaysOnTopToggle.addActionListener(listener);

        infoLabel = new TextLabel(" ");
        infoLabel.setBorder(null);
        infoLabel.setVisible(false);

        toolBar.add(alwaysOnTopToggle);
        subviewerToggle = new WindowToggleButton(
                this,
                IconFactory.create(IconKey.HIDE_SUBVIEWER, 10),
                IconFactory.create(IconKey.SHOW_SUBVIEWER, 10),
                strings[72], strings[47],
                errorLabel);
        subviewerToggle.setToolTipText("");
        subviewerToggle.setActionCommand(strings[8]);
        subviewerToggle.addActionListener(listener);
        toolBar.add(subviewerToggle);

        // Shares the action command of the main toggle, so both go through the same branch of
        // handleAction; it goes into toggleComponents rather than onto this toolbar.
        subviewerToggleAlt = new ShowSubviewerToggle(
                this,
                IconFactory.create(IconKey.HIDE_SUBVIEWER, 10),
                IconFactory.create(IconKey.SHOW_SUBVIEWER, 10),
                strings[30], strings[2],
                errorLabel);
        subviewerToggleAlt.setToolTipText("");
        subviewerToggleAlt.setActionCommand(strings[8]);
        subviewerToggleAlt.addActionListener(listener);

        toggleComponents = new ArrayList<>();
        toggleComponents.add(subviewerToggleAlt);

        toolBar.add(new JLabel(" "));
        toolBar.add(errorLabel);
        toolBar.add(new JLabel(" "));
        toolBar.add(warningLabel);
        toolBar.add(new JLabel(" "));
        toolBar.add(infoLabel);

        return toolBar;
    }

    /**
     * Copies the frame's always-on-top state to the toggle and menu item, touching only those that
     * exist and are out of step.
     */
    protected void syncAlwaysOnTop() {
        boolean alwaysOnTop = getParentFrame().isAlwaysOnTop();
        if (alwaysOnTopToggle != null && alwaysOnTopToggle.isSelected() != alwaysOnTop) {
            alwaysOnTopToggle.setSelected(alwaysOnTop);
        }
        if (alwaysOnTopItem != null && alwaysOnTopItem.isSelected() != alwaysOnTop) {
            alwaysOnTopItem.setSelected(alwaysOnTop);
        }
    }

    /**
     * Starts in the home directory, not the current file's folder. The chooser stays open when
     * loading fails or openDocument returns false, for instance after a reload request.
     */
    private void showOpenDialog() {
        JFrame parent = getParentFrame();
        if (openDialog != null && openDialog.getDialog().getOwner() != parent) {
            openDialog.getDialog().dispose();
            openDialog = null;
        }
        if (openDialog == null) {
            File startDir = getHomeDirectory(false);
            openDialog = createOpenDialog(parent, startDir);
            openDialog.addChoosableFileFilter(FileExtensions.getToolInfo());
            openDialog.configureFilters();
            openDialog.setFileFilter(FileExtensions.getToolInfo());
            openDialog.setCurrentDirectory(startDir);
            openDialog.addActionListener(event -> {
                if (event.getActionCommand().equals(strings[65])) {
                    File selected = openDialog.getSelectedFile();
                    if (selected == null) {
                        return;
                    }
                    Node xmlDoc = loadXmlDocument(selected, openDialog);
                    if (xmlDoc != null && openDocument(xmlDoc, selected, openDialog)) {
                        openDialog.setDialogVisible(false);
                    }
                }
            });
        }
        openDialog.setDialogVisible(true);
    }

    /**
     * On a 1920 by 1080 screen a normal editor asks for 960 by 540 and a translation editor for
     * 640 by 540, each raised to the frame's minimum size.
     */
    public void resizeToFit() {
        Dimension screenSize = getScreenBounds().getSize();
        int useWidth;
        int useHeight;
        if (translationMode) {
            useWidth = screenSize.width / 3;
            useHeight = screenSize.height / 2;
        } else {
            useWidth = screenSize.width / 2;
            useHeight = screenSize.height / 2;
        }
        Dimension curMin = getParentFrame().getMinimumSize();
        setWindowSize(
                Math.max(useWidth, curMin.width),
                Math.max(useHeight, curMin.height));
    }

    /**
     * Must run before the other methods that use view, panel or toolBar. It creates the view,
     * makes it the action target, and wires the toolbar to handleAction.
     */
    protected void initLayout(ViewOptions viewOpts, Container frame) {
        view = new DebugSession(viewOpts, false, true, translationMode, getViewSettings(), panelIndex);
        frame.setLayout(new BorderLayout());
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        actionTarget = view;
        panel.add(view, strings[20]);
        frame.add(panel, strings[22]);
        createToolBar(actionHandler);
        frame.add(toolBar, strings[74]);
        toolBar.updateUI();
    }

    protected MenuItemAction createOptionsModel() {
        // Both check items start from the view's current settings so the menu matches the loaded
        // document.
        ResizableCheckBoxMenuItem resize = new ResizableCheckBoxMenuItem(strings[73], view.isResizeEnabled());
        ResizableCheckBoxMenuItem autofix = new ResizableCheckBoxMenuItem(strings[40], view.isAutoFixEnabled());
        return new OptionsPanel(65535, strings[12], (char) 0, null, false, new Object[]{
                resize, autofix,
                strings[53]
        }, actionHandler);
    }

    protected MenuItemAction createViewOptions() {
        return new OptionsPanel(65535, strings[17], (char) 0, null, false, new Object[]{
                new ActionMenuItem(strings[79]),
                new ActionMenuItem(strings[67])
        }, actionHandler);
    }

    protected void createCheckItems() {
        // Starts unchecked; setSubviewerVisible keeps it in step afterwards.
        checkItem = new ResizableCheckBoxMenuItem(strings[43], false);
        // optionItem stays null in translation mode.
        if (!translationMode) {
            optionItem = new ResizableCheckBoxMenuItem(strings[41], view.isExtraOptionEnabled());
        }
    }

    protected static Object[] createTableHeaders() {
        Object[] headers = new Object[4];
        headers[0] = new ActionMenuItem(65535, strings[15]);
        headers[1] = new ActionMenuItem(65535, strings[62]);
        headers[2] = new ActionMenuItem(65535, strings[87]);
        headers[3] = new ActionMenuItem(65535, strings[32]);
        return headers;
    }

    protected static Object[] createToolbarItems() {
        // Slot 4 is left null, and slot 7 adds the 0x40 modifier bit to slot 5's shortcut on the
        // same S key so the two shortcuts differ.
        Object[] items = new Object[9];
        items[0] = new ActionMenuItem(65535, strings[48], strings[9]);
        items[1] = new ActionMenuItem(65535, strings[60]);
        items[2] = new ActionMenuItem(65535, strings[39], 'p', null, 0, 0, null);
        items[3] = new ActionMenuItem(65535, strings[82], 'l', null, KeyEvent.VK_W, SwingUtil.shortcutMask, null);
        items[4] = null;
        items[5] = new ActionMenuItem(65535, strings[24], (char) 0, null, KeyEvent.VK_S, SwingUtil.shortcutMask, null);
        items[6] = new ActionMenuItem(strings[29]);
        items[7] = new ActionMenuItem(65535, strings[35], (char) 0, null,
                KeyEvent.VK_S, SwingUtil.shortcutMask | 0x40, null);
        items[8] = new ActionMenuItem(65535, strings[61]);
        return items;
    }

    protected static AbstractButton[] createToolbarButtons() {
        AbstractButton[] buttons = new AbstractButton[2];
        buttons[0] = new ToolbarButton(
                strings[14],
                strings[63],
                IconLoader.getIcon(IconKind.OPEN),
                0);
        buttons[1] = new ToolbarButton(
                strings[6],
                strings[76],
                IconLoader.getIcon(IconKind.SAVE),
                0);
        return buttons;
    }

    /**
     * Returns true when the command was handled here and false for unknown commands, so subclasses
     * can try their own. checked is the source button's selection state, or false for any other
     * source.
     */
    protected boolean handleAction(ActionEvent event) {
        String cmd = event.getActionCommand();
        boolean checked = event.getSource() instanceof AbstractButton
                ? ((AbstractButton) event.getSource()).isSelected()
                : false;
        if (cmd.equals(strings[50])) {
            // Option and grid changes mark the editor modified only when the value really differs,
            // so re-selecting the same state leaves it clean.
            if (view.isResizeEnabled() != checked) {
                setModified(true);
                view.setResizeEnabled(checked);
            }
        } else if (cmd.equals(strings[5])) {
            if (view.isAutoFixEnabled() != checked) {
                setModified(true);
                view.setAutoFixEnabled(checked);
                view.repaint();
            }
        } else if (cmd.equals(strings[70])) {
            GridDialogs.showGridDialog(getParentFrame(), view.getGrid(),
                    strings[26],
                    DEFAULT_LIMIT, grid -> {
                        // Runs when the grid dialog reports a result; an unchanged grid neither
                        // marks modified nor repaints.
                        if (!view.getGrid().equals(grid)) {
                            setModified(true);
                            view.setGrid(grid);
                            view.repaint();
                        }
                    });
        } else if (cmd.equals(strings[75])) {
            view.setAllExpanded(true);
        } else if (cmd.equals(strings[37])) {
            view.setAllExpanded(false);
        } else if (cmd.equals(strings[51]) || cmd.equals(strings[56])) {
            setSubviewerVisible(checked);
        } else if (cmd.equals(strings[83])) {
            view.setHighlightEnabled(checked);
        } else if (cmd.equals(strings[77])) {
            view.zoomIn();
        } else if (cmd.equals(strings[52])) {
            view.zoomOut();
        } else if (cmd.equals(strings[58])) {
            view.resetZoom();
        } else if (cmd.equals(strings[54])) {
            updateTitle();
        } else if (cmd.equals(strings[7])) {
            // Resetting the view asks first, because it throws away unsaved content.
            if (confirmDiscardChanges(false)) {
                view.reset();
            }
        } else if (cmd.equals(strings[14])) {
            showOpenDialog();
        } else if (cmd.equals(strings[66])) {
            setFloating(true);
        } else if (cmd.equals(strings[6])) {
            // An untitled editor has nowhere to save, so plain save falls back to save-as.
            if (file == null) {
                showSaveAsDialog();
            } else {
                saveToFile();
            }
        } else if (cmd.equals(strings[18])) {
            showSaveAsDialog();
        } else if (cmd.equals(strings[11])) {
            showExportDialog();
        } else if (cmd.equals(strings[31])) {
            // Saves every non-translation editor, clean ones included; the result is ignored here.
            canCloseAll(false, getParentFrame());
        } else {
            return false;
        }
        return true;
    }

    public DebugSession getView() {
        return view;
    }

    /**
     * Owner for the choosers and prompts; the show methods rebuild a chooser when this value
     * changes.
     */
    protected abstract JFrame getParentFrame();

    protected abstract JFrame getFocusableFrame();

    public abstract void setVisibleState(boolean visible);

    protected abstract void reload();

    public abstract void updateView();

    protected abstract Dimension getWindowSize();
    protected abstract Dimension getMinimumWindowSize();
    protected abstract Dimension getDividerSize();
    protected abstract Dimension getFrameSize();

    protected abstract FileChooserBase createOpenDialog(JFrame parent, File initialDir);
    protected abstract FileChooserBase createSaveDialog(JFrame parent, File initialDir);
    protected abstract FileChooserBase createExportDialog(JFrame parent, File initialDir);
    protected abstract boolean isFileAllowed(Component parent, File file);
    /**
     * Must return at least two slots: the start directory, then the preselected file; either may
     * be null.
     */
    protected abstract File[] getInitialFiles();
    protected abstract boolean validateFile(File file, Component parent);
    protected abstract void refreshTitle();
    protected abstract String getFileTypeName();
    protected abstract File getHomeDirectory(boolean forExport);

    protected abstract Rectangle getScreenBounds();
    protected abstract void setWindowSize(int width, int height);
    /**
     * Receives the clamped sizes from openDocument; any argument may be null.
     */
    protected abstract void applyWindowSizes(Dimension dividerSizeHint, Dimension windowSize, Dimension frameSize);

    protected abstract void initHeaderControls();
    protected abstract ViewSettings getViewSettings();
    protected abstract void setFloating(boolean floating);
    protected abstract boolean isPrimary();

    /**
     * toCharArray gives a new array, so decode can change it in place. A one-character chunk also
     * has that character XORed with 0x3f; longer chunks are returned unchanged.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3f;
        }
        return chars;
    }

    // XORs each character with the key and a position-dependent mask.
    private static String decode(int key, char[] chars) {
        // The mask repeats every seven positions, so the effective XOR value is key ^ mask. With
        // key 115 at position 0 that is 115 ^ 83 = 32.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 4;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning makes each table entry the shared canonical instance of its text.
        return new String(chars).intern();
    }
}
