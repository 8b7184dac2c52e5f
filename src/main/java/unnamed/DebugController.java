package unnamed;

import java.awt.Component;
import java.util.List;

import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.Type;

/** The debugger's controller: it builds the value tree's rows and hands the step settings to the debug session. */
public class DebugController {
   /** Whether steps go into called methods. */
   boolean stepMode;
   StepUnit stepUnit = StepUnit.LINE;
   /** The pause between animation steps, in milliseconds. */
   int delay;
   /** The watch: its expression, the scope it is evaluated in, its index text, and the session it runs in. */
   private String expressionText;
   private Scope scope;
   private String indexText;
   private Session session;

   public String getExpressionText() {
      return expressionText;
   }

   public Scope getScope() {
      return scope;
   }

   public void setExpression(String expressionText, Scope scope) {
      this.expressionText = expressionText;
      this.scope = scope;
   }

   public String getIndexText() {
      return indexText;
   }

   /** The index text in force, as the index dialog shows it. */
   public String getCurrentText() {
      return indexText;
   }

   public void setIndexText(String indexText) {
      this.indexText = indexText;
   }

   /** Watches the session; when it is done the watch lets go of it (null: none). */
   public void setSession(Session session) {
      if (session != null && session != this.session) {
         session.addProcessListener(new DebugDoneHandler(this));
      }
      this.session = session;
   }

   /** The step settings the user can choose, each labelled by its toString(). */
   public List<ActionCallback> getModeActions() {
      return List.of(new BreakModeAction(this, true), new BreakModeAction(this, false), new StepModeAction(this),
            new StepUnitAction(this), new RefreshAction2(this));
   }

   /** The conditions a stop can be filtered by, each labelled by its toString(). */
   public List<FilterCallback> getFilters() {
      return List.of(new AlwaysTrueFilter(this), new NoOpBreakCondition(this), new DelayAction(this, 0));
   }

   /** A call of the callback the user asked for, run when the debugger can. */
   public ActionCallback callback(String title, Object target, Component owner, int x, int y, int flags, Object data) {
      return new CallbackAction(this, title, target, owner, x, y, flags, data);
   }

   /** Runs the callback: the debugger's output tells what ran on which target; the backend runs callbacks. */
   public void invokeCallback(String title, Object target, Component owner, int x, int y, int flags, Object data) {
      MainWindow.appendText(title + " on " + target + "\n", 0);
   }

   /** Lays out and draws the main window again. */
   public void refresh() {
      MainWindow.getInstance().update();
   }

   public void setDelay(int delay) {
      this.delay = delay;
   }

   /** Hands a setting (its name followed by its value) to the current debug session. */
   public void applySetting(String setting) {
      Workspace session = AppContext.getSession();
      if (session != null) {
         session.applySetting(setting, true, null);
      }
   }

   /**
    * Fills the container with a row for each item: a value handle gets a node of its own, anything else a labelled
    * row; without items the container holds one blank row. Returns whether there are items.
    */
   public boolean loadChildNodes(DebugSession3 session, DebugValueNode parent, ChangeList<DataContext> container,
         List<?> items, List<?> allItems, boolean includeThis, Object filter, boolean update, boolean expanded,
         boolean editable, Type type, AccessLevel level) {
      if (container == null) {
         return !items.isEmpty();
      }
      container.clear();
      Frame3 frame = this instanceof Frame3 ? (Frame3) this : new Frame3();
      for (Object item : items) {
         DebugValueNode node = item instanceof ObjectHandle ? new CreateNode(frame, parent, (ObjectHandle) item)
               : new LabelNode(frame, null, item instanceof PlaceholderType ? (PlaceholderType) item : null,
                     String.valueOf(item), null, false);
         addRow(session, container, node, editable, type);
      }
      if (items.isEmpty()) {
         addRow(session, container, new BlankValueNode(this, parent), editable, type);
      }
      container.setExpanded(expanded);
      return !items.isEmpty();
   }

   private static void addRow(DebugSession3 session, ChangeList<DataContext> container, DebugValueNode node,
         boolean editable, Type type) {
      node.update(session, AccessKind.NOT_APPLICABLE, false, false, false, null, null, editable, type);
      container.add(new ChangeList<DataContext>(node.view));
   }
}
