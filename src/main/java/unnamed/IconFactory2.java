package unnamed;

import javax.swing.Icon;

import solsavo.AutosizedIcon;

/** The icons of toolbar actions, small for menus and large for toolbars. */
public final class IconFactory2 {
   private IconFactory2() {
   }

   public static Icon smallIcon(IconKind kind) {
      return new IconFactory(kind.name(), IconFactory.baseSize);
   }

   /** The icon of the kind, to be drawn at any size. */
   public static AutosizedIcon createIcon(IconKind kind) {
      return new AutosizedIcon(new IconFactory(kind.name(), IconFactory.baseSize));
   }

   public static Icon largeIcon(IconKind kind) {
      return new IconFactory(kind.name(), IconFactory.baseSize * 3 / 2);
   }
}
