/*
 * Lets a zip viewer's selected entries be dragged out as real files. The constructor turns on
 * dragging for the table and installs this handler. When a drag starts, the selected entries are
 * unpacked into the dialog's temporary folder, which is created on first use and then reused, and
 * the unpacked files are offered as a file list. No drag takes place if nothing is selected, no
 * zip is open, the folder cannot be made, or unpacking reports a result.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Drags the selected entries out of a zip viewer: they are unpacked into a temporary folder (the dialog's tempFile,
 * deleted when the zip is closed) and handed over as files.
 */
class EntryDragSupport extends TransferHandler {
   final ZipContentsDialog dialog;
   final Supplier<List<ZipEntry>> selection;

   EntryDragSupport(ZipContentsDialog dialog, JTable table, Supplier<List<ZipEntry>> selection) {
      this.dialog = dialog;
      this.selection = selection;
      table.setDragEnabled(true);
      table.setTransferHandler(this);
   }

   @Override
   public int getSourceActions(JComponent c) {
      // Only copying is offered, so the entries are never removed from the zip.
      return COPY;
   }

   @Override
   protected Transferable createTransferable(JComponent c) {
      List<ZipEntry> entries = selection.get();
      if (entries.isEmpty() || dialog.zipFile == null) {
         return null;
      }
      if (dialog.tempFile == null) {
         dialog.tempFile = FileUtils.createTempDirectory("zip");
      }
      // tempFile is checked again because creating it can fail and leave it null. Any non-null
      // result from extract stops the drag.
      if (dialog.tempFile == null || ZipExtractor.extract(dialog.zipFile, dialog.tempFile, entries, true, c, true) != null) {
         return null;
      }
      List<File> files = new ArrayList<>();
      // Each file path is the entry's name resolved under the temporary folder, so entries in
      // subfolders map to matching subfolders.
      for (ZipEntry entry : entries) {
         files.add(new File(dialog.tempFile, entry.getName()));
      }
      return new Transferable() {
         @Override
         public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {DataFlavor.javaFileListFlavor};
         }

         @Override
         public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.javaFileListFlavor.equals(flavor);
         }

         @Override
         public Object getTransferData(DataFlavor flavor) {
            // The same list is returned whatever flavor is asked for. Only the file list flavor is
            // declared.
            return files;
         }
      };
   }
}
