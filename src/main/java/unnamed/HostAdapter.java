/*
 * Implements ProjectDisplayHost by passing commands, focus, readiness and dialog state through to
 * the MainWindow statics, and by reading the project title and name from the wrapped
 * ConsolePanel's prompt and label fields. Busy is always reported as false. All four event
 * callbacks are empty, so host events are ignored here.
 */
package unnamed;

import java.awt.Component;

class HostAdapter implements ProjectDisplayHost {
  final ConsolePanel consolePanel;

  HostAdapter(ConsolePanel consolePanel) {
    this.consolePanel = consolePanel;
  }

  @Override
  public void handleCommand(Command command) {
    MainWindow.execute(command);
  }
  
  @Override
  public Component getFocusComponent() {
    return MainWindow.getMainWindow().getFocusOwner();
  }
  
  @Override
  public boolean isReady() { 
    return MainWindow.getMainWindow().isInputReady(); 
  }
  
  @Override
  public boolean isBusy() { 
    return false; 
  }
  
  @Override
  public boolean isDialogOpen() { 
    return MainWindow.isDialogShowing(); 
  }
  
  @Override
  public String getProjectTitle() {
    return consolePanel.prompt;
  }
  
  @Override
  public String getProjectName() {
    return consolePanel.label;
  }

  @Override
  public void onMessage(String message) {}
  @Override
  public void onRefresh() {}
  @Override
  public void onDismiss() {}  
  @Override
  public void onFocusChanged(final Component component, boolean set) {}
}
