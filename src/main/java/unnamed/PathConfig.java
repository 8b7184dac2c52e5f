package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * A list of named paths that the user keeps (see ItemListDialog): its title, what an entry is called, what the
 * paths name, the entries, and the chooser that picks a path.
 */
public class PathConfig {
   public final String title;
   public final String itemLabel;
   public final PathKind pathKind;
   /** The entries in force, and the entries the list dialog edits until they are applied. */
   public final List<ListEntry> entries = new ArrayList<>();
   public final DefaultListModel<ListEntry> listModel = new DefaultListModel<>();
   /** The list dialog that shows the entries, or null. */
   ItemListDialog listDialog;
   final FileChooserDialogProvider fileChooser = new FileChooserDialogProvider();
   /** The title of the chooser. */
   final String chooserContext;

   /** The list of recent items that shows the entries in force. */
   private final RecentItems recentItems;

   public PathConfig(String title, String itemLabel, PathKind pathKind, RecentItems recentItems) {
      this.recentItems = recentItems;
      this.title = title;
      this.itemLabel = itemLabel;
      this.pathKind = pathKind;
      chooserContext = title;
   }

   /** Makes the edited entries the entries in force. */
   public void applyList() {
      entries.clear();
      entries.addAll(Collections.list(listModel.elements()));
      recentItems.setItems(entries);
   }
}
