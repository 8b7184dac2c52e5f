package unnamed;

import java.awt.Component;
import java.util.List;

/** Checks and actions on the values of a native-style debugged program, and the rows of its value tree. */
public class ExpressionChecks {
   /** The name an archive is shown by: its file name without folders and extensions. */
   public static String transform(String archive) {
      String name = new java.io.File(archive).getName();
      int dot = name.indexOf('.');
      return dot > 0 ? name.substring(0, dot) : name;
   }

   /** Whether the type text names a generic (template) type. */
   public static boolean isGeneric(String signature) {
      return signature.indexOf('<') >= 0;
   }

   /** Whether the type text is marked constant. */
   public static boolean isFlagged(String signature) {
      return signature.startsWith("const ") || signature.endsWith(" const");
   }

   /**
    * Fills the container with a row for each candidate: a variable gets a row of its own, anything else a row for its
    * type. Returns whether there are candidates.
    */
   public boolean chooseValue(Listener listener, ValueHolder parent, ChangeList<DataContext> container,
         List<?> candidates, List<?> allCandidates, boolean includeThis, Object filter, boolean update, boolean expanded,
         boolean editable, Object type, AccessLevel level) {
      if (container == null) {
         return !candidates.isEmpty();
      }
      container.clear();
      for (Object candidate : candidates) {
         ValueHolder holder = candidate instanceof VariableInfo2
               ? new TypeValueHolder(this, parent, (VariableInfo2) candidate) : new VariableValueHolder(this, parent);
         container.add(new ChangeList<DataContext>(holder.createValue(listener, false, false, editable,
               AccessKind.NOT_APPLICABLE)));
      }
      container.setExpanded(expanded);
      return !candidates.isEmpty();
   }

   /** The conditions on values, each labelled by its toString(); the notifying one tells the info. */
   public List<FilterCallback> getFilters(DocumentInfo info) {
      return List.of(new AlwaysTrueCondition(this), new NotifyingCondition(this, info), new DebugContextFilterA(this),
            new DebugContextFilterB(this), new DebugContextFilterC(this), new DebugContextFilterD(this),
            new DebugContextFilterE(this));
   }

   /** The action that draws the value tree again. */
   public ActionCallback refreshAction() {
      return new RefreshHandler(this);
   }

   /** Lays out and draws the main window again. */
   public void refresh() {
      MainWindow.getInstance().update();
   }

   /** An invocation the user asked for, run when the debugger can. */
   public ActionCallback invocation(String methodName, Object receiver, Component parent, int row, int column,
         int index, Object argument) {
      return new PendingInvocation(this, methodName, receiver, parent, row, column, index, argument);
   }

   /** Runs the method of the receiver that the user chose at the given row; the backend runs invocations. */
   public void performInvocation(String methodName, Object receiver, Component parent, int row, int column, int index,
         Object argument) {
      MainWindow.appendText("invoke " + methodName + " on " + receiver + "\n", 0);
   }
}
