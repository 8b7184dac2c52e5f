package unnamed;

import java.util.EnumSet;

/**
 * A row of the debugger's value trees: what it shows, what can be done with it, and its place in an array. A context
 * the debugged program stops in (a DebugContext) is one too, as the root of the trees; it has none of a row's data,
 * hence the empty defaults.
 */
public interface DataContext extends ValueInfo {
   default int getLimit() {
      return 0;
   }

   default int getOffset() {
      return 0;
   }

   default int getLength() {
      return 0;
   }

   default void setLength(int length) {
   }

   default Object getSource() {
      return null;
   }

   default EnumSet<ValueModifier> getModifiers() {
      return EnumSet.noneOf(ValueModifier.class);
   }

   default String getDisplayName() {
      return null;
   }

   default String getTooltip() {
      return null;
   }

   default EnumSet<ValueFlag> getOptions() {
      return EnumSet.noneOf(ValueFlag.class);
   }

   default String format(String ownerPrefix, DataContext context) {
      return ownerPrefix;
   }

   default AccessKind getKind() {
      return AccessKind.NONE;
   }

   default String getSummary() {
      return null;
   }

   @Override
   default ValueCategory getCategory() {
      return ValueCategory.OBJECT;
   }

   default void applyIndex(int index) {
   }

   default void setExpanded(boolean expanded) {
   }

   default TaggedString getFormatter() {
      return null;
   }

   /** The value's text, as copying it gives it. */
   default String getText() {
      return getSummary();
   }

   /** Turns the row on or off (a disabled row is not evaluated). */
   default void setEnabledFlag(boolean enabled) {
   }

   /** The row's flags are its options. */
   @Override
   default EnumSet<ValueFlag> getFlags() {
      return getOptions();
   }

   /** The row's icon takes the colour of its access kind. */
   @Override
   default AccessKind getColorKey() {
      return getKind();
   }
}
