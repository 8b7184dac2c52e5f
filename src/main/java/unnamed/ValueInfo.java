package unnamed;

import java.util.EnumSet;

/** A value a viewer window can show live (a row of the debugger's trees). */
public interface ValueInfo {
   /** Facts about the value: watches, changed, error, static. */
   EnumSet<ValueFlag> getFlags();

   ValueCategory getCategory();

   /** How the value's type relates to the watched type; its icon takes that colour. */
   AccessKind getColorKey();
}
