package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The UI of the program's file choosers: the metal file chooser whose filter box also takes typed extensions
 * (FileFilterCombo); file rows sort with a FileSortComparator.
 */
public class FileChooserUI2 extends MetalFileChooserUI {
   /** Orders the type descriptions of files. */
   final Comparator<String> typeComparator = String.CASE_INSENSITIVE_ORDER;
   /** Orders file rows by the chosen key. */
   final FileSortComparator sorter = new FileSortComparator(this);

   public FileChooserUI2(JFileChooser chooser) {
      super(chooser);
   }

   /** Orders file names as the user reads them. */
   public static int compareNames(String a, String b) {
      return CharArrays.compare(a, b);
   }

   @Override
   public void installComponents(JFileChooser chooser) {
      super.installComponents(chooser);
      replaceFilterBox(chooser);
   }

   @SuppressWarnings("unchecked")
   private boolean replaceFilterBox(Container container) {
      for (Component c : container.getComponents()) {
         if (c instanceof JComboBox && ((JComboBox<?>) c).getModel() instanceof FilterComboBoxModel) {
            JComboBox<FileFilter> old = (JComboBox<FileFilter>) c;
            FileFilterCombo box = new FileFilterCombo(this, old.getAccessibleContext().getAccessibleName());
            box.setModel(old.getModel());
            box.setRenderer(old.getRenderer());
            for (ActionListener listener : old.getActionListeners()) {
               box.addActionListener(listener);
            }
            int index = container.getComponentZOrder(old);
            container.remove(old);
            container.add(box, index);
            return true;
         }
         if (c instanceof Container && replaceFilterBox((Container) c)) {
            return true;
         }
      }
      return false;
   }
}
