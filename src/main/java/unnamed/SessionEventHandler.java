package unnamed;

/**
 * Class to handle project listener events such as project closing and the project changing.
 *
 */
class SessionEventHandler implements ProjectListener {
   final OpenFile owner;

   SessionEventHandler(OpenFile owner) {
      this.owner = owner;
   }

   @Override
   public void onProjectLoaded() {
   }

   @Override
   public void onProjectChanged(int openFileCount, String openFileName, String openFilePath) {
      owner.reloadAll();
      owner.editor.resetState();
      owner.editor.sync();
   }

   @Override
   public void onProjectClosed() {
      owner.updateStatus();
   }
}
