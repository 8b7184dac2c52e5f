/*
 * Both lookups build a new IconFactory at the base size, drawn from the name() of the key.
 */
package unnamed;

import javax.swing.Icon;

/** Looks icons up by their kind. */
public final class IconLoader {
   private IconLoader() {
   }

   public static Icon getIcon(IconType type) {
      return new IconFactory(type.name(), IconFactory.baseSize);
   }

   public static Icon getIcon(IconKind kind) {
      return new IconFactory(kind.name(), IconFactory.baseSize);
   }
}
