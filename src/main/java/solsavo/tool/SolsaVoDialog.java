package solsavo.tool;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.EnumSet;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** The base of the program's dialogs: a JDialog whose modality and packing are chosen by flags. */
public class SolsaVoDialog extends JDialog {
   public enum Flags {
      MODAL,
      /** Packs a second time, so that text that wraps at the first width gets its height. */
      DOUBLE_PACK
   }

   /** Where a dialog goes beside the component it is placed by. */
   public enum Location {
      RIGHT
   }

   private final EnumSet<Flags> flags;

   public SolsaVoDialog(Window owner) {
      this(owner, EnumSet.noneOf(Flags.class));
   }

   public SolsaVoDialog(Window owner, EnumSet<Flags> flags) {
      super(owner);
      this.flags = flags;
      setModal(flags.contains(Flags.MODAL));
   }

   public SolsaVoDialog(Window owner, String title) {
      this(owner, title, EnumSet.noneOf(Flags.class));
   }

   public SolsaVoDialog(Window owner, String title, EnumSet<Flags> flags) {
      this(owner, flags);
      setTitle(title);
   }

   /** Places the dialog beside the component: to its right, at its top. */
   public void setLocationRelativeTo(Component component, Location location) {
      Rectangle bounds = component.getBounds();
      if (component.getParent() != null) {
         bounds.setLocation(component.getLocationOnScreen());
      }
      setLocation(bounds.x + bounds.width, bounds.y);
   }

   /** A dialog owned by the window that holds the component. */
   public static SolsaVoDialog createDialog(Component component) {
      return createDialog(component, EnumSet.noneOf(Flags.class));
   }

   public static SolsaVoDialog createDialog(Component component, EnumSet<Flags> flags) {
      Window owner = component == null || component instanceof Window ? (Window) component
            : SwingUtilities.getWindowAncestor(component);
      return new SolsaVoDialog(owner, flags);
   }

   @Override
   public void pack() {
      super.pack();
      if (flags.contains(Flags.DOUBLE_PACK)) {
         validate();
         super.pack();
      }
   }

   /** Centres the dialog on a screen rectangle. */
   public void setLocationRelativeTo(Rectangle area) {
      setLocation(area.x + (area.width - getWidth()) / 2, area.y + (area.height - getHeight()) / 2);
   }
}
