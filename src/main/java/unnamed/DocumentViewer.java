package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The window of a viewer document: a frame of its own (Ctrl+W closes it) that holds the document window's canvas,
 * listed in the main window's Window menu.
 */
public class DocumentViewer extends DesktopWindow {
   /** The file shown, as DocumentWindow.fileOf reads it. */
   public static class State {
      public final File file;

      State(File file) {
         this.file = file;
      }
   }

   final DocumentWindow owner;
   final DisplayMode mode;
   private final WindowFrame frame = new WindowFrame();
   private final JPanel content = new JPanel(new BorderLayout());
   private JMenuItem closeItem;
   private String position;
   private boolean floating = true;
   private int tab;

   public DocumentViewer(DocumentWindow owner, String title, String position, int fileType, DisplayMode mode,
         int panels, int height, int width) {
      this.owner = owner;
      this.mode = mode;
      this.position = position;
      frame.setTitle(title == null ? "" : title);
      frame.setContentPane(content);
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
         @Override
         public void windowClosing(java.awt.event.WindowEvent e) {
            if (owner.confirmDiscardChanges(true)) {
               owner.close();
            }
         }

         @Override
         public void windowActivated(java.awt.event.WindowEvent e) {
            activate();
         }
      });
      if (width > 0 && height > 0) {
         frame.setSize(width, height);
      }
   }

   /** The container the document window lays its canvas and toolbar out in. */
   public Container getContent() {
      return content;
   }

   /** Sets the window's menus. */
   public void setMenuBar(List<JMenu> menus) {
      JMenuBar bar = new JMenuBar();
      for (JMenu menu : menus) {
         bar.add(menu);
      }
      frame.setJMenuBar(bar);
   }

   /** Completes the setup: the frame takes its preferred size unless it has one. */
   public void finishSetup() {
      if (frame.getWidth() == 0) {
         frame.pack();
      }
   }

   /** Lists the window in the main window's Window menu. */
   public void addWindowMenuEntry() {
      MainWindow.getInstance().addWindowEntry(frame.getTitle(), owner, getWindowMenuKey());
   }

   /** Shows the window for the first time. */
   public void showWindow() {
      frame.setVisible(true);
   }

   /** Places the window beside the main window. */
   public void placeBesideMainWindow() {
      frame.setLocationRelativeTo(MainWindow.getInstance());
   }

   /** Takes the title and the position (four six-digit numbers: x, y and two more) it is opened with. */
   public void setTitleAndPosition(String title, String position) {
      frame.setTitle(title == null ? frame.getTitle() : title);
      this.position = position;
   }

   /** Moves the window to its position, when it has one. */
   public void moveToPosition() {
      if (position != null && position.length() >= 12) {
         frame.setLocation(Integer.parseInt(position.substring(0, 6)), Integer.parseInt(position.substring(6, 12)));
      }
      frame.setVisible(true);
   }

   /** Chooses the tab (panel) shown first. */
   public void setFirstTab(int tab) {
      this.tab = tab;
   }

   /** The window itself. */
   public Component getWindow() {
      return frame;
   }

   public void setLocation(Point location) {
      frame.setLocation(location);
   }

   /** Keeps the window above the others, or not. */
   public void setOnTop(boolean onTop) {
      frame.setAlwaysOnTop(onTop);
   }

   /** Maximises the window, or restores it. */
   public void setMaximized(boolean maximized) {
      frame.setExtendedState(maximized ? Frame.MAXIMIZED_BOTH : Frame.NORMAL);
   }

   /** Switches between maximised and normal. */
   public void toggleMaximized() {
      setMaximized((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0);
   }

   /** Brings the window to the front. */
   public void toFront() {
      frame.toFront();
   }

   /** Shows or hides the window. */
   public void setVisible(boolean visible) {
      frame.setVisible(visible);
   }

   /** Whether this is the first window of its panel. */
   public boolean isFirstTab() {
      return tab == 0;
   }

   /** Iconifies the window. */
   public void iconify() {
      frame.setExtendedState(Frame.ICONIFIED);
   }

   /** Lets the user resize the window, or not. */
   public void setResizable(boolean resizable) {
      frame.setResizable(resizable);
   }

   /** Whether the window is hidden (then it is not updated). */
   public boolean isHidden() {
      return !frame.isVisible();
   }

   public State getState() {
      return new State(owner.getFile());
   }

   /** Closes the window and takes it out of the Window menu. */
   public void closeFrame() {
      deactivate();
      MainWindow.getInstance().removeWindowEntry(owner, getWindowMenuKey());
      frame.dispose();
   }

   /** Whether the window floats on its own. */
   public boolean isFloating() {
      return floating;
   }

   public void setFloating(boolean floating) {
      this.floating = floating;
   }

   /** Restores an iconified or maximised window. */
   public void restoreFrame() {
      frame.setExtendedState(Frame.NORMAL);
   }

   /** The menu item that closes the window, as Ctrl+W does. */
   public JMenuItem getCloseItem() {
      if (closeItem == null) {
         closeItem = new JMenuItem(new CloseWindowAction(frame));
         closeItem.setText("Close Window");
      }
      return closeItem;
   }

   /** Whether the window stays above the others. */
   public boolean isOnTop() {
      return frame.isAlwaysOnTop();
   }

   /** The key of the window's entry in the Window menu. */
   public Object getWindowMenuKey() {
      return this;
   }

   public void setTitle(String title) {
      frame.setTitle(title);
   }

   public JFrame getFrame() {
      return frame;
   }

   /** Lays out and draws the window again. */
   public void refresh() {
      content.revalidate();
      content.repaint();
   }

   /** The size of the canvas area. */
   public Dimension getCanvasSize() {
      return content.getSize();
   }

   /** The size of the frame. */
   public Dimension getFrameSize() {
      return frame.getSize();
   }

   /** The bounds of the screen the window is on. */
   public Rectangle getScreenBounds() {
      return frame.getGraphicsConfiguration().getBounds();
   }

   public void setSize(int width, int height) {
      frame.setSize(width, height);
   }

   /** The canvas area. */
   public Component getCanvasArea() {
      return content;
   }

   /** Takes the sizes read from a document: the frame's, else the window's; the canvas area's. */
   public void setSizes(Dimension window, Dimension divider, Dimension frameSize) {
      Dimension size = frameSize != null ? frameSize : window;
      if (size != null) {
         frame.setSize(size);
      }
      if (divider != null) {
         content.setPreferredSize(divider);
      }
   }

   /** The frame's own title bar is the window's header: nothing more to set up. */
   public void setUpHeader() {
   }
}
