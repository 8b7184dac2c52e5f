/*
 * Renders each member of a list of MemberInfo values using the member's display name, in italics
 * when deprecated and greyed out when the owning ParameterDialog filters it out.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Draws the invoke dialog's members: their display names, deprecated ones in italics, filtered ones disabled. */
public class ListRenderer extends DefaultListCellRenderer {
   final ParameterDialog dialog;

   public ListRenderer(ParameterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
         boolean focused) {
      // The superclass sets the selection and focus colours and the list's own font, so the font
      // derived below starts fresh for every cell.
      super.getListCellRendererComponent(list, value, index, selected, focused);
      // The list must hold only MemberInfo values, or this cast fails.
      MemberInfo member = (MemberInfo) value;
      setText(member.getDisplayName());
      // deriveFont with an int changes only the style and keeps the size.
      setFont(getFont().deriveFont(member.isDeprecated() ? Font.ITALIC : Font.PLAIN));
      setEnabled(!dialog.isFilteredOut(member));
      return this;
   }
}
