package unnamed;

import solsavo.AutosizedIcon;

/** The icon of a viewer window's variant, drawn at any size. */
public class VariantIcon extends AutosizedIcon {
   private VariantIcon(IconFactory icon) {
      super(icon);
   }

   /** The icon of the variant in a style, named by both. */
   public static VariantIcon create(IconVariant variant, String style) {
      return new VariantIcon(new IconFactory(variant.name() + "_" + style, IconFactory.baseSize));
   }
}
