package unnamed;

/**
 * Forwards document events to all registered handlers.
 *
 */
class ListenerBroadcaster implements DocumentEventListener {
   final OpenFile owner;

   ListenerBroadcaster(OpenFile owner) {
      this.owner = owner;
   }

   /**
    * Send a MembersEvent to all registered handlers.
    * @param event Event to be handled.
    */
   @Override
   public void onMembersEvent(NamedMembersEvent event) {
      for (EventHandler handler : OpenFile.handlers.getListeners()) {
         handler.handle(event);
      }
   }

   /**
    * Send a FileEvent to all registered handlers.
    * @param event Event to be handled.
    */
   @Override
   public void onFileEvent(FileEvent event) {
      for (EventHandler handler : OpenFile.handlers.getListeners()) {
         handler.handle(event);
      }
   }
}
