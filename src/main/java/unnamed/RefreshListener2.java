package unnamed;

class RefreshListener2 implements ProjectListener
{
  @Override
  public void onEvent(int cmd, String str1, String str2)
  {
    if (WelcomeDialog.codeEditor == null)
      return;
    WelcomeDialog.codeEditor.refresh();
    WelcomeDialog.codeEditor.updateLayout();
  }

  @Override
  public void onReady()
  {
  }

  @Override
  public void onClosed()
  {
    if (WelcomeDialog.codeEditor == null)
      return;
    WelcomeDialog.codeEditor.reload();
    WelcomeDialog.codeEditor.refresh();
    WelcomeDialog.codeEditor.hasChanges();
    WelcomeDialog.codeEditor.updateLayout();
  }
}
