package unnamed;

/** A step of the debugger's controller that the user chose; it says whether it did anything. */
public interface ActionCallback {
   boolean run();
}
