package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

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
   /** When a Panel step action last ran; on legacy platforms a second press within 300 ms is dropped. */
   static long lastClickTime;

   public PanelHost(Window owner, String title) {
      this.owner = owner;
      this.title = title;
      content = title;
      panel = new WidePanel(this, 1.0);
      Command.bind(panel, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, InputEvent.ALT_DOWN_MASK,
            new PanelZeroAction(this), new PanelUpAction(this), new PanelDownAction(this));
   }

   public void setHostVisible(boolean visible) {
      if (this.visible == visible) {
         return;
      }
      this.visible = visible;
      if (visible) {
         dialog = new ToolDialog(this, owner);
         dialog.setTitle(title);
         JScrollPane scrollPane = new JScrollPane(panel);
         scrollPane.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, new BackgroundViewportScroller(this, 16, 16,
               true));
         dialog.setContentPane(scrollPane);
         dialog.pack();
         dialog.setLocationRelativeTo(owner);
         dialog.setVisible(true);
      } else if (dialog != null) {
         dialog.setVisible(false);
         dialog.dispose();
      }
   }

   /** Moves the focus in the panel: to the part before or after the focused one, or to the first part. */
   void move(Command command) {
      KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      if (command == Command.UP) {
         focus.focusPreviousComponent();
      } else if (command == Command.DOWN) {
         focus.focusNextComponent();
      } else if (panel.getComponentCount() > 0) {
         panel.getComponent(0).requestFocusInWindow();
      }
   }
}
