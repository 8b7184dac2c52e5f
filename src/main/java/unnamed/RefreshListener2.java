/*
 * Keeps the welcome dialog's shared code editor in step with project events, and does nothing
 * while that editor is null. A change refreshes the editor and lays it out again; a close reloads
 * it first.
 */
package unnamed;

class RefreshListener2 implements ProjectListener
{
  @Override
  public void onProjectChanged(int cmd, String str1, String str2)
  {
    if (WelcomeDialog.codeEditor == null)
      return;
    WelcomeDialog.codeEditor.refresh();
    WelcomeDialog.codeEditor.updateLayout();
  }

  @Override
  public void onProjectLoaded()
  {
  }

  @Override
  public void onProjectClosed()
  {
    if (WelcomeDialog.codeEditor == null)
      return;
    WelcomeDialog.codeEditor.reload();
    WelcomeDialog.codeEditor.refresh();
    WelcomeDialog.codeEditor.hasChanges();
    WelcomeDialog.codeEditor.updateLayout();
  }
}
