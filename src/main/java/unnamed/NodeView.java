/*
 * Holds what one row of the debugger's value tree shows, filled through setters and read through
 * DataContext getters. Several getters map onto other fields: the tooltip is the detail string,
 * the summary is the value string, applyIndex feeds getOffset, and getLimit and getLength both
 * return length. The flag and modifier sets are returned directly, not copied, so caller changes
 * show in the view. The category depends only on whether the node has a type.
 */
package unnamed;

import java.util.EnumSet;

/** What a row of the debugger's value tree shows: flags, actions, access, texts and type. */
public class NodeView implements DataContext {
   final DebugValueNode node;
   /**
    * Both sets start empty and only grow through addFlag and addModifier.
    */
   final EnumSet<ValueFlag> flags = EnumSet.noneOf(ValueFlag.class);
   final EnumSet<ValueModifier> modifiers = EnumSet.noneOf(ValueModifier.class);
   AccessKind access;
   String valueString;
   String detailString;
   String typeName;
   String text;
   String label;
   TaggedString valueText;
   boolean enabled = true;
   boolean locked;
   int offset;
   int length;
   boolean expanded;

   public NodeView(DebugValueNode node) {
      this.node = node;
   }

   public void addFlag(ValueFlag flag) {
      flags.add(flag);
   }

   public void addModifier(ValueModifier modifier) {
      modifiers.add(modifier);
   }

   public void setAccess(AccessKind access) {
      this.access = access;
   }

   public void setValueString(String valueString) {
      this.valueString = valueString;
   }

   public void setDetailString(String detailString) {
      this.detailString = detailString;
   }

   public void setTypeName(String typeName) {
      this.typeName = typeName;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public void setEnabledFlag(boolean enabled) {
      // Delegates to setEnabled, so both methods change the same field.
      setEnabled(enabled);
   }

   /** The row's own text, or null to show the value. */
   public String getText() {
      return text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setValueText(TaggedString valueText) {
      this.valueText = valueText;
   }

   /** A locked row cannot be edited or expanded. */
   public void setLocked(boolean locked) {
      this.locked = locked;
   }

   @Override
   public int getLimit() {
      // Returns length, the same value as getLength.
      return length;
   }

   @Override
   public int getOffset() {
      return offset;
   }

   @Override
   public int getLength() {
      return length;
   }

   @Override
   public void setLength(int length) {
      this.length = length;
   }

   /** The node the row shows. */
   @Override
   public Object getSource() {
      return node;
   }

   @Override
   public EnumSet<ValueModifier> getModifiers() {
      return modifiers;
   }

   @Override
   public String getDisplayName() {
      // A non-null label wins; otherwise the text is used, which may itself be null.
      return label != null ? label : text;
   }

   @Override
   public String getTooltip() {
      return detailString;
   }

   @Override
   public EnumSet<ValueFlag> getOptions() {
      return flags;
   }

   @Override
   public String format(String ownerPrefix, DataContext context) {
      String name = getDisplayName();
      // A null prefix gives the name alone; prefix "obj." with label "x" gives "obj.x".
      return ownerPrefix == null ? name : ownerPrefix + name;
   }

   @Override
   public AccessKind getKind() {
      return access;
   }

   @Override
   public String getSummary() {
      return valueString;
   }

   @Override
   public ValueCategory getCategory() {
      // A node with a null type counts as primitive; any type makes it an object.
      return node.getType() == null ? ValueCategory.PRIMITIVE : ValueCategory.OBJECT;
   }

   @Override
   public void applyIndex(int index) {
      // The index is stored as the offset that getOffset returns.
      offset = index;
   }

   @Override
   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   @Override
   public TaggedString getFormatter() {
      return valueText;
   }
}
