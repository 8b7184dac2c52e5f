package unnamed;

import java.util.EventListener;

/** Handles the open files' events (see OpenFile.handlers); each handler takes the kinds it needs. */
public interface EventHandler extends EventListener {
   default void handle(NamedMembersEvent event) {
   }

   default void handle(FileEvent event) {
   }
}
