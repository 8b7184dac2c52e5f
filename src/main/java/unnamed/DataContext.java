package unnamed;

import java.util.EnumSet;

/** A row of the debugger's value trees: what it shows, what can be done with it, and its place in an array. */
public interface DataContext extends ValueInfo {
   int getLimit();

   int getOffset();

   int getLength();

   void setLength(int length);

   Object getSource();

   EnumSet<ValueModifier> getModifiers();

   String getDisplayName();

   String getTooltip();

   EnumSet<ValueFlag> getOptions();

   String format(String ownerPrefix, DataContext context);

   AccessKind getKind();

   String getSummary();

   ValueCategory getCategory();

   void applyIndex(int index);

   void setExpanded(boolean expanded);

   TaggedString getFormatter();
}
