package unnamed;

/** The icons of the viewer and editor toolbars. */
public enum IconKind {
   ANIMATE_OFF,
   ANIMATE_ON,
   DIR_DOWN,
   DIR_LEFT,
   DIR_RIGHT,
   DIR_UP,
   EMBEDDED,
   HORIZONTAL,
   NORMAL,
   OPEN,
   PIN,
   PIN_OFF,
   RECT_NODE,
   ROUND_NODE,
   SAVE,
   SIMPLE,
   UNEMBEDDED,
   VERTICAL
}
