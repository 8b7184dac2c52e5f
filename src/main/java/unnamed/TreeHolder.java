package unnamed;

import javax.swing.JTree;

/** A debugger tree that popup menus work on. */
public class TreeHolder extends JTree {
}
