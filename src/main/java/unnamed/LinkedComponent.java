package unnamed;

import java.awt.Component;

import javax.swing.JComponent;

/** A component of the diagram pane that another one (its label, its link) goes with in the stacking order. */
public class LinkedComponent extends JComponent {
   /** The component stacked right behind this one, or null. */
   Component linked;
}
