/*
 * Builds the popup menu for a value tree and handles the commands chosen from it. buildPopupMenu
 * gathers items in a list, using one add helper per group, based on the session's abilities and
 * the data context's modifiers and flags. It then wraps the items in an ActionMenu whose context
 * is a PopupContext. One shared listener, set up in the static initializer together with the label
 * table, finds that ActionMenu from the clicked item and passes the event to handleAction.
 * handleAction matches the action command against labels and calls into Session, TreeHolder or
 * DataContext. The compact switch is static, so it affects every menu built after it is set.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import solsavo.viewer.jgrdi.Scope;

public final class ViewerMenus {
  
  /**
   * Static switch read by each later buildPopupMenu call. When true, watch items move into a
   * submenu, the value-view item moves after the invoke item, and the workbench items change.
   */
  private static boolean compactMenu;
  
  /**
   * One listener shared by every built menu and submenu. It is assigned inside the static
   * initializer, only after the label table is complete, because it reads labels through
   * handleAction.
   */
  private static final ActionListener menuListener;
  
  /**
   * Menu labels and action commands, looked up by index. The shown code fills the array once in
   * the static initializer and only reads it afterwards.
   */
  private static final String[] labels;
  
  static {
    // Decodes the packed string table; after the first entry each one is preceded by its length.
    String[] values = new String[49];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first entry. Each later length is read as a character from the packed string
    // itself, at the position just past the previous entry.
    char entryLength = '\r';
    int pos = -1;
    decode:
    while (true) {
      // Each pass of the outer loop starts one entry of the first section with key 24. Stage -1
      // routes it through the default branch, which either continues the outer loop or hands over
      // to the second section.
      int key = 24;
      pos++;
      String entry = packed.substring(pos, pos + entryLength);
      int stage = -1;
      while (true) {
        String value = decodeStrings(key, toCharArrayXor(entry));
        switch (stage) {
          case 0:
            values[count++] = value;
            // Stage 0 stays inside the inner loop: reading the next length and breaking the switch
            // leads straight to the next key-12 entry.
            if ((pos += entryLength) < packedLength) {
              entryLength = packed.charAt(pos);
              break;
            }
            // Both final fields are assigned only here, after the last entry of the second
            // section, so each is set exactly once.
            labels = values;
            menuListener = event -> {
              Object src = event.getSource();
              if (!(src instanceof JMenuItem)) {
                return;
              }
              Container parent = ((Component) src).getParent();
              if (!(parent instanceof JPopupMenu)) {
                return;
              }
              JPopupMenu menu = (JPopupMenu) parent;
              // An item in a submenu has a popup parent that is not the ActionMenu. The loop
              // climbs from each popup to the popup holding its invoker until an ActionMenu
              // appears. If the chain leaves popups first, the event is ignored.
              while (!(menu instanceof ActionMenu<?>)) {
                parent = menu.getInvoker().getParent();
                if (!(parent instanceof JPopupMenu)) {
                  menu = null;
                  break;
                }
                menu = (JPopupMenu) parent;
              }
              if (menu == null) {
                return;
              }
              ActionMenu<?> actionMenu = (ActionMenu<?>) menu;
              handleAction(event, (PopupContext) actionMenu.getContext());
            };
            break decode;
          default:
            values[count++] = value;
            if ((pos += entryLength) < packedLength) {
              entryLength = packed.charAt(pos);
              continue decode;
            }
            // First section used up: the second section is loaded with a first entry length of 27,
            // and its entries are decoded below with key 12 at stage 0.
            packed = "";
            packedLength = ""
                .length();
            entryLength = '\u001b';
            pos = -1;
            break;
        }
        key = 12;
        pos++;
        entry = packed.substring(pos, pos + entryLength);
        stage = 0;
      }
    }
  }
  
  private ViewerMenus() {}
  
  /**
   * Items go in this order: value groups, then tools when the session can invoke, then workbench
   * items. A null data context yields only tools and workbench items, with the labels[17] item
   * disabled. The returned menu carries a PopupContext that handleAction reads later.
   */
  public static JPopupMenu buildPopupMenu(Session session, TreeHolder tree,
      TreePath path, DataContext data, boolean variable, Scope scope, Component component) {
    Collection<Object> items = new ArrayList<>();
    EnumSet<ValueModifier> modifierSet = null;
    EnumSet<ValueFlag> flags = null;
    if (data != null) {
      modifierSet = data.getModifiers();
      flags = data.getOptions();
    }
    // With no data the flags stay null, so the workbench items depend on the session alone.
    // Otherwise the data must also carry IS_WORKBENCH.
    boolean workbench = session.isWorkbench()
        && (flags == null || flags.contains(ValueFlag.IS_WORKBENCH));
    boolean valued = false;
    // Three cases. When variable is set or data is null, no value groups are added. A TYPE_VIEW
    // value gets only the invoke group, and a VALUE_VIEW value gets every group. The variable and
    // null tests come first, so modifierSet, which is null when data is null, is not read then.
    if (variable || data == null || !modifierSet.contains(ValueModifier.VALUE_VIEW)) {
      if (variable || data == null || !modifierSet.contains(ValueModifier.TYPE_VIEW)) {
        valued = false;
      } else {
        addInvokeItems(items, modifierSet, compactMenu, session.isWorkbench(),
            session.canChangeValue(), session.canInvoke());
        valued = true;
      }
    } else {
      addArrayItems(items, modifierSet);
      if (!compactMenu) {
        addWatchItems(items, modifierSet, flags);
      }
      addInvokeItems(items, modifierSet, compactMenu,
          session.isWorkbench(), session.canChangeValue(), session.canInvoke());
      addNameItems(items, modifierSet);
      // In compact mode the watch items go into a submenu labelled labels[42] that uses the same
      // listener. Otherwise a null entry takes its place, after the watch items added earlier.
      if (compactMenu && modifierSet.contains(ValueModifier.CATEGORY_WATCHABLE)) {
        Collection<Object> children = new ArrayList<>();
        addWatchItems(children, modifierSet, flags);
        items.add(new MenuItemAction(0xFFFF, labels[42], '\0', null, false,
            children.toArray(), menuListener));
      } else {
        items.add(null);
      }
      addNamedItems(items, modifierSet);
      valued = true;
    }
    // Closes the value groups with a null entry before the tools.
    if (valued) {
      items.add(null);
    }
    boolean tools = false;
    if (session.canInvoke()) {
      addExtraItems(items);
      tools = true;
    }
    // A null entry separates tools from workbench items only when both are present. Workbench
    // items come either from the workbench test or from compact mode combined with a workbench
    // session.
    if (tools && session.isWorkbench() && (workbench || compactMenu)) {
      items.add(null);
    }
    if (workbench) {
      {
        ActionMenuItem reset = new ActionMenuItem(labels[17]);
        items.add(reset);
        if (data == null) {
          reset.setEnabled(false);
        }
      }
      if (!compactMenu) {
        items.add(new ActionMenuItem(labels[16]));
      }
    }
    if (session.isWorkbench() && compactMenu) {
      items.add(new ActionMenuItem(labels[29]));
    }
    // The context keeps everything handleAction needs, since the listener receives only the event.
    PopupContext context = new PopupContext(session, tree, path, data, scope, component);
    ActionMenu<PopupContext> menu = new ActionMenu<>(items.toArray(), menuListener);
    menu.setContext(context);
    return menu;
  }
  
  /**
   * Takes effect on the next buildPopupMenu call; menus already built keep their items.
   */
  public static void setCompactMenu(boolean compact) {
    compactMenu = compact;
  }
  
  /**
   * Adds the array group only for CATEGORY_ARRAY or CATEGORY_ARBITRARY_SIZE values. An
   * arbitrary-size value gets one item labelled labels[11] if it is also a fixed array and
   * labels[0] if not. A fixed array gets two items that are enabled only with SCROLL_ARRAY. The
   * group ends with a null entry.
   */
  private static void addArrayItems(Collection<Object> items, EnumSet<ValueModifier> modifiers) {
    boolean fixedArray = modifiers.contains(ValueModifier.CATEGORY_ARRAY);
    boolean arbitraryArray = modifiers.contains(ValueModifier.CATEGORY_ARBITRARY_SIZE);
    if (!fixedArray && !arbitraryArray) {
      return;
    }
    if (arbitraryArray) {
      items.add(new ActionMenuItem(fixedArray ? labels[11] : labels[0]));
    }
    if (fixedArray) {
      boolean scrollable = modifiers.contains(ValueModifier.SCROLL_ARRAY);
      {
        JMenuItem first = new ActionMenuItem(labels[34]);
        items.add(first);
        first.setEnabled(scrollable);
      }
      {
        JMenuItem last = new ActionMenuItem(labels[37]);
        items.add(last);
        last.setEnabled(scrollable);
      }
    }
    items.add(null);
  }
  
  /**
   * Always adds both items, so the layout stays the same. The first is enabled only for NAMED
   * values and the second only for VALUE_STRING values.
   */
  private static void addNamedItems(Collection<Object> items, EnumSet<ValueModifier> modifiers) {
    boolean named = modifiers.contains(ValueModifier.NAMED);
    {
      JMenuItem view = new ActionMenuItem(labels[26]);
      items.add(view);
      if (!named) {
        view.setEnabled(false);
      }
    }
    boolean hasLabel = modifiers.contains(ValueModifier.VALUE_STRING);
    {
      JMenuItem bitArray = new ActionMenuItem(labels[38]);
      items.add(bitArray);
      if (!hasLabel) {
        bitArray.setEnabled(false);
      }
    }
  }
  
  /**
   * renamed carries the compact switch, intent whether the session is a workbench, edit whether it
   * can change values, and functional whether it can invoke. The value-view item is built when
   * intent is set and the value has VALUE_VIEW. It is added first, except in compact mode with an
   * invokable CATEGORY_CREATE_INVOKE value, where it is held back and placed after the invoke
   * item. In every case it is added exactly once.
   */
  private static void addInvokeItems(Collection<Object> items, EnumSet<ValueModifier> modifiers,
      boolean renamed, boolean intent, boolean edit, boolean functional) {
    JMenuItem valueView = null;
    if (intent && modifiers.contains(ValueModifier.VALUE_VIEW)) {
      valueView = new ActionMenuItem(labels[36]);
      if (!renamed || !functional || !modifiers.contains(ValueModifier.CATEGORY_CREATE_INVOKE)) {
        items.add(valueView);
      }
    }
    // The invoke and create items appear only for CATEGORY_CREATE_INVOKE values, disabled when not
    // allowed. The create-array item appears whenever the session can invoke, disabled without
    // CREATE_ARRAY.
    if (functional) {
      if (modifiers.contains(ValueModifier.CATEGORY_CREATE_INVOKE)) {
        {
          boolean canInvoke = modifiers.contains(ValueModifier.INVOKE);
          JMenuItem invoke = new ActionMenuItem(labels[27]);
          items.add(invoke);
          if (!canInvoke) {
            invoke.setEnabled(false);
          }
        }
        if (renamed && valueView != null) {
          items.add(valueView);
        }
        {
          boolean canConstruct = modifiers.contains(ValueModifier.CREATE);
          JMenuItem create = new ActionMenuItem(labels[32]);
          items.add(create);
          if (!canConstruct) {
            create.setEnabled(false);
          }
        }
        // Compact mode closes the invoke group with its own null entry.
        if (renamed) {
          items.add(null);
        }
      }
      {
        boolean canCreate = modifiers.contains(ValueModifier.CREATE_ARRAY);
        JMenuItem createArray = new ActionMenuItem(labels[7]);
        items.add(createArray);
        if (!canCreate) {
          createArray.setEnabled(false);
        }
      }
    }
    if (edit) {
      {
        // Without CHANGE_VALUE this item is left out entirely rather than shown disabled.
        JMenuItem changeValue = modifiers.contains(ValueModifier.CHANGE_VALUE)
            ? new ActionMenuItem(labels[33])
            : null;
        if (changeValue != null) {
          items.add(changeValue);
        }
      }
    }
  }
  
  /**
   * The second labels given here, labels[31], [47] and [24], are also matched as commands in
   * handleAction, where each one shows a message through the session.
   */
  private static void addExtraItems(Collection<Object> items) {
    items.add(new ActionMenuItem(labels[20], labels[31]));
    items.add(new ActionMenuItem(labels[39], labels[47]));
    items.add(new ActionMenuItem(labels[25], labels[24]));
  }
  
  /**
   * Hands the popup's tree and data to the session for the labels[19] command.
   */
  private static void applyEdit(PopupContext context) {
    Session session = context.session;
    session.applyEdit(context.tree, context.data);
  }
  
  /**
   * The first item is enabled only for NAMED values; the second is always added enabled.
   */
  private static void addNameItems(Collection<Object> items, EnumSet<ValueModifier> modifiers) {
    boolean addWatch = modifiers.contains(ValueModifier.NAMED);
    {
      JMenuItem rename = new ActionMenuItem(labels[3]);
      items.add(rename);
      if (!addWatch) {
        rename.setEnabled(false);
      }
    }
    JMenuItem replace = new ActionMenuItem(labels[6]);
    items.add(replace);
  }
  
  /**
   * For a CATEGORY_WATCHABLE value, adds four check boxes: modification and access watches on this
   * value, then the same two for all instances. Each is checked from its matching flag and enabled
   * from its matching modifier. The only caller reaches this with a data context, from which flags
   * is read.
   */
  private static void addWatchItems(Collection<Object> items,
      Collection<ValueModifier> modifiers, EnumSet<ValueFlag> flags) {
    if (!modifiers.contains(ValueModifier.CATEGORY_WATCHABLE)) {
      return;
    }
    {
      boolean canSetWatches = modifiers.contains(ValueModifier.WATCH_MODIFICATION);
      {
        boolean isWatched = flags.contains(ValueFlag.MODIFICATION_WATCHED);
        JCheckBoxMenuItem watchWrites
            = new ResizableCheckBoxMenuItem(labels[2], isWatched);
        items.add(watchWrites);
        if (!canSetWatches) {
          watchWrites.setEnabled(false);
        }
      }
      canSetWatches = modifiers.contains(ValueModifier.WATCH_ACCESS);
      {
        boolean isWatched = flags.contains(ValueFlag.ACCESS_WATCHED);
        JCheckBoxMenuItem watchReads = new ResizableCheckBoxMenuItem(labels[10], isWatched);
        items.add(watchReads);
        if (!canSetWatches) {
          watchReads.setEnabled(false);
        }
      }
    }
    {
      boolean canSetWatches = modifiers.contains(ValueModifier.WATCH_ALL_MODIFICATION);
      {
        boolean isWatched = flags.contains(ValueFlag.MODIFICATION_WATCHED_ALL);
        JCheckBoxMenuItem watchWrites
            = new ResizableCheckBoxMenuItem(labels[30], isWatched);
        items.add(watchWrites);
        if (!canSetWatches) {
          watchWrites.setEnabled(false);
        }
      }
      canSetWatches = modifiers.contains(ValueModifier.WATCH_ALL_ACCESS);
      {
        boolean isWatched = flags.contains(ValueFlag.ACCESS_WATCHED_ALL);
        JCheckBoxMenuItem watchReads = new ResizableCheckBoxMenuItem(labels[9], isWatched);
        items.add(watchReads);
        if (!canSetWatches) {
          watchReads.setEnabled(false);
        }
      }
    }
    items.add(null);
  }
  
  /**
   * Passes length - 1 to the number dialog, and a negative answer cancels. The node is expanded if
   * needed, the answer is clamped to the last index, the index is applied to the data and the path
   * is selected again. Example: for length 10, an answer of 15 is clamped to 9.
   */
  private static void selectAdjacent(PopupContext context) {
    int max = context.data.getLength();
    int i = NumberInputDialog.askNumber(context.tree, max - 1);
    if (i < 0) {
      return;
    }
    TreePath path = context.path;
    if (!context.tree.isExpanded(path)) {
      context.tree.expandPath(path);
    }
    if (i >= max) {
      i = max - 1;
    }
    context.data.applyIndex(i);
    context.tree.setSelectionPath(path);
  }
  
  /**
   * Tests the action command against the label table in a fixed order. The first match wins, and
   * an unmatched command does nothing.
   */
  private static void handleAction(ActionEvent event, PopupContext context) {
    String command = event.getActionCommand();
    if (command.equals(labels[14])) {
      TreePath path = context.path;
      TreeHolder tree = context.tree;
      tree.startEditingAtPath(path);
    } else if (command.equals(labels[44])) {
      selectAdjacent(context);
    } else if (command.equals(labels[46])) {
      DataContext data = context.data;
      // The labels[46] command clears the data's enabled flag and labels[1] sets it. Both then end
      // editing on the selected path.
      data.setEnabledFlag(false);
      stopTreeEditing(context);
    } else if (command.equals(labels[1])) {
      DataContext data = context.data;
      data.setEnabledFlag(true);
      stopTreeEditing(context);
    } else if (command.equals(labels[19])) {
      applyEdit(context);
    } else if (command.startsWith(labels[43])) {
      boolean isWrite = command.startsWith(labels[35]);
      boolean allInstances = command.endsWith(labels[28]);
      AbstractButton menuItem = (AbstractButton) event.getSource();
      boolean isSelected = menuItem.isSelected();
      Session session = context.session;
      session.setWatch(context.data, isSelected, isWrite, allInstances);
    } else if (command.equals(labels[5])) {
      TreePath path = context.path;
      // Copies the path's label to the system clipboard, doing nothing when the path has no label.
      String expression = TreeHolder.labelOf(path);
      if (expression == null) {
        return;
      }
      StringSelection text = new StringSelection(expression);
      Toolkit toolkit = context.component.getToolkit();
      Clipboard clipboard = toolkit.getSystemClipboard();
      boolean complete = true;
      ClipboardUtil.setContents(clipboard, text, text, complete, context.tree);
    } else if (command.equals(labels[8])) {
      DataContext data = context.data;
      {
        // Copies the data's text, doing nothing when the data has none.
        String value = data.getText();
        if (value == null) {
          return;
        }
        StringSelection text = new StringSelection(value);
        Toolkit toolkit = context.component.getToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        boolean complete = true;
        ClipboardUtil.setContents(clipboard, text, text, complete, context.tree);
      }
    } else if (command.equals(labels[48])) {
      Session session = context.session;
      session.applyToolbar(context.data);
    } else if (command.equals(labels[18]) || command.equals(labels[13])) {
      // These two refresh commands are the only ones that test for a null session.
      if (context.session == null) {
        return;
      }
      context.session.refresh();
    } else if (command.equals(labels[12])) {
      Session session = context.session;
      session.editValue(context.path, context.data, context.tree);
    } else if (command.equals(labels[45])) {
      TreeHolder tree = context.tree;
      Session session = context.session;
      session.renameValue(tree, context.data, TreeHolder.labelOf(context.path));
    } else if (command.equals(labels[4])) {
      TreeHolder tree = context.tree;
      Session session = context.session;
      session.insertValue(tree, context.data, TreeHolder.labelOf(context.path));
    } else if (command.equals(labels[23])) {
      TreeHolder tree = context.tree;
      Session session = context.session;
      session.createValue(tree, context.data, TreeHolder.labelOf(context.path));
    } else if (command.equals(labels[41])) {
      {
        Session session = context.session;
        DataContext data = context.data;
        {
          // Opens a new document window on the data and shows it. The labels[21] branch below also
          // passes the path's label and the popup's scope.
          DocumentWindow window = new DocumentWindow(session, data, null, null,
              null, null, null, null, null, context.session.getValue());
          boolean visible = true;
          window.setVisibleState(visible);
        }
      }
    } else if (command.equals(labels[21])) {
      TreePath path = context.path;
      String expression = TreeHolder.labelOf(path);
      Session session = context.session;
      DataContext data = context.data;
      {
        DocumentWindow window = new DocumentWindow(session, data, null, null, expression,
            null, context.scope, null, null, context.session.getValue());
        boolean visible = true;
        window.setVisibleState(visible);
      }
    } else if (command.equals(labels[31])) {
      Session session = context.session;
      Component view = context.component;
      // The message commands each pass two table labels and the popup's component to the session.
      session.showMessage(labels[15], labels[4], view);
    } else if (command.equals(labels[47])) {
      Session session = context.session;
      Component view = context.component;
      session.showMessage(labels[40], labels[23], view);
    } else if (command.equals(labels[24])) {
      Session session = context.session;
      Component view = context.component;
      session.showMessage(labels[22], labels[45], view);
    }
  }
  
  /**
   * Selects the path before stopping editing, so the same row stays selected after the enabled
   * flag changes.
   */
  private static void stopTreeEditing(PopupContext context) {
    TreePath path = context.path;
    TreeHolder tree = context.tree;
    tree.setSelectionPath(path);
    tree.stopEditing();
  }
  
  /**
   * Turns an entry into characters. A one-character entry also has its character XORed with 0x4b
   * before the main decoding step.
   */
  private static char[] toCharArrayXor(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x4b;
    }
    return chars;
  }
  
  /**
   * XORs each character with k combined with a mask that repeats every seven positions, so
   * position 7 reuses the mask of position 0. The result is then interned.
   */
  private static String decodeStrings(int k, char[] chars) {
    for (int i = 0, len = chars.length; i < len; ++i) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 73;
          break;
        case 2:
          mask = 50;
          break;
        case 3:
          mask = 16;
          break;
        case 4:
          mask = 13;
          break;
        case 5:
          mask = 125;
          break;
        default:
          mask = 75;
          break;
      }
      chars[i] ^= k ^ mask;
    }
    return new String(chars).intern();
  }
}
