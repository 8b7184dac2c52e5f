package unnamed;

/** Hears the changes of the document settings (see CharsetDefaults). */
public interface StatusListener {
   default void onReset() {
   }

   default void onUpdate(int sourceCount, String projectName, String targetCount) {
   }

   /** The settings changed: show them again. */
   void refreshToolTip();
}
