package unnamed;

/** Hears that a node of a debugger tree was loaded again. */
public interface ChangeNotifier {
   void nodeChanged(ChangeList<?> node);
}
