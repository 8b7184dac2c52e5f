/*
 * Builds and shows a wizard dialog whose pages are picked by the caller and stacked in a
 * CardLayout. The pages are a look-and-feel chooser with an editor preview, a stats opt-in, and an
 * announcement fetched over HTTP. showWizard adds the pages and wires one button listener that
 * moves the pager and currentPage together. It then returns the StatsSettings object that the
 * stats checkbox writes to. Navigation state, the page list, the preview editor and the applied
 * look and feel are static fields shared by the listeners. All UI text comes from a table decoded
 * in the static initializer.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

public class WelcomeDialog
{
  /**
   * Both timeouts are handed to HttpUtil.getText for the announcement; the connect limit is half
   * the read limit.
   */
  private static final int READ_TIMEOUT = 10000;
  private static final int CONNECT_TIMEOUT = 5000;

  static JButton previousButton;
  static JButton nextButton;
  /**
   * Index of the visible card; the button listener changes it together with pager.next/previous,
   * and refreshNavigation reads it.
   */
  static int currentPage;
  /**
   * Holds the cards in the order they were added; its size decides the button labels and whether a
   * previous button is made.
   */
  static Collection<JComponent> pages;
  /**
   * Preview editor on the theme page; it stays null until createThemePage runs, which
   * RefreshListener2 checks for.
   */
  static Editor codeEditor;
  /**
   * Last look and feel known to be in effect, used to roll the combo box back when applying
   * another one fails.
   */
  static LookAndFeelOption selectedLookAndFeel;
  /**
   * Set while the combo box is reset from code, so that the reset does not start another apply.
   */
  static boolean suppressLookAndFeelEvents;
  private static final String[] strings;

  public static StatsSettings showWizard(
    Component parent, EnumSet<WizardPage> optionalPages, String version)
  {
    final SolsaVoDialog dialog = SolsaVoDialog.createDialog(
      parent, EnumSet.of(SolsaVoDialog.Flags.MODAL, SolsaVoDialog.Flags.DOUBLE_PACK));
    dialog.setTitle(strings[21] + version);

    final CardLayout pager = new CardLayout();

    var form = new FormPanel();
    dialog.setContentPane(form);
    var panel = new JPanel();
    panel.setLayout(pager);

    var stats = new StatsSettings();
    // Pages are added in the fixed order theme, stats, announcement; the announcement is left out
    // when its download yields nothing.
    if (optionalPages.contains(WizardPage.THEME))
    {
      var welcome = createThemePage(parent);
      panel.add(welcome, strings[14]);
      pages.add(welcome);
    }
    if (optionalPages.contains(WizardPage.STATS_REPORT))
    {
      var stat = createStatsPage(stats);
      panel.add(stat, strings[17]);
      pages.add(stat);
    }
    if (optionalPages.contains(WizardPage.ANNOUNCEMENT))
    {
      var announce = createAnnouncementPage();
      if (announce != null)
      {
        panel.add(announce, strings[19]);
        pages.add(announce);
      }
    }

    // Shows the first card; currentPage must be 0 to match it.
    pager.first(panel);

    form.add(panel, 103);

    // The listener tells buttons apart by action command: strings[16] goes back, strings[12] goes
    // forward, and any other command hides the dialog.
    GridContainer bar = form.addButtons(
      (pages.size() == 1 ? strings[12] : strings[9]),
      null,
      515,
      (event) ->
      {
        if (event.getActionCommand().equals(strings[16]))
        {
          // Going back makes the next button the default button again and gives it focus.
          pager.previous(panel);
          dialog.getRootPane().setDefaultButton(nextButton);
          nextButton.requestFocusInWindow();
          currentPage--;
          refreshNavigation();
        }
        else if (event.getActionCommand().equals(strings[12]))
        {
          pager.next(panel);
          currentPage++;
          refreshNavigation();
        }
        else
        {
          dialog.setVisible(false);
        }
      });

    // A previous button is added unless there is exactly one page.
    if (pages.size() != 1)
      previousButton = bar.addButton(strings[15]);
    nextButton = bar.addButton(strings[12]);

    // Sets the first enabled state and label before pack, so the buttons are sized for their real
    // text.
    refreshNavigation();

    dialog.setAlwaysOnTop(true);

    dialog.pack();

    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);

    return stats;
  }

  /**
   * Enables the previous button only after the first page, and picks the forward button's label:
   * strings[22] while pages remain, otherwise strings[4] for a one-page wizard or strings[5] on
   * the last of several. Example: with 3 pages and currentPage 1, the previous button is enabled
   * and the label is strings[22]; at currentPage 2 the label becomes strings[5].
   */
  private static void refreshNavigation()
  {
    if (previousButton != null)
      previousButton.setEnabled(currentPage > 0);
    nextButton.setText(currentPage < pages.size() - 1 ? strings[22] :
      (pages.size() == 1 ? strings[4] :  strings[5]));
  }

  /**
   * Builds the theme page: a preview editor given sample text, a message, and a combo box of the
   * installed looks and feels.
   */
  private static JComponent createThemePage(Component parent)
  {
    var panel = new FormPanel();

    var parser = createEditorSettings();
    codeEditor = new EditorPanel(parser, new EditorHostAdapter(), false, true, strings[24]);
    codeEditor.setGraphicsConfiguration(parent.getGraphicsConfiguration());
    char[] source = strings[23].toCharArray();
    char[] target = new char[source.length];
    codeEditor.transform(source, target, source.length, null, false, false);

    panel.add(codeEditor, 547);

    panel.add(new MessageLabel(strings[10]), 8803);

    var schemes = new LabeledComboBox<LookAndFeelOption>(true, strings[20]);
    var targetName = AppContext.getWorkspace().getLookAndFeelClassName();

    // Selects the option whose class name matches the workspace's current look and feel. If none
    // matches, selectedLookAndFeel falls back to the first item, so a later failed apply still has
    // a choice to roll back to.
    LookAndFeelOption custom = null;
    for (var scheme: AppContext.getLookAndFeels())
    {
      var option = new LookAndFeelOption(scheme.getName(), scheme.getClassName());
      schemes.addItem(option);
      if (option.className.equals(targetName))
        custom = option;
    }
    if (custom != null)
      schemes.setSelectedItem(custom);

    selectedLookAndFeel = custom;
    if (selectedLookAndFeel == null && schemes.getItemCount() > 0)
      selectedLookAndFeel = schemes.getItemAt(0);

    schemes.addItemListener((e) ->
    {
      // Skips deselect events and the event fired by the rollback below, so only a new user
      // selection starts an apply.
      if (suppressLookAndFeelEvents)
        return;
      if (e.getStateChange() != ItemEvent.SELECTED)
        return;
      final LookAndFeelOption option = (LookAndFeelOption)e.getItem();
      // invokeLater defers the apply until the combo box has finished handling the current event.
      SwingUtilities.invokeLater(() ->
      {
        // On a null result, the combo box is set back to the last working choice with events
        // suppressed; otherwise the new choice is recorded and the preview is redrawn.
        if (AppContext.getWorkspace().applyLookAndFeel(option.className, option.name, panel) == null)
        {
          if (selectedLookAndFeel != null)
          {
            suppressLookAndFeelEvents = true;
            schemes.setSelectedItem(selectedLookAndFeel);
            suppressLookAndFeelEvents = false;
          }
        }
        else
        {
          selectedLookAndFeel = option;
          codeEditor.refresh();
          codeEditor.updateLayout();
        }
      });
    });

    panel.add(schemes, 1);

    return panel;
  }

  /**
   * Gives the preview editor a parser context with indent width 3 and default options. It also
   * adds a RefreshListener2, so project events redraw the preview.
   */
  private static ParserContext createEditorSettings()
  {
    final int indentWidth = 3;

    var context = new ParserContext(4);
    context.setIndentWidth(indentWidth);
    context.setOptions(ParserContext.defaults());
    context.addListener(new RefreshListener2());
    return context;
  }

  /**
   * Builds the stats page: a bordered message, then a checkbox. The message is strings[0]
   * formatted with three link strings and followed by strings[6]. Each click on the checkbox
   * writes its state straight into the StatsSettings that showWizard returns.
   */
  private static JComponent createStatsPage(final StatsSettings stats)
  {
    var panel = new FormPanel();

    var link1 = strings[8];
    var link2 = strings[18];
    var link3 = strings[7];
    addBordered(new MessageLabel(MessageFormatter.format(strings[0],
      link1, link2, link3) + strings[6]), panel);

    var checkbox = new JCheckBox(strings[2]);
    checkbox.setSelected(stats.enabled);
    checkbox.addActionListener((e) -> stats.enabled = checkbox.isSelected());
    panel.add(checkbox, 1);

    return panel;
  }

  /**
   * Wraps the component in its own panel with a bevel border, then adds that wrapper to the given
   * panel.
   */
  private static void addBordered(Component component, FormPanel panel)
  {
    var frame = new FormPanel();
    frame.add(component, 615);
    frame.setBorder(BorderFactory.createBevelBorder(1));
    panel.add(frame, 615);
  }

  /**
   * Fetches the announcement text and returns null when nothing usable comes back, so showWizard
   * leaves the page out. The text is split on strings[11], used as a regular expression. Part 0 is
   * the message. If parts 1 and 2 are both non-empty and URIs can be opened, part 1 labels a
   * button that opens part 2. Example: "Hi;;Read;;u" split on ";;" gives the message Hi and a Read
   * button that opens u.
   */
  public static JComponent createAnnouncementPage()
  {
    final String separator = strings[11];
    String data = HttpUtil.getText(strings[3], strings[1], strings[13],
      CONNECT_TIMEOUT, null, 0, READ_TIMEOUT);
    if (data == null || data.isEmpty())
      return null;

    var parts = data.split(separator);
    // split drops trailing empty strings, so text made only of separators gives no parts; an empty
    // first part means there is no message.
    if (parts.length == 0 || parts[0].isEmpty())
      return null;

    var panel = new FormPanel();
    addBordered(new MessageLabel(parts[0]), panel);

    if (UriUtil.canOpen() && (parts.length >= 3) && !parts[1].isEmpty() && !parts[2].isEmpty())
    {
      var button = new JButton(parts[1]);
      button.addActionListener((e) -> UriUtil.open(parts[2], panel));
      panel.add(button, 1);
    }

    return panel;
  }

  private static char[] toXorChars(String str)
  {
    char[] chars = str.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 79;
    return chars;
  }

  private static String decodeString(int seed, char[] maskedChars)
  {
    for (int i = 0, count = maskedChars.length;  i < count;  i++)
    {
      maskedChars[i] ^= seed;
      switch (i % 7)
      {
        case 0: maskedChars[i] ^= 6; break;
        case 1: maskedChars[i] ^= 18; break;
        case 2: maskedChars[i] ^= 61; break;
        case 3: maskedChars[i] ^= 5; break;
        case 4: maskedChars[i] ^= 30; break;
        case 5: maskedChars[i] ^= 124; break;
        default: maskedChars[i] ^= 79; break;
      }
    }
    return new String(maskedChars).intern();
  }

  /**
   * Example: with a first length of 6, the first entry is chars 0 to 5, char 6 holds the next
   * length n, and the next entry is chars 7 to 6+n.
   */
  static
  {
    // The string table is stored in two encoded blocks; after the first entry of a block,
    // the length of each entry is held in the char just before it.
    String[] decoded = new String[25];
    int index = 0;

    String data = "";
    int length = data.length();
    int entryLength = 6;
    int pos = -1;
    while (true)
    {
      // Moves past the length char, or from -1 to 0 for the first entry, so each substring starts
      // right after its length.
      pos++;
      decoded[index++] = decodeString(23, toXorChars(data.substring(pos, pos + entryLength)));
      pos += entryLength;
      if (pos >= length)
        break;
      entryLength = data.charAt(pos);
    }

    // The second block runs the same loop with its own first length and seed, and fills decoded
    // after the first block's entries.
    data = "";
    length = data.length();
    entryLength = 159;
    pos = -1;
    while (true)
    {
      pos++;
      decoded[index++] = decodeString(98, toXorChars(data.substring(pos, pos + entryLength)));
      pos += entryLength;
      if (pos >= length)
        break;
      entryLength = data.charAt(pos);
    }

    strings = decoded;
    // The page list is created here so that showWizard can add to it.
    pages = new ArrayList<JComponent>();
  }
}
