package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A form built row by row. Each component is added with a mask of layout flags:
 * 0x1 ends the row, 0x2/0x4 fill horizontally/vertically, 0x8/0x10 take the extra width/height,
 * 0x200 leaves a gap above, 0x400 leaves no gap below, 0x1000 anchors at the top,
 * 0x4000 aligns right, 0x8000 aligns left.
 */
public class FormPanel extends JPanel {
   /** Separates several button labels in one labels string. */
   static final String LABEL_SEPARATOR = "|";
   private static final int GAP = 5;

   private final int gap;
   private int rowSpan = 1;
   private JButton defaultButton;

   public FormPanel() {
      this(1.0);
   }

   /** A form whose gaps are the usual ones times the scale. */
   public FormPanel(double gapScale) {
      super(new GridBagLayout());
      gap = (int) Math.round(GAP * gapScale);
      setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
   }

   /** Adds a component; the int is a mask of layout flags, not an index. */
   @Override
   public Component add(Component component, int flags) {
      place(component, flags, (flags & 1) != 0 ? GridBagConstraints.REMAINDER : 1, rowSpan);
      return component;
   }

   public JLabel addLabel(String text, int flags) {
      JLabel label = new JLabel(text);
      add(label, flags);
      return label;
   }

   public void addField(JTextField field, int flags, int columns, int rows) {
      place(field, flags, (flags & 1) != 0 ? GridBagConstraints.REMAINDER : columns, rows);
   }

   /** Adds a component that spans the given number of columns (all of the row with flag 1). */
   public void addComponent(Component component, int flags, int columns) {
      place(component, flags, (flags & 1) != 0 ? GridBagConstraints.REMAINDER : columns, rowSpan);
   }

   /** The next components span this many rows. */
   public void setRowSpan(int rows) {
      rowSpan = rows;
   }

   /** Adds a section title in bold. */
   public JLabel addTitle(String text, int flags) {
      JLabel label = addLabel(text, flags);
      label.setFont(label.getFont().deriveFont(Font.BOLD));
      return label;
   }

   /** Adds an empty gap row of the usual height. */
   public void setGap(int flags) {
      add(Box.createVerticalStrut(gap), flags);
   }

   /** Adds a row of buttons, one for each label; the one labelled defaultLabel is the default button. */
   public GridContainer addButtons(String labels, String defaultLabel, int flags, ActionListener listener) {
      GridContainer bar = new GridContainer();
      for (String label : labels.split(java.util.regex.Pattern.quote(LABEL_SEPARATOR))) {
         JButton button = bar.addButton(label);
         button.addActionListener(listener);
         if (label.equals(defaultLabel)) {
            defaultButton = button;
         }
      }
      add(bar, flags);
      return bar;
   }

   /** Adds a column of buttons (columns wide), one for each label, that all tell the listener. */
   public ActionButtons addButtons(String labels, int columns, ActionListener listener, int flags) {
      ActionButtons buttons = new ActionButtons(columns);
      for (String label : labels.split(java.util.regex.Pattern.quote(LABEL_SEPARATOR))) {
         buttons.addButton(label).addActionListener(listener);
      }
      add(buttons, flags);
      return buttons;
   }

   /** Adds a check box, ticked or not. */
   public JCheckBox addCheckBox(String label, int flags, boolean selected) {
      JCheckBox box = new JCheckBox(label, selected);
      add(box, flags);
      return box;
   }

   /** Adds a button labelled with its command. */
   public JButton addButton(String label, int flags, ActionListener listener) {
      JButton button = new JButton(label);
      button.setActionCommand(label);
      button.addActionListener(listener);
      add(button, flags);
      return button;
   }

   /** Adds the buttons of labels and returns the first. */
   public JButton addButton(String labels, String defaultLabel, int flags, ActionListener listener) {
      return (JButton) addButtons(labels, defaultLabel, flags, listener).getComponent(0);
   }

   /** Ends the form: makes the default button the window's. */
   public void finishLayout() {
      installDefaultButton();
      revalidate();
   }

   @Override
   public void addNotify() {
      super.addNotify();
      installDefaultButton();
   }

   private void installDefaultButton() {
      JRootPane root = SwingUtilities.getRootPane(this);
      if (root != null && defaultButton != null) {
         root.setDefaultButton(defaultButton);
      }
   }

   private void place(Component component, int flags, int columns, int rows) {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = GridBagConstraints.RELATIVE;
      c.gridy = GridBagConstraints.RELATIVE;
      c.gridwidth = columns;
      c.gridheight = rows;
      boolean fillX = (flags & 2) != 0;
      boolean fillY = (flags & 4) != 0;
      c.fill = fillX && fillY ? GridBagConstraints.BOTH
            : fillX ? GridBagConstraints.HORIZONTAL : fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
      c.weightx = (flags & 8) != 0 ? 1 : 0;
      c.weighty = (flags & 0x10) != 0 ? 1 : 0;
      c.anchor = (flags & 0x8000) != 0 ? GridBagConstraints.WEST
            : (flags & 0x4000) != 0 ? GridBagConstraints.EAST
            : (flags & 0x1000) != 0 ? GridBagConstraints.NORTH : GridBagConstraints.CENTER;
      c.insets = new Insets((flags & 0x200) != 0 ? 2 * gap : 0, gap, (flags & 0x400) != 0 ? 0 : gap, gap);
      super.add(component, c);
   }

   /** Ends the current row. */
   public void completeRow() {
      add(Box.createHorizontalGlue(), 1);
   }
}
