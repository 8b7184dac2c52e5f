package unnamed;

/** What the invoke dialog calls: a method of an object, or a constructor that makes one. */
public enum DialogKind {
   METHOD, CONSTRUCTOR
}
