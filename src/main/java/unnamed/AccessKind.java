package unnamed;

/** How one type reaches another's member. */
public enum AccessKind {
   CLASS, SUPER, SUB, INTERFACE, SUB_INTERFACE, IMPLEMENTATION, NONE, MARKER, NOT_APPLICABLE
}
