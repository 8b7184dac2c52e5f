package unnamed;

/** Told when the user interface is refreshed (look and feel or fonts changed). */
public interface RefreshListener {
   void refresh();
}
