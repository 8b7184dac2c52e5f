package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultButtonModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;
import solsavo.viewer.jgrdi.DebugContext;

/**
 * Debugger panel with the step and canvas actions and the session views.
 */
public class DebuggerPanel extends JPanel implements ResultCallback
{
    private final JSplitPane topSplitPane;
    private final JSplitPane bottomSplitPane;
    private final FormPanel rightPanel;
    private final VariableTreePanel watchView;
    private final FramesView framesView;
    private final VariablesView variablesView;
    private final ExpansionTree sourceView;
    private final ThreadsView threadsView;
    
    Workspace session;
    
    private final transient ProcessListener sessionListener = new DebugProcessListener(this);
    private final transient OutputListener stepListener = changeEvent -> {
        Session session = changeEvent.getSession();
        SwingUtilities.invokeLater(() -> {
            if (session != this.session) {
                return;
            }
            onSelectionChanged(changeEvent);
        });
    };
    private final transient BreakpointListener breakpointListener = flagEvent -> {
        Session session = flagEvent.getSession();
        SwingUtilities.invokeLater(() -> {
            if (session != this.session) {
                return;
            }
            onViewChanged(flagEvent);
        });
    };
    private final JPanel controlPanel;
    private final OptionComboBox historyCombo;
    private DebuggerSettingsDialog settingsDialog;
    StepPolicy stepPolicy = StepPolicy.DEFAULT;
    ErrorMode errorMode = ErrorMode.SAFE;
    List<String> sourceFiles;
    List<String> arguments;
    boolean refreshEnabled;
    
    private boolean spool;
    private boolean stepSize;
    private boolean autoStep;
    private boolean initialLayout;
    private boolean stepBreak;
    private boolean autoResume;
    
    private List<ListenerCallback> listeners;
    private final TimeControl canvasHost;
    
    private int stateFlags;
    private int debugState;
    private int viewFlags;
    private int sessionFlags;
    
    private JDialog outputDialog;
    private JTextArea outputArea;
    private final Collection<MenuItemAction> menus;
    private final Collection<Action> enabledActions;
    private final Collection<Action> keyboardActions;
    
    private final Action stepOverAction;
    private final CommandAction stepIntoAction;
    private final Action stepOutAction;
    private final Action forcedStepOverAction;
    private final CommandAction forcedStepIntoAction;
    private final Action forcedStepOutAction;
    private final Action runToCursorAction;
    private final CommandAction suspendAction;
    private final Action resumeAction;
    private final Action autoStepAction;
    private final Action stepBreakAction;
    private final Action autoResumeAction;
    private final Action stepSizeAction;
    private final Action spoolAction;
    private final Action toggleAction;
    private final Action infoAction;
    private final CommandAction runInCanvasAction;
    private final CommandAction playAction;
    private final Collection<Action> playActions;
    private final Action canvasAction;
    private final CommandAction pauseAction;
    private final Action stopAction;
    private final Action buttonAction;
    private final Action newInstanceAction;
    private final Action invokeAction;
    
    /**
     * Creates the debugger panel.
     */
    public DebuggerPanel()
    {
        super(false);
        parseArgs(keywordList, false);
        parseArgs(keywordList, true);
        this.refreshEnabled = true;
        this.initialLayout = true;
        canvasHost = new TimeControl();
        canvasHost.addListener(level -> {
            if (session != null) {
                session.setZoom(level);
            }
        });
        menus = new HashSet<>();
        enabledActions = new HashSet<>();
        keyboardActions = new HashSet<>();
        stepOverAction = createStepAction(strings[46], IconType.STEP_OVER, 40, 512, strings[102], strings[120], 2);
        stepIntoAction = createStepAction(strings[63], IconType.STEP_IN, 39, 512, strings[96], strings[67], 2);
        stepOutAction = createStepAction(strings[130], IconType.STEP_OUT, 37, 512, strings[109], strings[28], 2);
        forcedStepOverAction = createStepAction(strings[79], IconType.FORCED_STEP_OVER, 40, 640, strings[24], strings[101], 2);
        forcedStepIntoAction = createStepAction(strings[21], IconType.FORCED_STEP_IN, 39, 640, strings[81], strings[22], 2);
        forcedStepOutAction = createStepAction(strings[88], IconType.FORCED_STEP_OUT, 37, 640, strings[91], strings[89], 2);
        runToCursorAction = createStepAction(strings[112], IconType.RUN_TO_CURSOR, 37, 576, strings[139], strings[44], 2);
        suspendAction = createStepAction(strings[14], IconType.SUSPEND, 38, 576, strings[140], strings[50], 4);
        resumeAction = createStepAction(strings[131], IconType.RESUME, 40, 576, strings[8], strings[138], 4);
        autoStepAction = createToggleAction(strings[83], IconType.AUTO_STEP_OFF, IconType.AUTO_STEP, strings[7], strings[31], strings[65], false, 0);
        stepBreakAction = createToggleAction(strings[15], IconType.STEP_BREAK_OFF, IconType.STEP_BREAK, strings[80], strings[54], strings[126], stepBreak, 0);
        autoResumeAction = createToggleAction(strings[97], IconType.AUTO_RESUME_OFF, IconType.AUTO_RESUME, strings[121], strings[98], strings[103], autoResume, 0);
        stepSizeAction = createToggleAction(strings[60], IconType.STEP_SIZE_OFF, IconType.STEP_SIZE, strings[106], strings[142], strings[85], false, 256);
        spoolAction = createToggleAction(strings[73], IconType.SPOOL_OFF, IconType.SPOOL, strings[51], strings[20], strings[11], false, 0);
        toggleAction = createStepAction(strings[12], null, 0, 0, strings[128], strings[125], 1);
        infoAction = createStepAction(strings[86], IconType.INFO, 0, 0, strings[100], strings[78], 1);
        runInCanvasAction = createStepAction(strings[34], IconType.RUN_IN_CANVAS, 82, SwingUtil.shortcutMask, strings[53], strings[143], 512);
        playAction = createStepAction(strings[124], IconType.PLAY, 71, SwingUtil.shortcutMask, strings[137], strings[82], 209);
        playActions = new HashSet<>();
        canvasAction = createStepAction(strings[9], IconType.CANVAS, 0, 0, strings[18], strings[58], 0);
        pauseAction = createStepAction(strings[52], IconType.PAUSE, 0, 0, strings[99], strings[132], 32);
        stopAction = createStepAction(strings[66], IconType.STOP, 69, SwingUtil.shortcutMask, strings[47], strings[43], 1);
        buttonAction = createStepAction(strings[92], null, 0, 0, strings[70], strings[71], 1);
        newInstanceAction = createStepAction(strings[133], IconType.NEW_INSTANCE, 0, 0, strings[42], strings[61], 0);
        invokeAction = createStepAction(strings[74], IconType.INVOKE, 0, 0, strings[13], strings[135], 0);
        setLayout(new BorderLayout());
        viewFlags = 32;
        stateFlags = 1;
        debugState = 6;
        updateActionStates();
        add(createToolbarPanel(false, null), strings[40]);
        
        topSplitPane = new JSplitPane(0);
        topSplitPane.setOneTouchExpandable(true);
        sourceView = new ExpansionTree();
        JScrollPane pane = new JScrollPane(sourceView);
        pane.setPreferredSize(new Dimension(0, 0));
        pane.setMinimumSize(new Dimension(0, 0));
        JPanel panel = new JPanel(false);
        panel.setLayout(new BorderLayout());
        JLabel label = new JLabel(strings[41]);
        label.setHorizontalAlignment(0);
        panel.add(label, strings[105]);
        panel.add(pane, strings[144]);
        topSplitPane.setTopComponent(panel);
        bottomSplitPane = new JSplitPane(0);
        bottomSplitPane.setOneTouchExpandable(true);
        topSplitPane.setBottomComponent(bottomSplitPane);
        threadsView = new ThreadsView();
        JPanel panel1 = new JPanel(false);
        panel1.setLayout(new BorderLayout());
        JLabel label1 = new JLabel(strings[26]);
        label1.setHorizontalAlignment(0);
        panel1.add(label1, strings[105]);
        panel1.add(threadsView.getComponent(), strings[1]);
        bottomSplitPane.setTopComponent(panel1);
        
        JTabbedPane pane1 = new JTabbedPane();
        watchView = new VariableTreePanel(false, true, true, strings[72]);
        JScrollPane pane2 = new JScrollPane(watchView);
        pane2.setPreferredSize(new Dimension(0, 0));
        pane2.setMinimumSize(new Dimension(0, 0));
        JPanel panel2 = new JPanel(false);
        panel2.setLayout(new BorderLayout());
        panel2.add(pane2, strings[1]);
        pane1.addTab(strings[16], panel2);
        variablesView = new VariablesView();
        pane1.addTab(strings[23], new JScrollPane(variablesView));
        
        controlPanel = new JPanel(false);
        controlPanel.setLayout(new BorderLayout());
        ToggleGroup toolbar = createToolbar();
        controlPanel.add(toolbar, strings[105]);
        framesView = new FramesView();
        JScrollPane pane3 = new JScrollPane(framesView);
        pane3.setPreferredSize(new Dimension(0, 0));
        pane3.setMinimumSize(new Dimension(0, 0));
        controlPanel.add(pane3, strings[1]);
        
        FormPanel buttons = new FormPanel();
        buttons.add(new LabelItem(strings[111]), 1539);
        historyCombo = new HistoryCombo(this, true, strings[104]);
        buttons.add(historyCombo, 10);
        JButton button = new JButton(buttonAction);
        button.setDefaultCapable(false);
        buttons.add(button, 129);
        controlPanel.add(buttons, strings[116]);
        bottomSplitPane.setBottomComponent(pane1);
        
        JPanel panel3 = new JPanel(false);
        panel3.setLayout(new BorderLayout());
        panel3.add(topSplitPane, strings[1]);
        
        // Canvas panel, shown while auto step or auto resume is on
        this.rightPanel = new FormPanel();
        this.rightPanel.add(getCanvasPanel(), 1026);
        this.rightPanel.finishLayout();
        this.rightPanel.setVisible(false);
        panel3.add(this.rightPanel, strings[105]);
        add(panel3, strings[1]);
    }
    
    /**
     * Finds the file that belongs to the name stem of the given file.
     */
    public static File findSourceFile(File file)
    {
        File parent = file.getParentFile();
        if (parent == null) {
            return null;
        }
        
        String stem = FileExtensions.stripExtension(file.getName());
        if (stem == null) {
            return null;
        }
        
        int dotPos = stem.lastIndexOf(46);
        if (dotPos >= 0) {
            stem = stem.substring(0, dotPos);
        }
        
        for (FileFormat format : FileFormat.getAll()) {
            if (FileUtils.matchesName(parent, format.getPattern(103))) {
                return format.getSourceFile();
            }
        }
        
        File[] files = parent.listFiles();
        if (files == null) {
            return null;
        }
        
        String sessionName = stem + ActionHandler.getExtension();
        for (File candidate : files) {
            if (candidate.getName().equals(sessionName)) {
                FileFormat format = FileFormat.forFile(candidate);
                if (format != null) {
                    return format.getSourceFile();
                }
            }
        }
        
        String srcName = stem + strings[57];
        for (File candidate : files) {
            if (candidate.getName().equals(srcName)) {
                return candidate;
            }
        }
        
        for (File candidate : files) {
            if (FileFormat.isProjectFile(candidate)) {
                FileFormat format = FileFormat.forFile(candidate);
                if (format != null) {
                    File match = null;
                    for (File related : format.filesOfKind(1)) {
                        if (StemResolver.stemOf(related, DataModel.charsetOf(related)).equals(stem)) {
                            match = related;
                            break;
                        }
                    }
                    if (match != null) {
                        return format.getSourceFile();
                    }
                }
            }
        }
        
        return null;
    }
    
    private static String joinWords(Iterable<String> iterable)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(strings[108]);
        for (String word : iterable) {
            builder.append(" ");
            builder.append(word);
        }
        return builder.toString();
    }
    
    /**
     * Adds a listener.
     */
    public void addListener(ListenerCallback callback)
    {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(callback);
    }
    
    /**
     * Asks the user when the given format is the current workbench format.
     */
    public boolean confirmSave(Component component, FileFormat format)
    {
        if (AppContext.getMainWindow().getWorkbenchKind() != WorkbenchKind.WORKBENCH) {
            return true;
        }
        
        FileFormat current = AppContext.getMainWindow().getCurrentFormat();
        if (current != null && current == format) {
            String[] strings = DebuggerPanel.strings;
            int choice = MessageDialog.askDialog(component, strings[141], strings[35], strings[117], strings[39]).getButtonIndex();
            if (choice == 0) {
                clearListeners();
                DefaultLocator.instance().update(false, false);
                return true;
            }
            return choice == 1;
        }
        return true;
    }
    
    /**
     * Shows settings dialog.
     */
    public void showSettings()
    {
        if (settingsDialog == null) {
            settingsDialog = new DebuggerSettingsDialog(this, AppContext.getMainWindow());
            settingsDialog.pack();
        }
        settingsDialog.setLocationRelativeTo(AppContext.getMainWindow());
        settingsDialog.setVisible(true);
    }
    
    /**
     * Resets the session in workbench mode once no listener holds it.
     */
    public void maybeResume()
    {
        if (AppContext.getMainWindow().getWorkbenchKind() != WorkbenchKind.WORKBENCH) {
            return;
        }
        if (AppContext.getMainWindow().isBusy()) {
            return;
        }
        if (listeners != null && !listeners.isEmpty()) {
            return;
        }
        if (session != null) {
            session.reset();
        }
    }
    
    public void stepFinished(Component component)
    {
        session.stepFinished();
    }
    
    private void clearListeners()
    {
        if (listeners != null) {
            for (ListenerCallback callback : listeners) {
                callback.onClear();
            }
        }
        listeners = null;
    }
    
    private Action configureAction(CommandAction command, MenuContext context)
    {
        if (context == null) {
            return command;
        }
        Action action = command.copy();
        String[] strings = DebuggerPanel.strings;
        action.putValue(strings[10], context);
        action.putValue(strings[55], strings[87]);
        enabledActions.add(action);
        return action;
    }
    
    private Action configureActionWithModel(CommandAction command, DefaultButtonModel model)
    {
        Action action = command.copy();
        action.putValue(CommandAction.extraKey, model);
        String[] strings = DebuggerPanel.strings;
        action.putValue(strings[87], strings[87]);
        enabledActions.add(action);
        return action;
    }
    
    public MenuItemAction createMenu(MenuContext context)
    {
        Action action = configureAction(playAction, context);
        playActions.add(action);
        return new MenuItemAction(65535, strings[53], 'R', null, false, new Object[]{configureAction(runInCanvasAction, context), action, pauseAction, stopAction}, null);
    }
    
    public List<Action> getPopupActions(MenuContext context)
    {
        List<Action> list = new ArrayList<>();
        list.add(configureAction(runInCanvasAction, context));
        Action action = configureAction(playAction, context);
        playActions.add(action);
        list.add(action);
        list.add(configureActionWithModel(pauseAction, createAutoResumeModel()));
        list.add(stopAction);
        return list;
    }
    
    public JPanel getCanvasPanel()
    {
        return canvasHost.createEntry();
    }
    
    private CommandAction createStepAction(String name, IconType icon, int keyCode, int modifiers, String command, String description, int flags)
    {
        CommandAction action = new StepCommand(this, name, icon, keyCode, modifiers, command, description);
        if (flags != 0) {
            action.putValue(strings[17], flags);
            enabledActions.add(action);
        }
        if (keyCode != 0) {
            keyboardActions.add(action);
        }
        return action;
    }
    
    public final CommandAction createToggleAction(String name, IconType offIcon, IconType onIcon, String command, String description, String tooltip, boolean selected, int flags)
    {
        CommandAction action = new ToggleCommand(this, name, offIcon, onIcon, command, description, tooltip, selected, false);
        if (flags != 0) {
            action.putValue(strings[30], flags);
            enabledActions.add(action);
        }
        return action;
    }
    
    public void bindKeys(JComponent component)
    {
        InputMap inputMap = component.getInputMap(2);
        ActionMap actionMap = component.getActionMap();
        for (Action action : keyboardActions) {
            String id = (String) action.getValue(CommandAction.uniqueIdKey);
            inputMap.put((KeyStroke) action.getValue(strings[129]), id);
            actionMap.put(id, action);
        }
    }
    
    public MenuItemAction createDebugMenu(MenuContext context)
    {
        String[] strings = DebuggerPanel.strings;
        MenuItemAction forcedMenu = new MenuItemAction(65535, strings[48], '\0', null, false,
            new Object[]{forcedStepOverAction, forcedStepIntoAction, forcedStepOutAction}, null);
        MenuItemAction debugMenu = new MenuItemAction(65535, strings[145], 'D', null, false,
            new Object[]{
                stepOverAction, configureAction(stepIntoAction, context), stepOutAction, forcedMenu,
                runToCursorAction, null, suspendAction, resumeAction, null,
                autoStepAction, stepBreakAction, autoResumeAction, null,
                stepSizeAction, spoolAction, null,
                toggleAction, canvasAction, infoAction
            }, null);
        if (session == null) {
            debugMenu.setVisible(false);
        }
        menus.add(debugMenu);
        return debugMenu;
    }
    
    public List<Action> buildToolbarActions(boolean compact, MenuContext context)
    {
        List<Action> list = new ArrayList<>();
        if (!compact) {
            list.add(canvasAction);
        }
        list.add(stepOverAction);
        list.add(configureAction(stepIntoAction, context));
        list.add(stepOutAction);
        list.add(runToCursorAction);
        list.add(null);
        list.add(configureActionWithModel(suspendAction, createAutoResumeModel()));
        list.add(resumeAction);
        list.add(null);
        list.add(autoStepAction);
        list.add(stepBreakAction);
        list.add(autoResumeAction);
        list.add(null);
        list.add(stepSizeAction);
        list.add(spoolAction);
        if (!compact) {
            list.add(null);
            list.add(infoAction);
        }
        return list;
    }
    
    public ToggleGroup createToolbar()
    {
        ToggleGroup toolbar = ButtonFactory2.createToggleGroup();
        toolbar.addAll(new Object[]{canvasAction, null, newInstanceAction, invokeAction});
        return toolbar;
    }
    
    public List<String> getArguments()
    {
        return arguments;
    }
    
    public Workspace getSession()
    {
        return session;
    }
    
    public List<String> getSourceFiles()
    {
        return sourceFiles;
    }
    
    public StepPolicy getStepPolicy()
    {
        return stepPolicy;
    }
    
    public ErrorMode getErrorMode()
    {
        return errorMode;
    }
    
    public String getStepPolicyName()
    {
        return stepPolicy.getName();
    }
    
    public Component getControlPanel()
    {
        return controlPanel;
    }
    
    public void onViewChanged(SessionFlagEvent flagEvent)
    {
        viewFlags = flagEvent.isFlag() ? 16 : 32;
        updateActionStates();
    }
    
    public void onSelectionChanged(SessionChangeEvent changeEvent)
    {
        if (changeEvent.getMode() != Mode.SELECTION) {
            return;
        }
        Change change = changeEvent.getCurrent();
        if (change == null) {
            debugState = 6;
        } else if (change instanceof ItemInfo) {
            debugState = 0;
        } else {
            debugState = 2;
        }
        if (changeEvent.isModified()) {
            debugState |= 0x80;
        }
        updateActionStates();
    }
    
    @Override
    public void openEditor(String name, String text, Component component, int offset)
    {
        DataModel.openFile(name, text, component);
    }
    
    public void showDialog(String title, String text, Component component)
    {
        new HistoryInputDialog(component, title, text, this, null, null, 0);
    }
    
    public void debugFile(File file, Component component)
    {
        DocumentWindow.open(session, file, false, component, null, null, null, -1);
    }
    
    public void debugFileAt(File file, Component component, int flags, String label, String tooltip, int row, int column, int gap)
    {
        DocumentWindow.createFromFile(session, file, component, flags, label, tooltip, row, column, gap);
    }
    
    public void registerMenu(MenuItemAction menu)
    {
        clearMenuActions(menu);
    }
    
    public void removeMenu(MenuItemAction menu)
    {
        clearMenuActions(menu);
        menus.remove(menu);
    }
    
    private void clearMenuActions(MenuItemAction menu)
    {
        for (Component component : menu.getMenuComponents()) {
            if (component instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) component;
                Action action = item.getAction();
                if (action != null) {
                    String[] strings = DebuggerPanel.strings;
                    if (strings[87].equals(action.getValue(strings[87]))) {
                        enabledActions.remove(action);
                        playActions.remove(action);
                    }
                    action.putValue(DebuggerPanel.strings[19], null);
                    item.setAction(null);
                }
            }
        }
    }
    
    public void removeCanvas(JComponent component)
    {
        if (component instanceof DelayHandle) {
            canvasHost.removeEntry((DelayHandle) component);
        }
    }
    
    public void removeActions(Iterable<? extends Action> iterable)
    {
        for (Action action : iterable) {
            if (action != null) {
                String[] strings = DebuggerPanel.strings;
                if (strings[87].equals(action.getValue(strings[87]))) {
                    enabledActions.remove(action);
                    playActions.remove(action);
                }
                action.putValue(DebuggerPanel.strings[19], null);
            }
        }
    }
    
    public void removeListener(ListenerCallback callback)
    {
        if (listeners == null) {
            return;
        }
        listeners.remove(callback);
        if (listeners.isEmpty()) {
            maybeResume();
        }
    }
    
    public void handleCommand(String name, boolean selected, String text)
    {
        String command = name;
        int index = 0;
        String argument = null;
        // Map the command name to its handler
        int choice = -1;
        switch (command.hashCode()) {
            case -1726773380:
                if (command.equals(strings[5])) {
                    choice = 5;
                }
                break;
            case -1123891898:
                if (command.equals(strings[139])) {
                    choice = 6;
                }
                break;
            case -1110108501:
                if (command.equals(strings[80])) {
                    choice = 2;
                }
                break;
            case -911892497:
                if (command.equals(strings[25])) {
                    choice = 10;
                }
                break;
            case -690220402:
                if (command.equals(strings[106])) {
                    choice = 4;
                }
                break;
            case -688856419:
                if (command.equals(strings[7])) {
                    choice = 8;
                }
                break;
            case -608111682:
                if (command.equals(strings[121])) {
                    choice = 9;
                }
                break;
            case -265976301:
                if (command.equals(strings[113])) {
                    choice = 12;
                }
                break;
            case 2490196:
                if (command.equals(strings[137])) {
                    choice = 0;
                }
                break;
            case 2587682:
                if (command.equals(strings[47])) {
                    choice = 3;
                }
                break;
            case 76887510:
                if (command.equals(strings[99])) {
                    choice = 1;
                }
                break;
            case 152863726:
                if (command.equals(strings[18])) {
                    choice = 15;
                }
                break;
            case 653722994:
                if (command.equals(strings[59])) {
                    choice = 7;
                }
                break;
            case 829866053:
                if (command.equals(strings[75])) {
                    choice = 11;
                }
                break;
            case 1252186263:
                if (command.equals(strings[100])) {
                    choice = 13;
                }
                break;
            case 1270016024:
                if (command.equals(strings[94])) {
                    choice = 14;
                }
                break;
            default:
                break;
        }
        switch (choice) {
            case 0:
                setAutoStep(true);
                command = strings[96];
                break;
            case 1:
                setAutoStep(false);
                return;
            case 2:
                setStepBreak(selected);
                return;
            case 3:
                setAutoStep(false);
                DefaultLocator.instance().closeAll();
                return;
            case 4:
                setStepSize(selected);
                return;
            case 5:
                setSpool(selected);
                return;
            case 6: {
                RecentItem recent = DataModel.findPending(session.isActive());
                if (recent == null) {
                    return;
                }
                session.setCategory(recent.getName(), recent.getCategory());
                break;
            }
            case 7: {
                String comboText = historyCombo.getText();
                historyCombo.commitEditorText();
                session.registerPanel(comboText, controlPanel);
                return;
            }
            case 8:
                setAutoStep(selected);
                return;
            case 9:
                setAutoResume(selected);
                return;
            case 10: {
                String[] strings = DebuggerPanel.strings;
                showDialog(strings[69], strings[76], this);
                return;
            }
            case 11: {
                String[] strings = DebuggerPanel.strings;
                showDialog(strings[27], strings[84], this);
                return;
            }
            case 12: {
                String[] strings = DebuggerPanel.strings;
                showDialog(strings[118], strings[4], this);
                return;
            }
            case 13:
                bindCanvas(this);
                return;
            case 14: {
                int processIndex;
                if (session != null) {
                    processIndex = session.getIndex();
                } else {
                    processIndex = ProcessPicker.showItemPicker(this);
                    if (processIndex == -1) {
                        return;
                    }
                }
                new DocumentWindow(session, null, null, null, null, null, null, null, null, processIndex).setVisibleState(true);
                break;
            }
            case 15:
                AppContext.getMainWindow().addPanel(this);
                break;
            default:
                break;
        }
        if (session == null) {
            return;
        }
        if (command.equals(strings[96])) {
            argument = text;
        }
        session.insertRow(command, null, this, index, canvasHost.getDelay(), 0, argument);
    }
    
    public void setAutoStep(boolean enabled)
    {
        if (autoStep == enabled) {
            return;
        }
        autoStep = enabled;
        autoStepAction.putValue(strings[33], autoStep);
        playAction.putValue(strings[110], autoStep ? strings[32] : strings[77]);
        for (Action action : playActions) {
            action.putValue(strings[110], autoStep ? strings[93] : strings[77]);
        }
        rightPanel.setVisible(autoStep || autoResume);
        if (session != null) {
            session.setLayoutFlags(autoStep, autoResume, canvasHost.getDelay());
        }
    }
    
    public void setDirty(boolean value)
    {
        this.readOnly = value;
        updateActionStates();
    }
    
    public void setSession(Workspace newSession)
    {
        if (this.session != null) {
            this.session.removeProcessListener(sessionListener);
            this.session.removeOutputListener(stepListener);
            this.session.removeBreakpointListener(breakpointListener);
        }
        this.session = newSession;
        sourceView.setSession(this.session);
        threadsView.setSession(this.session);
        watchView.setSession(this.session);
        framesView.setSession(this.session);
        variablesView.setSession(this.session);
        Action canvasAction = this.canvasAction;
        String[] strings = DebuggerPanel.strings;
        canvasAction.putValue(strings[136], this.session == null ? strings[114] : strings[127]);
        viewFlags = 32;
        debugState = 6;
        stateFlags = this.session == null ? 1 : 0;
        sessionFlags = this.session != null && !this.session.isModified() ? 256 : 0;
        updateActionStates();
        for (MenuItemAction menu : menus) {
            menu.setVisible(this.session != null);
        }
        if (settingsDialog != null) {
            settingsDialog.setSessionAvailable(this.session != null);
        }
        if (this.session == null) {
            watchView.setData(new TreeData<>(null, null, true, true));
            clearListeners();
            AppContext.resetState();
            setDirty(false);
        } else {
            watchView.setData(new TreeData<>(this.session.getValueInfo((DebugContext) null), null, true, true));
            this.session.addProcessListener(sessionListener);
            this.session.addOutputListener(stepListener);
            this.session.addBreakpointListener(breakpointListener);
            this.session.setIndex(stepSize ? 1 : 0);
            this.session.setWrap(spool);
            this.session.setEditable(stepBreak);
            this.session.setLayoutFlags(autoStep, autoResume, canvasHost.getDelay());
            this.session.setVisible(refreshEnabled);
            DataModel.attachWorkspace(this.session);
            setDirty(false);
            this.session.pack();
        }
    }
    
    public void setStepPolicy(StepPolicy policy)
    {
        stepPolicy = policy;
        if (settingsDialog != null && settingsDialog.stepPolicyCombo != null) {
            settingsDialog.stepPolicyCombo.setSelectedItem(stepPolicy.getLabel());
        }
    }
    
    public void setErrorMode(ErrorMode mode)
    {
        errorMode = mode;
        if (settingsDialog != null && settingsDialog.errorModeCombo != null) {
            settingsDialog.errorModeCombo.setSelectedItem(errorMode.getLabel());
        }
    }
    
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible && initialLayout) {
            initialLayout = false;
            topSplitPane.setDividerLocation(topSplitPane.getMinimumDividerLocation());
            int minimumDividerLocation = bottomSplitPane.getMinimumDividerLocation();
            int maximumDividerLocation = bottomSplitPane.getMaximumDividerLocation();
            bottomSplitPane.setDividerLocation(minimumDividerLocation + (maximumDividerLocation - minimumDividerLocation) / 4);
        }
    }
    
    public void bindCanvas(JComponent component)
    {
        if (session == null) {
            return;
        }
        session.setDocument((Notifier) text -> {
            SwingUtilities.invokeLater(() -> showOutput(text, component));
        });
    }
    
    public void onClose()
    {
        setAutoStep(false);
        if ((debugState & 0x80) == 0) {
            return;
        }
        DefaultLocator.instance().closeAll();
    }
    
    public void notifyReset()
    {
        if (listeners == null) {
            return;
        }
        for (ListenerCallback callback : listeners) {
            callback.onReset();
        }
    }
    
    final boolean isSessionRunning()
    {
        return session != null && session.isEnabled();
    }
    
    private ToggleGroup createToolbarPanel(boolean compact, MenuContext context)
    {
        ToggleGroup toolbar = ButtonFactory2.createToggleGroup();
        toolbar.addAll(buildToolbarActions(compact, context));
        return toolbar;
    }
    
    private boolean checkAccess(String name)
    {
        if (SourceNames.isUnavailable()) {
            return true;
        }
        String defaultName = SourceNames.getDefaultName();
        String[] strings = DebuggerPanel.strings;
        MessageDialog.showError(this, strings[36] + name + strings[107] + defaultName);
        return false;
    }
    
    static void openSourceFile(File file, JComponent component, FileFormat format, File sourceFile, int flags)
    {
        if (file == null) {
            MessageDialog.showError(component, strings[56]);
            return;
        }
        if (!file.exists()) {
            MessageDialog.showError(component, strings[115]);
            return;
        }

        File parentFile = file.getParentFile();
        String filePath;
        if (parentFile == null) {
            filePath = file.getAbsolutePath();
            String[] strings = DebuggerPanel.strings;
            MessageDialog.showError(component, strings[2] + filePath + strings[90]);
            return;
        }
        String stem;
        if (format != null) {
            SourceOpener.open(format, null, sourceFile, flags, component, null,
                EnumSet.of(OpenFlag.DEBUG, OpenFlag.CANVAS, OpenFlag.CANVAS_OPEN), null,
                DataModel.isAutoWrap() ? 32 : 0);
            return;
        }
        stem = FileExtensions.stripExtension(file.getName());
        if (stem == null) {
            filePath = file.getAbsolutePath();
            String dirName = FileExtensions.getDirectoryName();
            String[] strings = DebuggerPanel.strings;
            MessageDialog.showError(component, strings[3] + filePath + strings[68] + dirName + strings[62]);
            return;
        }
        int dotPos = stem.lastIndexOf(46);
        if (dotPos >= 0) {
            stem = stem.substring(0, dotPos);
        }
        for (FileFormat candidate : FileFormat.getAll()) {
            if (FileUtils.matchesName(parentFile, candidate.getPattern(103))) {
                File match = null;
                for (File related : candidate.filesOfKind(1)) {
                    if (StemResolver.stemOf(related, DataModel.charsetOf(related)).equals(stem)) {
                        match = related;
                        break;
                    }
                }
                SourceOpener.open(candidate, null, match, flags, component, null,
                    EnumSet.of(OpenFlag.DEBUG, OpenFlag.CANVAS, OpenFlag.CANVAS_OPEN), null,
                    DataModel.isAutoWrap() ? 32 : 0);
                return;
            }
        }
        File[] files = parentFile.listFiles();
        if (files == null) {
            filePath = parentFile.getAbsolutePath();
            String[] strings = DebuggerPanel.strings;
            MessageDialog.showError(component, strings[119] + filePath + strings[29]);
            return;
        }
        Map<String, File> map = Arrays.stream(files).collect(Collectors.toMap(File::getName, candidate -> candidate));
        File candidate = map.get(stem + ActionHandler.getExtension());
        if (candidate != null) {
            if (!AppContext.getMainWindow().openFile(candidate, component, true, true, true, true, false)) {
                return;
            }
            FileFormat format2 = FileFormat.forFile(candidate);
            if (format2 == null) {
                return;
            }
            SourceOpener.open(format2, null, null, flags, component, null,
                EnumSet.of(OpenFlag.DEBUG, OpenFlag.CANVAS, OpenFlag.CANVAS_OPEN), null,
                DataModel.isAutoWrap() ? 32 : 0);
        } else {
            String[] fileExtensions = ItemCounts.countsFor(flags);
            for (String ext : fileExtensions) {
                File srcCandidate = map.get(stem + "" + ext);
                if (srcCandidate != null) {
                    DataModel document = DataModel.openDocument(
                        srcCandidate.getAbsolutePath(), flags,
                        EnumSet.of(ViewFlag.MESSAGES, ViewFlag.TEXT_MODE), component, 0L, -1);
                    if (document == null) {
                        return;
                    }
                    document.setFlag(true);
                    return;
                }
            }
            for (File f : files) {
                if (FileFormat.isProjectFile(f)) {
                    FileFormat format2 = FileFormat.forFile(f);
                    if (format2 != null) {
                        File match = null;
                        for (File related : format2.filesOfKind(1)) {
                            if (StemResolver.stemOf(related, DataModel.charsetOf(related)).equals(stem)) {
                                match = related;
                                break;
                            }
                        }
                        if (match != null) {
                            SourceOpener.open(format2, null, match, flags, component, null,
                                EnumSet.of(OpenFlag.DEBUG, OpenFlag.CANVAS, OpenFlag.CANVAS_OPEN), null,
                                DataModel.isAutoWrap() ? 32 : 0);
                            return;
                        }
                    }
                }
            }
            filePath = file.getAbsolutePath();
            String fileName = stem;
            String parentPath = parentFile.getAbsolutePath();
            String[] strings = DebuggerPanel.strings;
            MessageDialog.showError(component, strings[6] + filePath + strings[0] + fileName + strings[64] + parentPath + strings[29]);
        }
    }
    
    private void setAutoResume(boolean enabled)
    {
        if (autoResume == enabled) {
            return;
        }
        autoResume = enabled;
        autoResumeAction.putValue(strings[33], autoResume);
        rightPanel.setVisible(autoStep || autoResume);
        if (session != null) {
            session.setLayoutFlags(autoStep, autoResume, canvasHost.getDelay());
        }
    }
    
    private String parseArgs(String input, boolean asArguments)
    {
        StringTokenizer tokenizer = new StringTokenizer(input, strings[123]);
        List<String> words = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            words.add(tokenizer.nextToken());
        }
        if (asArguments) {
            arguments = words;
        } else {
            sourceFiles = words;
        }
        return joinWords(words);
    }
    
    public static List<String> getKeywords()
    {
        return keywords;
    }
    
    private void setStepSize(boolean enabled)
    {
        if (stepSize == enabled) {
            return;
        }
        stepSize = enabled;
        stepSizeAction.putValue(strings[33], stepSize);
        if (session != null) {
            session.setIndex(stepSize ? 1 : 0);
        }
    }
    
    final void setRefresh(boolean enabled)
    {
        if (refreshEnabled == enabled) {
            return;
        }
        refreshEnabled = enabled;
        if (session != null) {
            session.setVisible(refreshEnabled);
        }
    }
    
    private void setStepBreak(boolean enabled)
    {
        if (stepBreak == enabled) {
            return;
        }
        stepBreak = enabled;
        stepBreakAction.putValue(strings[134], stepBreak);
        if (session != null) {
            session.setEditable(stepBreak);
        }
    }
    
    private void setSpool(boolean enabled)
    {
        if (spool == enabled) {
            return;
        }
        spool = enabled;
        spoolAction.putValue(strings[33], spool);
        if (session != null) {
            session.setWrap(spool);
        }
    }
    
    private void updateActionStates()
    {
        int flags = stateFlags | debugState | viewFlags | sessionFlags;
        if ((flags & 0x81) == 0) {
            flags |= 0x200;
        }
        if (readOnly) {
            flags |= 8;
        }
        if ((stateFlags & 1) == 0 && (debugState & 4) != 0) {
            flags |= 0x40;
        }
        for (Action action : enabledActions) {
            Integer value = (Integer) action.getValue(strings[30]);
            if (value == null) {
                continue;
            }
            action.setEnabled((flags & value.intValue()) == 0);
        }
    }
    
    private void showOutput(String text, JComponent component)
    {
        if (outputDialog == null) {
            outputDialog = new SolsaVoDialog(AppContext.getMainWindow());
            JDialog dialog = outputDialog;
            String[] strings = DebuggerPanel.strings;
            dialog.setTitle(strings[45]);
            FormPanel panel = new FormPanel();
            outputDialog.getContentPane().add(panel);
            outputArea = new LabeledTextArea(strings[122]);
            outputArea.setEditable(false);
            panel.add(new JScrollPane(outputArea), 543);
            panel.addButton(strings[37], strings[49], 515, event -> outputDialog.setVisible(false));
            panel.finishLayout();
        }
        outputArea.setText(text);
        outputDialog.pack();
        outputDialog.setLocationRelativeTo(component);
        outputDialog.setVisible(true);
    }
    
    private DefaultButtonModel createAutoResumeModel()
    {
        return new AutoResumeModel(this);
    }
    
    public String getLogText()
    {
        String path = sourceView.getPath();
        return StringUtil.encodeField(strings[38] + path + "");
    }
    
    public void parseOutput(String text)
    {
        String[] lines = StringUtil.unescapeField(text, 0, text.length()).split("\n");
        for (int i = 0; i < lines.length - 1; i++) {
            String line = lines[i];
            String next = lines[i + 1];
            if (line.equals(strings[95])) {
                sourceView.setPath(next);
            }
        }
    }
    
    public Action getCanvasAction()
    {
        return canvasAction;
    }
    
    private static final String FLAGS_KEY;
    private static final String OWNER_KEY;
    private static final String COPY_MARKER;
    private static final String SUBMIT_COMMAND;
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_FOUR = 1 << 2;
    private static final int FLAG_EIGHT = 1 << 3;
    private static final int FLAG_SIXTEEN = 1 << 4;
    private static final int FLAG_THIRTY_TWO = 1 << 5;
    private static final int FLAG_SIXTY_FOUR = 1 << 6;
    private static final int FLAG_ONE_TWENTY_EIGHT = 1 << 7;
    private static final int FLAG_TWO_FIFTY_SIX = 1 << 8;
    private static final int FLAG_FIVE_TWELVE = 1 << 9;
    static final String keywordList;
    private static List<String> keywords;
    private boolean readOnly;
    private static final String[] strings;
    
    static {
        String[] decoded = new String[146];
        int decodeIndex = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '8';
        int offset = -1;
        segments:
        while (true) {
            int key = 127;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int state = -1;
            while (true) {
                String value = decodeString(key, xorKeyChars(chunk));
                switch (state) {
                    case 0: {
                        decoded[decodeIndex++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        String[] built = DebuggerPanel.strings;
                        SUBMIT_COMMAND = built[59];
                        FLAGS_KEY = built[30];
                        COPY_MARKER = built[87];
                        OWNER_KEY = built[19];
                        keywords = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        for (String keyword : ValueChecks.getDefaults()) {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }
                            builder.append(keyword);
                            builder.append('*');
                            keywords.add(keyword);
                        }
                        if (builder.length() > 0) {
                            builder.append(' ');
                        }
                        keywordList = builder.toString();
                        keywords = Collections.unmodifiableList(keywords);
                        break segments;
                    }
                    default:
                        decoded[decodeIndex++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue segments;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0006';
                        offset = -1;
                        break;
                }
                key = 6;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] xorKeyChars(String str) {
        char[] buf = str.toCharArray();
        if (buf.length < 2) {
            buf[0] = (char) (buf[0] ^ 102);
        }
        return buf;
    }

    private static String decodeString(int key, char[] buf) {
        int length = buf.length;
        char[] chars = buf;
        int keyPos = key;
        for (int charPos = 0; length > charPos; charPos++) {
            chars[charPos] = (char) (chars[charPos] ^ (keyPos ^ (((charPos % 7)) != 0
                ? (((charPos % 7)) != 1
                    ? (((charPos % 7)) != 2
                        ? (((charPos % 7)) != 3
                            ? (((charPos % 7)) != 4
                                ? (((charPos % 7)) != 5
                                    ? (102)
                                    : (56))
                                : (115))
                            : (14))
                        : (33))
                    : (3))
                : (69))));
        }
        return new String(chars).intern();
    }
}
