package unnamed;

/** A menu item or button whose icon follows its font's height. */
public interface MaskedComponent {
   void updateIconSize();
}
