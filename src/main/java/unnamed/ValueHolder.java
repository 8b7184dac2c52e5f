package unnamed;

import java.util.List;

import solsavo.viewer.jgrdi.Type;

/**
 * A row model of the native-style value tree: a variable (once resolved) and its type, which make the row's
 * DebugValue and its children.
 */
public abstract class ValueHolder {
   final ExpressionChecks checks;
   final ValueHolder parent;
   protected VariableInfo2 variable;
   protected Type type;
   private TaggedString caption;
   private boolean expanded;
   private int index;

   protected ValueHolder(ExpressionChecks checks, ValueHolder parent) {
      this.checks = checks;
      this.parent = parent;
   }

   /** Fills the container with the rows of the variable's members. */
   public boolean update(Listener listener, ChangeList<DataContext> changes, boolean firstFlag, boolean secondFlag) {
      List<?> members = listener.getInstanceMembers();
      return checks.chooseValue(listener, this, changes, members, members, firstFlag, null, secondFlag, expanded,
            false, null, AccessLevel.CLASS);
   }

   public boolean isAvailable() {
      return true;
   }

   public boolean isResolved() {
      return variable != null;
   }

   /** Takes the variable in view. */
   public void resolve(Listener listener) {
      variable = listener.getVariable();
   }

   /** The text of the row: its caption. */
   public TaggedString describeValue(Listener listener, JavaArrayType arrayType) {
      return caption;
   }

   /** The row shown for this holder. */
   public DebugValue createValue(Listener listener, boolean firstFlag, boolean secondFlag, boolean thirdFlag,
         AccessKind access) {
      DebugValue value = new DebugValue();
      value.setValue(this);
      return value;
   }

   public Type getType() {
      return type;
   }

   public String getTypeName(Listener listener) {
      return type == null ? null : type.getName(listener);
   }

   public String getTitle(JavaArrayType arrayType) {
      return getExpressionText();
   }

   /** The expression of the variable. */
   protected String getExpressionText() {
      return variable == null ? null : variable.getText();
   }

   public NameKey getNameKey() {
      String text = getExpressionText();
      return text == null ? null : new NameKey(text);
   }

   public void setCaption(TaggedString caption) {
      this.caption = caption;
   }

   public TaggedString getCaption() {
      return caption;
   }

   /** The row moved to that place in its array. */
   public void applyIndex(int index) {
      this.index = index;
   }

   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }
}
