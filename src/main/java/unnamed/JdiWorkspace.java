/*
 * Runs a Java program under the debugger and backs the debugger's views of it. runTask launches a
 * second JVM through JDI. It then starts two threads that copy the program's output and error
 * streams to the current document, and a third that drains the JDI event queue. That third thread
 * tells the process listeners of the start, each stop and the end, and passes each stop's context
 * to the watch listeners on the Swing event thread. The vm, debugSession, active and document
 * fields are written on one thread and read on others, so they are volatile and read once into
 * locals. The remaining members keep view state set by the panels and open the invoke dialog on
 * the stopped frame.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.connect.VMStartException;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Scope;

/**
 * A debug session over JDI: runTask starts the program in a second JVM through JDI's launching connector, hands its
 * output to the document, and tells the process listeners of its first stop, suspensions and end. The settings a
 * session is given are kept as given.
 */
public class JdiWorkspace implements Workspace {
   /**
    * Copy-on-write lists let the event thread and the Swing thread walk the listeners while other
    * code adds or removes them.
    */
   private final List<ProcessListener> processListeners = new CopyOnWriteArrayList<>();
   private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
   private final List<OutputListener> outputListeners = new CopyOnWriteArrayList<>();
   private final List<BreakpointListener> breakpointListeners = new CopyOnWriteArrayList<>();
   private final List<WatchListener> watchListeners = new CopyOnWriteArrayList<>();
   private final List<ChangeListener3> threadListeners = new CopyOnWriteArrayList<>();
   /**
    * Components registered by key; refresh repaints these, and isKnown and getLabel look keys up
    * here.
    */
   private final Map<String, Component> panels = new HashMap<>();
   private final Map<String, Integer> intOptions = new HashMap<>();
   private final Map<String, Category> categories = new HashMap<>();
   private final Map<String, Setting> settings = new HashMap<>();
   /**
    * Components and items handed in by insertRow, attachPanel, addRow and insertItems;
    * stepFinished and clear empty it.
    */
   private final List<Object> rows = new ArrayList<>();
   /** The results of invocations the user kept, by name. */
   final Map<String, Value> results = new HashMap<>();
   private final TreeModel tree = new TreeModel();
   private final DebugController controller = new DebugController();
   /**
    * Replaced on each successful launch; handleEvents compares it with the machine it started with
    * to tell whether a newer run has begun.
    */
   private volatile VirtualMachine vm;
   /** The JDI state of the run; it makes the context of each stop. */
   private volatile DebugSession2 debugSession;
   /**
    * True from a successful launch until the event loop of that same machine ends.
    */
   private volatile boolean active;
   private volatile DocumentInfo document;
   private String title;
   private List<String> history = new ArrayList<>();
   private Change model;
   private boolean editable;
   private boolean visible;
   private boolean wrap;
   private int zoom;
   private int index;
   private String focusedTab;
   private String lastError;

   @Override
   public void runTask(String command, String[] args, boolean rebuild, TaskOptions options, Component panel) {
      // The default launching connector starts a new JVM running the class named in the "main"
      // argument.
      LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
      Map<String, Connector.Argument> arguments = connector.defaultArguments();
      StringBuilder vmOptions = new StringBuilder();
      if (options != null && options.classPath != null) {
         // Example: class path "C:\My Libs" becomes -cp "C:\My Libs".
         vmOptions.append("-cp ").append(quote(options.classPath));
      }
      if (options != null && options.workingFolder != null) {
         vmOptions.append(" -Duser.dir=").append(quote(options.workingFolder.getPath()));
      }
      // trim drops the leading space left when only the working folder is given.
      arguments.get("options").setValue(vmOptions.toString().trim());
      StringBuilder main = new StringBuilder(command);
      for (String arg : args) {
         main.append(' ').append(quote(arg));
      }
      arguments.get("main").setValue(main.toString());
      title = command;
      try {
         // On failure vm and debugSession keep their previous values, so the session state of an
         // earlier run stays as it was.
         vm = connector.launch(arguments);
      } catch (IOException | IllegalConnectorArgumentsException | VMStartException e) {
         lastError = e.getMessage();
         output("Cannot start " + command + ": " + e.getMessage());
         // running is false because no program started; this event is fired on the caller's
         // thread, not the event thread.
         fire(Kind.ERROR, false);
         return;
      }
      debugSession = new DebugSession2(vm);
      active = true;
      // Both pumps start before the event thread, which joins them at the end so their last output
      // reaches the document before DONE is fired.
      Thread out = pump(vm.process().getInputStream());
      Thread err = pump(vm.process().getErrorStream());
      Thread events = new Thread(() -> handleEvents(out, err), "debug events: " + command);
      events.setDaemon(true);
      events.start();
   }

   /**
    * Wraps text in double quotes when it contains a space or is empty, so it stays one argument.
    * Example: "a b" becomes "\"a b\"", "" becomes "\"\"", and "x" stays x.
    */
   private static String quote(String text) {
      return text.indexOf(' ') < 0 && !text.isEmpty() ? text : '"' + text + '"';
   }

   void output(String text) {
      // The volatile field is read once, so a setDocument call between the null check and the call
      // cannot take effect halfway.
      DocumentInfo target = document;
      if (target != null) {
         target.notifyStatus(text);
      }
   }

   /** Copies a stream of the debugged process to the document. */
   private Thread pump(java.io.InputStream stream) {
      Thread thread = new Thread(() -> {
         // The process's bytes are decoded with this JVM's default charset, and each chunk is
         // passed on as read, so one chunk may hold part of a line or several lines.
         try (Reader in = new InputStreamReader(stream, Charset.defaultCharset())) {
            char[] buffer = new char[4096];
            int n;
            // read blocks until it gets at least one char and returns -1 at end of stream, which
            // ends the loop.
            while ((n = in.read(buffer)) > 0) {
               output(new String(buffer, 0, n));
            }
         } catch (IOException e) {
            // the process ended
         }
      }, "debug output: " + title);
      thread.setDaemon(true);
      thread.start();
      return thread;
   }

   private enum Kind {
      /**
       * Each kind calls one ProcessListener method; ERROR is handled by the default branch.
       */
      FIRST_STOP, SUSPENDED, DONE, ERROR
   }

   private void fire(Kind kind, boolean running) {
      // One event object is shared by all listeners of this call.
      SessionActiveEvent event = new SessionActiveEvent(this, running, title);
      for (ProcessListener listener : processListeners) {
         switch (kind) {
            case FIRST_STOP:
               listener.atFirstStop(event);
               break;
            case SUSPENDED:
               listener.onSuspended(event);
               break;
            case DONE:
               listener.debugDone(event);
               break;
            default:
               listener.onError(event);
         }
      }
   }

   private void handleEvents(Thread out, Thread err) {
      // The machine and session are captured once, so a later runTask that replaces the fields
      // does not redirect this loop.
      VirtualMachine machine = vm;
      DebugSession2 session = debugSession;
      try {
         while (true) {
            // Blocks until the debugged JVM posts events; an interrupt or a disconnect ends the
            // loop through the catch below.
            EventSet set = machine.eventQueue().remove();
            boolean resume = true;
            boolean done = false;
            for (Event event : set) {
               if (event instanceof VMStartEvent) {
                  // The start event's set is resumed below, because resume stays true, so the
                  // program begins running after the listeners are told.
                  fire(Kind.FIRST_STOP, true);
               } else if (event instanceof VMDeathEvent || event instanceof VMDisconnectEvent) {
                  done = true;
               } else if (event instanceof LocatableEvent) {
                  // Breakpoint, step and watchpoint events are locatable; their set is left
                  // suspended so the program stays stopped until reset resumes it.
                  resume = false;
                  session.suspended(((LocatableEvent) event).thread());
                  fire(Kind.SUSPENDED, true);
                  // The context is read here on the event thread, so the Swing-thread task shows
                  // this stop even if the session moves on.
                  DebugContextEvent stop = new DebugContextEvent(this, session.getContext());
                  SwingUtilities.invokeLater(() -> {
                     for (WatchListener listener : watchListeners) {
                        // Suppressed watch listeners are skipped for this stop but stay
                        // registered.
                        if (!listener.isSuppressed()) {
                           listener.onEvent(stop);
                        }
                     }
                  });
               }
            }
            if (done) {
               // A death or disconnect ends the loop without resuming the set.
               break;
            }
            if (resume) {
               set.resume();
            }
         }
      } catch (InterruptedException | VMDisconnectedException e) {
         // the session ended
      }
      try {
         // Each join waits at most 5 seconds, so a pump stuck on an open stream cannot hold back
         // DONE for long.
         out.join(5000);
         err.join(5000);
      } catch (InterruptedException e) {
         // The interrupt flag is restored so code running later on this thread can still see it.
         Thread.currentThread().interrupt();
      }
      // When a newer run has replaced vm, this old run leaves active and the listeners alone, so
      // the new run's state is not cleared.
      if (vm != machine) {
         return;
      }
      active = false;
      fire(Kind.DONE, false);
   }

   /** The session answers at once: its questions go to the stopped program through JDI. */
   @Override
   public int getValue() {
      // Returns the index set by setIndex, as getPanelIndex and getIndex do.
      return index;
   }

   /** The panel the session is shown in. */
   @Override
   public int getPanelIndex() {
      return index;
   }

   @Override
   public void whenReady(Runnable task) {
      // Runs the task at once on the caller's thread, whatever the program's state.
      task.run();
   }

   @Override
   public Scope getCurrentScope() {
      // Null before the first run and whenever the session has no context.
      DebugSession2 debug = debugSession;
      JdiDebugContext context = debug == null ? null : debug.getContext();
      return context == null ? null : context.getCurrentScope();
   }

   @Override
   public void addProcessListener(ProcessListener l) {
      processListeners.add(l);
   }

   @Override
   public void removeProcessListener(ProcessListener l) {
      processListeners.remove(l);
   }

   @Override
   public boolean isActive() {
      return active;
   }

   @Override
   public boolean isEnabled() {
      return active;
   }

   /** Resumes the suspended program. */
   @Override
   public void reset() {
      // Does nothing before a run or after the program ended.
      VirtualMachine machine = vm;
      if (machine != null && active) {
         // The session is told that no thread is stopped before the whole VM resumes.
         debugSession.suspended(null);
         machine.resume();
      }
   }

   /** Ends the program. */
   @Override
   public void close() {
      VirtualMachine machine = vm;
      if (machine != null && active) {
         try {
            // Ends the debugged JVM with exit code 1; the event thread then sees its death or
            // disconnect and fires DONE.
            machine.exit(1);
         } catch (VMDisconnectedException e) {
            // already gone
         }
      }
   }

   /** The debugged program, or null before it starts. */
   VirtualMachine getVirtualMachine() {
      return vm;
   }

   /** The thread the program stopped in, or null while it runs. */
   ThreadReference getStoppedThread() {
      DebugSession2 session = debugSession;
      JdiDebugContext context = session == null ? null : session.getContext();
      return context == null ? null : context.currentThread();
   }

   /** Whether the documents of the session wrap their lines (the spool toggle). */
   boolean isWrap() {
      return wrap;
   }

   /** The JDI state of the current run, or null before it starts. */
   public DebugSession2 getDebugSession() {
      return debugSession;
   }

   @Override
   public String getTitle() {
      return title;
   }

   @Override
   public void setDocument(DocumentInfo info) {
      document = info;
   }

   /** Loads a class of the running program by name: the info gets null when it is loaded, else the reason. */
   @Override
   public void loadDocument(DataContext request, String path, DocumentInfo info) {
      VirtualMachine machine = vm;
      // Nothing is loaded here: classesByName only lists classes the program has already loaded,
      // and a null status means the class was found.
      if (machine == null || !active) {
         info.notifyStatus("The program is not running.");
      } else if (machine.classesByName(path).isEmpty()) {
         info.notifyStatus("No class " + path + " is loaded.");
      } else {
         info.notifyStatus(null);
      }
   }

   @Override
   public void reportError(ErrorLevel level, String message, int errorCount, boolean cancelled) {
      lastError = message;
   }

   @Override
   public void setLayoutFlags(boolean wrap, boolean horizontal, int mode) {
      this.wrap = wrap;
   }

   @Override
   public void insertRow(String section, Object groupId, Component component, int position, int valueOrArg, int color,
         Object context) {
      // The invoke and new-instance commands from a debugger panel open the invoke dialog instead
      // of becoming a row; NEW_INSTANCE lists constructors, INVOKE lists methods.
      if (component instanceof DebuggerPanel && (section.equals(StepCommand.COMMANDS.get(IconType.INVOKE))
            || section.equals(StepCommand.COMMANDS.get(IconType.NEW_INSTANCE)))) {
         openInvokeDialog(section.equals(StepCommand.COMMANDS.get(IconType.NEW_INSTANCE)) ? DialogKind.CONSTRUCTOR
               : DialogKind.METHOD, (DebuggerPanel) component);
         return;
      }
      rows.add(component);
   }

   @Override
   public boolean isWorkbench() {
      return MainWindow.getInstance().getWorkbenchKind() == WorkbenchKind.WORKBENCH;
   }

   @Override
   public boolean canChangeValue() {
      return getStoppedThread() != null;
   }

   @Override
   public boolean canInvoke() {
      ThreadReference thread = getStoppedThread();
      // Invocation is allowed only on a stopped thread for which the session's checkInvocation
      // returns null.
      return thread != null && debugSession.checkInvocation(thread) == null;
   }

   @Override
   public void applyEdit(TreeHolder tree, DataContext data) {
      tree.stopEditing();
   }

   /** Marks the row as watched (or not); the row's flags show it. */
   @Override
   public void setWatch(DataContext data, boolean on, boolean write, boolean allInstances) {
      // Example: write true with allInstances false gives MODIFICATION_WATCHED; write false with
      // allInstances true gives ACCESS_WATCHED_ALL.
      ValueFlag flag = write ? allInstances ? ValueFlag.MODIFICATION_WATCHED_ALL : ValueFlag.MODIFICATION_WATCHED
            : allInstances ? ValueFlag.ACCESS_WATCHED_ALL : ValueFlag.ACCESS_WATCHED;
      if (on) {
         data.getOptions().add(flag);
      } else {
         data.getOptions().remove(flag);
      }
      // Repaints the registered panels so the changed flag shows.
      refresh();
   }

   @Override
   public void applyToolbar(DataContext data) {
      // The toolbar's expression is the row's display name, judged in the current scope, which is
      // null while nothing is stopped.
      controller.setExpression(data.getDisplayName(), getCurrentScope());
   }

   @Override
   public void editValue(TreePath path, DataContext data, TreeHolder tree) {
      tree.startEditingAtPath(path);
   }

   @Override
   public void renameValue(TreeHolder tree, DataContext data, String label) {
      String name = MessageDialog.askText(tree, "New name of " + label + ":", "Rename", null);
      // A cancelled prompt returns null and leaves the label unchanged; only NodeView rows can be
      // renamed.
      if (name != null && data instanceof NodeView) {
         ((NodeView) data).setLabel(name);
         tree.repaint();
      }
   }

   @Override
   public void insertValue(TreeHolder tree, DataContext data, String label) {
      // The dialog opens on the debugger panel that encloses the tree.
      openInvokeDialog(DialogKind.METHOD, (DebuggerPanel) SwingUtilities.getAncestorOfClass(DebuggerPanel.class, tree));
   }

   @Override
   public void createValue(TreeHolder tree, DataContext data, String label) {
      openInvokeDialog(DialogKind.CONSTRUCTOR,
            (DebuggerPanel) SwingUtilities.getAncestorOfClass(DebuggerPanel.class, tree));
   }

   @Override
   public void showMessage(String title, String text, Component parent) {
      MessageDialog.showInformation(parent, title, text);
   }

   /** Lists the methods (or constructors) of the class the program stopped in, to invoke one on the stopped object. */
   private void openInvokeDialog(DialogKind kind, DebuggerPanel panel) {
      ThreadReference thread = getStoppedThread();
      StackFrame frame;
      try {
         // Frame 0 is the top of the stopped thread's stack; a thread that is not suspended
         // throws, which counts as not stopped.
         frame = thread == null ? null : thread.frame(0);
      } catch (IncompatibleThreadStateException e) {
         frame = null;
      }
      if (frame == null) {
         MessageDialog.showError(panel, "The program is not stopped.");
         return;
      }
      ObjectReference self = frame.thisObject();
      // Uses the runtime class of this in an instance frame, or the declaring class in a static
      // frame, where thisObject is null.
      ReferenceType type = self != null ? self.referenceType() : frame.location().declaringType();
      List<MemberInfo> members = new ArrayList<>();
      for (Method method : type.allMethods()) {
         // Static initializers are never listed. Constructors are listed only when the type itself
         // declares them, while methods include inherited ones, since allMethods also returns
         // those of supertypes.
         if (method.isConstructor() == (kind == DialogKind.CONSTRUCTOR) && !method.isStaticInitializer()
               && (kind == DialogKind.METHOD || method.declaringType().equals(type))) {
            members.add(JdiValueProvider.memberOf(method));
         }
      }
      ComboItem[] filters = { new ComboItem("All members", 0), new ComboItem("Static members", 1),
            new ComboItem("Instance members", 2) };
      ComboItem[] scopes = { new ComboItem("Public", 0), new ComboItem("Not private", 1), new ComboItem("All", 2) };
      // The dialog opens with filter 0 ("All members") and scope 2 ("All"); self is null in a
      // static frame.
      new ParameterDialog(panel, members, kind, new JdiValueProvider(this, thread, type), self,
            kind == DialogKind.CONSTRUCTOR ? "created" : "result", type.name(), filters, 0, scopes, 2, panel);
   }

   /** The step the panel asked for is over: its commands are dropped. */
   @Override
   public void stepFinished() {
      rows.clear();
   }

   @Override
   public int getIndex() {
      return index;
   }

   /** The controller of the session's value tree; the context is the stop it shows (null: the current one). */
   @Override
   public DebugController getValueInfo(DebugContext context) {
      // The context is ignored: every stop shares the one controller.
      return controller;
   }

   @Override
   public void setZoom(int level) {
      zoom = level;
   }

   @Override
   public void addNotifyListener(NotifyListener l) {
      notifyListeners.add(l);
   }

   @Override
   public void removeNotifyListener(NotifyListener l) {
      notifyListeners.remove(l);
   }

   @Override
   public void setIndex(int index) {
      this.index = index;
   }

   @Override
   public void attachPanel(Component panel) {
      rows.add(panel);
   }

   @Override
   public void detachPanel(Component panel) {
      rows.remove(panel);
   }

   @Override
   public void addWatchListener(WatchListener l) {
      watchListeners.add(l);
   }

   @Override
   public void removeWatchListener(WatchListener l) {
      watchListeners.remove(l);
   }

   @Override
   public void setRecent(List<String> recent) {
      // Stores a copy, so later changes to the caller's list do not reach the history.
      history = new ArrayList<>(recent);
   }

   @Override
   public List<String> getHistory() {
      // Returns the stored list itself, so a caller's changes go into the history.
      return history;
   }

   @Override
   public void setModel(Change change) {
      model = change;
   }

   @Override
   public boolean isModified() {
      // True once any non-null change has been set.
      return model != null;
   }

   @Override
   public void addOutputListener(OutputListener l) {
      outputListeners.add(l);
   }

   @Override
   public void removeOutputListener(OutputListener l) {
      outputListeners.remove(l);
   }

   @Override
   public void addBreakpointListener(BreakpointListener l) {
      breakpointListeners.add(l);
   }

   @Override
   public void removeBreakpointListener(BreakpointListener listener) {
      breakpointListeners.remove(listener);
   }

   @Override
   public void addThreadListener(ChangeListener3 l) {
      threadListeners.add(l);
   }

   @Override
   public void removeThreadListener(ChangeListener3 l) {
      threadListeners.remove(l);
   }

   @Override
   public void applySetting(String name, boolean enabled, Setting setting) {
      if (enabled) {
         settings.put(name, setting);
      } else {
         settings.remove(name);
      }
   }

   @Override
   public void setEditable(boolean flag) {
      editable = flag;
   }

   @Override
   public void focusTab(String tab) {
      focusedTab = tab;
   }

   @Override
   public void setCategory(String groupKey, Category values) {
      categories.put(groupKey, values);
   }

   @Override
   public TreeModel getTree() {
      return tree;
   }

   @Override
   public void refresh() {
      // Only components registered by key are repainted, not the rows.
      for (Component row : panels.values()) {
         row.repaint();
      }
   }

   @Override
   public void setWrap(boolean enabled) {
      wrap = enabled;
   }

   @Override
   public void addRow(String section, int position, ErrorLevel level, Object context, List<Integer> groupPath) {
      rows.add(context);
   }

   @Override
   public void hidePanel(Component panel) {
      panel.setVisible(false);
   }

   @Override
   public void registerPanel(String key, Component data) {
      panels.put(key, data);
   }

   @Override
   public boolean isKnown(String key) {
      return panels.containsKey(key);
   }

   @Override
   public boolean matches(Object actionspec, Object namedAction) {
      // Null-safe: two nulls match.
      return Objects.equals(actionspec, namedAction);
   }

   @Override
   public void layout() {
      refresh();
   }

   @Override
   public void setIntOption(String key, int value) {
      intOptions.put(key, value);
   }

   @Override
   public void pack() {
      refresh();
   }

   @Override
   public void clear() {
      rows.clear();
   }

   @Override
   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   @Override
   public void show() {
      visible = true;
   }

   @Override
   public void insertItems(List<? extends Item2> data, int items) {
      rows.addAll(data);
   }

   @Override
   public Editor2 getEditor() {
      return null;
   }

   @Override
   public String getLabel(String key) {
      Component panel = panels.get(key);
      // Falls back to the key itself when no component is registered under it.
      return panel == null ? key : panel.getName();
   }

   @Override
   public String describe(DataContext request) {
      return String.valueOf(request);
   }

   @Override
   public String toText(Object item) {
      return String.valueOf(item);
   }
}
