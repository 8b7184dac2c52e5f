/*
 * Refreshes a TreeHolder with the context of each debug event it receives, and never reports
 * itself as suppressed.
 */
package unnamed;

class TreeRefreshListener implements WatchListener {
  
  final TreeHolder holder;
  
  TreeRefreshListener(TreeHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public boolean isSuppressed() {
    return false;
  }
  
  @Override
  public void onEvent(DebugContextEvent event) {
    DataContext data = event.getContext();
    holder.refresh(data);
  }
}
