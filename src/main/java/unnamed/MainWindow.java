package unnamed;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/** The program's one main window, behind both {@link MainWindow#getInstance()} and {@link AppContext#getInstance()}. */
public class MainWindow extends AppContext {
   final JMenu fileMenu = new JMenu("File");
   final JMenu viewMenu = new JMenu("View");
   final JMenu toolsMenu = new JMenu("Tools");
   final JMenu windowMenu = new JMenu("Window");
   final JMenu helpMenu = new JMenu("Help");

   MainWindow(String version) {
      super("Developer Tool " + version);
      instance = this;
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      fileMenu.setMnemonic(KeyEvent.VK_F);
      JMenuItem exit = new JMenuItem("Exit");
      exit.setMnemonic(KeyEvent.VK_X);
      exit.addActionListener(e -> dispose());
      fileMenu.add(exit);
      JMenuBar bar = new JMenuBar();
      bar.add(fileMenu);
      bar.add(viewMenu);
      bar.add(toolsMenu);
      bar.add(windowMenu);
      bar.add(helpMenu);
      setJMenuBar(bar);
      setPreferredSize(new Dimension(900, 650));
      pack();
      setLocationByPlatform(true);
   }

   public static MainWindow getInstance() {
      return instance;
   }

   public static MainWindow current() {
      return instance;
   }
}
