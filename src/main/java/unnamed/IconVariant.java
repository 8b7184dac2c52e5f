package unnamed;

/** The icon a viewer window shows in its frame: the matrix picture, or the general one. */
public enum IconVariant {
   CPG, G
}
