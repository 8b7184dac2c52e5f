package unnamed;

/**
 *
 * Handler for two events related to state changes
 *
 */
class StateChangeHandler implements DebugListener {
   final OpenFile owner;

   StateChangeHandler(OpenFile owner) {
      this.owner = owner;
   }

   /**
    * Handle stopped event.
    */
   @Override
   public void onStopped() {
      if ((null == owner.debugger)) {
         return ;
      }
      
      MainWindow.onStopped(owner);
   }

   /**
    * Handle change in selected thread.
    *
    * @param oldId old ID
    * @param stateChange state changed
    */
   @Override
   public void onThreadChanged(int oldId, boolean stateChange) {
      if ((null == owner.debugger)) {
         return ;
      }
      
      MainWindow.onThreadChanged(owner, oldId, stateChange);
   }
}
