package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A viewer window that can be docked in the main window's desktop; one of them is the active one. It floats in a
 * frame of its own (floatingFrame) or lies docked in the desktop (dockedFrame); its content and menus go with it.
 */
public class DesktopWindow {
   /** The viewer window the user works in now, or null. */
   static DesktopWindow activeWindow;

   /** The frame the window floats in, or null while it is docked. */
   protected WindowFrame floatingFrame;
   /** The desktop frame the window is docked in, or null while it floats. */
   protected FocusManagerPanel dockedFrame;
   /** The window's own entries for its File menu: [0] closes the window. */
   protected JMenuItem[] windowMenuItems;
   /** The component the window belongs to; dialogs are placed over it. */
   protected Component ownerComponent;
   /** What the window is registered with (SwingUtils.registerWindow). */
   protected Object windowHost;
   /** Whether the window is being closed. */
   protected boolean closing;
   private final JPanel content = new JPanel(new BorderLayout());
   private JMenuBar menuBar;
   private String frameTitle;
   private boolean dockable;
   private int index;

   protected DesktopWindow() {
   }

   /**
    * A floating viewer window.
    *
    * @param owner the component the window belongs to; null: the main window
    * @param title the frame's title, or null
    * @param orientation 0 horizontal, 1 vertical layout of the content
    * @param icon the frame's icon
    * @param dockMode non-zero when the window may be docked in the desktop
    * @param index the window's place in the cascade of new windows; -1 centres it over its owner
    */
   protected DesktopWindow(Component owner, String title, int orientation, IconVariant icon, int dockMode,
         int index) {
      ownerComponent = owner == null ? MainWindow.getInstance() : owner;
      frameTitle = title == null ? "" : title;
      dockable = dockMode != 0;
      this.index = index;
      windowMenuItems = new JMenuItem[] { new JMenuItem("Close Window") };
      windowMenuItems[0].addActionListener(e -> closeWindow());
      floatingFrame = createFloatingFrame();
      windowHost = ownerComponent;
      SwingUtils.registerWindow(windowHost, this);
   }

   private WindowFrame createFloatingFrame() {
      WindowFrame frame = new WindowFrame();
      frame.setTitle(frameTitle);
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      frame.setContentPane(content);
      frame.setJMenuBar(menuBar);
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            onClosing();
         }

         @Override
         public void windowActivated(WindowEvent e) {
            activate();
         }

         @Override
         public void windowDeactivated(WindowEvent e) {
            deactivate();
         }
      });
      return frame;
   }

   /** The container the window's content is laid out in. */
   protected Container getContentContainer() {
      return content;
   }

   /** Whether the window may be docked in the main window's desktop. */
   protected boolean isDockable() {
      return dockable;
   }

   /** Sets the window's menus. */
   protected void setMenus(List<JMenu> menus) {
      menuBar = new JMenuBar();
      for (JMenu menu : menus) {
         menuBar.add(menu);
      }
      if (floatingFrame != null) {
         floatingFrame.setJMenuBar(menuBar);
      } else if (dockedFrame != null) {
         dockedFrame.setJMenuBar(menuBar);
      }
   }

   /** Completes the setup: the window takes its preferred size. */
   protected void completeSetup() {
      packWindow();
   }

   /** Places the window: over its owner, or cascaded by its index. */
   protected void positionWindow() {
      if (floatingFrame == null) {
         return;
      }
      floatingFrame.setLocationRelativeTo(ownerComponent);
      if (index >= 0) {
         floatingFrame.setLocation(floatingFrame.getX() + 24 * index, floatingFrame.getY() + 24 * index);
      }
   }

   /** The frame the window is shown in now. */
   protected Component getWindowComponent() {
      return floatingFrame != null ? floatingFrame : dockedFrame;
   }

   /** The component whose size the window's size follows. */
   protected Component getDesktopComponent() {
      return MainWindow.getInstance();
   }

   /** The state the window opens in: whether it stays above the other windows. */
   protected boolean getWindowState() {
      return startsOnTop();
   }

   /** Shows the window in a state and lists it in the Window menu. */
   protected void applyWindowState(boolean onTop) {
      if (floatingFrame != null) {
         floatingFrame.setStayOnTop(onTop && isOnTopSupported());
      }
      getWindowComponent().setVisible(true);
      setActive(true);
      if (getFocusComponent() != null) {
         getFocusComponent().requestFocusInWindow();
      }
   }

   /** Brings the window to the front and makes it the active one. */
   protected void performCommand() {
      if (floatingFrame != null) {
         floatingFrame.toFront();
      } else {
         dockedFrame.setActive(true);
      }
      activate();
   }

   /** Gives the window its preferred size. */
   protected void packWindow() {
      if (floatingFrame != null) {
         floatingFrame.pack();
      } else if (dockedFrame != null) {
         dockedFrame.pack();
      }
   }

   /** Docks the window in the main window's desktop. */
   public void minimize() {
      if (floatingFrame == null) {
         return;
      }
      floatingFrame.setJMenuBar(null);
      floatingFrame.setContentPane(new JPanel());
      floatingFrame.dispose();
      floatingFrame = null;
      dockedFrame = new FocusManagerPanel(this, frameTitle);
      dockedFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dockedFrame.setContentPane(content);
      dockedFrame.setJMenuBar(menuBar);
      dockedFrame.pack();
      MainWindow.getInstance().getDesktopPane().add(dockedFrame);
      dockedFrame.setVisible(true);
      dockedFrame.setActive(true);
   }

   /** Takes the docked window out of the desktop into a frame of its own. */
   public void restore() {
      if (dockedFrame == null) {
         return;
      }
      Container desktop = dockedFrame.getParent();
      dockedFrame.setJMenuBar(null);
      dockedFrame.setContentPane(new JPanel());
      dockedFrame.dispose();
      if (desktop != null) {
         desktop.remove(dockedFrame);
         desktop.repaint();
      }
      dockedFrame = null;
      floatingFrame = createFloatingFrame();
      floatingFrame.pack();
      positionWindow();
      floatingFrame.setVisible(true);
   }

   /** The window opens (true) or closes (false). */
   public void setActive(boolean active) {
      if (active) {
         activate();
      } else {
         deactivate();
      }
   }

   /** The key of the window's entry in the Window menu. */
   protected Object getWindowKey() {
      return this;
   }

   /** Sets the title of the window's frame. */
   protected void setFrameTitle(String title) {
      frameTitle = title;
      if (floatingFrame != null) {
         floatingFrame.setTitle(title);
      } else if (dockedFrame != null) {
         dockedFrame.setTitle(title);
      }
   }

   /** The window is reset: it no longer counts as the active one. */
   protected void onReset() {
      deactivate();
   }

   /** Closes the window's frame. */
   protected void closeWindow() {
      closing = true;
      setActive(false);
      if (floatingFrame != null) {
         floatingFrame.dispose();
      }
      if (dockedFrame != null) {
         dockedFrame.dispose();
      }
   }

   /** Lets go of the frames and the content once the window is closed. */
   protected void releaseResources() {
      content.removeAll();
      floatingFrame = null;
      dockedFrame = null;
      menuBar = null;
   }

   /** The name of the file the window shows, or null. */
   public String getFileName() {
      return null;
   }

   /** The window is hidden (false) by its close box: it closes. */
   public void onHide(boolean visible) {
      if (!visible) {
         closeWindow();
      }
   }

   /** Shows or hides the window's buttons as the setting asks. */
   public void updateButtons() {
   }

   /** Whether the window shows its button bar. */
   protected boolean isButtonBarVisible() {
      return true;
   }

   /** The component that gets the focus when the window opens, or null. */
   protected JComponent getFocusComponent() {
      return null;
   }

   /** Sizes the window to its content. */
   public void resizeToFit() {
      packWindow();
   }

   /** The icon size in a size text; NumberFormatException when it is no number. */
   static int normalize(String size) {
      return Integer.parseInt(size.trim());
   }

   /** Whether icons can have the size; NumberFormatException when they cannot. */
   static boolean isKnown(int size) {
      if (size < 8 || size > solsavo.AutosizedIcon.getMaxSize()) {
         throw new NumberFormatException("icon size " + size + " out of range");
      }
      return true;
   }

   /** Whether new viewer windows start above the others: while the main window stays on top. */
   static boolean startsOnTop() {
      return MainWindow.getInstance().isAlwaysOnTop();
   }

   /** Whether windows can be kept above the others here. */
   static boolean isOnTopSupported() {
      return java.awt.Toolkit.getDefaultToolkit().isAlwaysOnTopSupported();
   }

   /** The part of a viewer window's toolbar that all viewer windows share: a label naming the active one. */
   static java.awt.Component createSharedToolbarPart() {
      return new javax.swing.JLabel(activeWindow == null ? "" : " ");
   }

   void activate() {
      activeWindow = this;
   }

   void deactivate() {
      if (activeWindow == this) {
         activeWindow = null;
      }
   }

   /** The user closes the window. */
   void onClosing() {
      deactivate();
      if (floatingFrame != null || dockedFrame != null) {
         onHide(false);
      }
   }
}
