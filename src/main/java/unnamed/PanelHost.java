package unnamed;

import java.awt.Window;

/** Shows a wide panel in a tool dialog; closing the dialog hides the host. */
public class PanelHost {
   private final Window owner;
   private final String title;
   private ToolDialog dialog;
   final WidePanel panel;
   /** What the host shows, as its session panels name it: its title. */
   final String content;
   /** The number of session panels made so far; the next one's id. */
   static int sessionCounter;
   private boolean visible;

   public PanelHost(Window owner, String title) {
      this.owner = owner;
      this.title = title;
      content = title;
      panel = new WidePanel(this, 1.0);
   }

   public void setHostVisible(boolean visible) {
      if (this.visible == visible) {
         return;
      }
      this.visible = visible;
      if (visible) {
         dialog = new ToolDialog(this, owner);
         dialog.setTitle(title);
         dialog.setContentPane(panel);
         dialog.pack();
         dialog.setLocationRelativeTo(owner);
         dialog.setVisible(true);
      } else if (dialog != null) {
         dialog.setVisible(false);
         dialog.dispose();
      }
   }

}
