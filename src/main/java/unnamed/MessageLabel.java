/*
 * Shows a message in a read-only, borderless, transparent text area using the label font with word
 * wrap. Because the area fills the panel's center, it wraps to the panel's width.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A message that wraps at word boundaries to the width it is given. */
public class MessageLabel extends JPanel {
   final String text;

   @Override
   public AccessibleContext getAccessibleContext() {
      // Created on first request and cached in the inherited field, so later calls return the same
      // AccessibleLabel.
      if (accessibleContext == null) {
         accessibleContext = new AccessibleLabel(this);
      }
      return accessibleContext;
   }

   public MessageLabel(String text) {
      super(new BorderLayout());
      this.text = text;
      JTextArea area = new JTextArea(text);
      area.setEditable(false);
      area.setLineWrap(true);
      area.setWrapStyleWord(true);
      area.setOpaque(false);
      area.setBorder(null);
      area.setFont(UIManager.getFont("Label.font"));
      setOpaque(false);
      add(area, BorderLayout.CENTER);
   }
}
