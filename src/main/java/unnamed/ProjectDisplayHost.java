package unnamed;

import java.awt.Component;

/**
 * The host that shows a project's editor or the console's text: it runs commands, shows status text and hands out
 * the focus. Each host overrides the methods its view asks; the others keep these bodies.
 */
public interface ProjectDisplayHost {
   default void execute(Command command) {
   }

   default void activate() {
   }

   default void deactivate() {
   }

   default void setStatus(String text) {
   }

   default Component getFocusComponent() {
      return null;
   }

   default void setComponentVisible(Component component, boolean visible) {
   }

   default boolean isAvailable() {
      return false;
   }

   default String getDescription() {
      return null;
   }

   default boolean isReadOnly() {
      return false;
   }

   default boolean isEnabled() {
      return true;
   }

   default String getIdentifier() {
      return null;
   }

   /** Runs a move of the current position. */
   default void handleCommand(Command command) {
   }

   /** Whether the host takes input now. */
   default boolean isReady() {
      return true;
   }

   default boolean isBusy() {
      return false;
   }

   default boolean isDialogOpen() {
      return false;
   }

   default String getProjectTitle() {
      return null;
   }

   default String getProjectName() {
      return null;
   }

   /** Hears each line the view takes. */
   default void onMessage(String message) {
   }

   default void onRefresh() {
   }

   default void onDismiss() {
   }

   default void onFocusChanged(Component component, boolean set) {
   }
}
