/*
 * Lets the user type a regular expression and an input text, then shows either a whole-input match
 * or every match found, with its captured groups, in a read-only result area. The constructor
 * builds a one-column grid-bag layout of labelled text areas above a row of three buttons, whose
 * shared listener dispatches on the action command. search compiles the pattern afresh on each
 * click, so syntax errors come back as result text instead of exceptions, and formatMatches
 * renders a single match result. All visible text and command names come from a 25-entry string
 * table decoded at class load.
 */
package unnamed;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.EnumSet;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import solsavo.tool.SolsaVoDialog;

public final class RegexTestDialog extends SolsaVoDialog {
  private final JTextArea patternArea;
  private final JTextArea inputArea;
  private final JTextArea resultArea;

  public RegexTestDialog(Window owner) {
    super(owner, EnumSet.<Flags> of(Flags.DOUBLE_PACK));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    String title = AppSettings.getTitlePrefix();
    // With no title prefix the title is strings[18] alone; otherwise it is the prefix followed by
    // strings[2].
    setTitle(title == null ? strings[18] : title + strings[2]);
    patternArea = new LabeledTextArea(4, 40, strings[14]);
    inputArea = new LabeledTextArea(4, 40, strings[16]);
    resultArea = new LabeledTextArea(4, 40, strings[4]);
    // Only the result area is read-only; the pattern and input areas stay editable.
    resultArea.setEditable(false);
    // labels and areas are parallel arrays: labels[i] is placed directly above areas[i].
    final String[] labels = new String[] { strings[17], strings[9], strings[22] };
    final JTextArea[] areas = new JTextArea[] { patternArea, inputArea, resultArea };
    Container pane = getContentPane();
    GridBagLayout layout = new GridBagLayout();
    pane.setLayout(layout);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(5, 5, 5, 5);
    // REMAINDER width with BOTH fill puts the blurb, each label and each scroll pane on its own
    // full-width row.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    JLabel blurb = new JLabel(strings[20]);
    layout.setConstraints(blurb, gbc);
    pane.add(blurb);
    for (int i = 0; i < labels.length; ++i) {
      // Labels get near-zero vertical weight and scroll panes weight 1, so extra height goes to
      // the text areas; zeroing the label's bottom inset and the pane's top inset pulls each label
      // against its area, and the top inset is reset to 5 for the next label.
      gbc.weighty = 0.0001;
      gbc.insets.bottom = 0;
      JLabel label = new JLabel(labels[i]);
      layout.setConstraints(label, gbc);
      pane.add(label);
      gbc.insets.bottom = 5;
      gbc.insets.top = 0;
      gbc.weighty = 1.0;
      JScrollPane scrollpane = new JScrollPane(areas[i]);
      layout.setConstraints(scrollpane, gbc);
      pane.add(scrollpane);
      gbc.insets.top = 5;
    }
    final String[] buttonlabels = new String[] { strings[19], strings[0], strings[24] };
    gbc.weighty = 0.0001;
    // Buttons keep their preferred size with near-zero weights and no fill; each takes one cell
    // and the last one ends the row.
    gbc.weightx = 0.0001;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.NONE;
    JButton defaultbutton = null;
    for (int i = 0; i < buttonlabels.length; ++i) {
      if (i == buttonlabels.length - 1)
        gbc.gridwidth = GridBagConstraints.REMAINDER;
      JButton button = new JButton(buttonlabels[i]);
      // The first button becomes the root pane's default button, fired by Enter.
      if (i == 0)
        defaultbutton = button;
      layout.setConstraints(button, gbc);
      pane.add(button);
      button.addActionListener(event -> {
        String command = event.getActionCommand();
        // The command is compared with table entries strings[11], strings[7] and strings[1], which
        // run a whole-input match, a find-all search and a close; the caret is reset to 0 so the
        // result area scrolls to the start of the new text.
        if (command.equals(strings[11])) {
          resultArea.setText(search(true));
          resultArea.setCaretPosition(0);
        } else if (command.equals(strings[7])) {
          resultArea.setText(search(false));
          resultArea.setCaretPosition(0);
        } else if (command.equals(strings[1])) {
          dispose();
        }
      });
    }
    getRootPane().setDefaultButton(defaultbutton);
    pack();
    setLocationRelativeTo(owner);
  }

  private static String formatMatches(MatchResult mr) {
    StringBuilder sb = new StringBuilder();
    int groups = mr.groupCount();
    // Group 0, the whole match, is never listed; a pattern without capturing groups writes only
    // strings[15].
    if (groups == 0)
      sb.append(strings[15]);
    for (int i = 1; i <= groups; ++i) {
      if (i > 1)
        sb.append("\n");
      sb.append(strings[6]);
      sb.append(i);
      sb.append(strings[3]);
      // A group that took no part in the match prints as "null". With two groups the output is
      // strings[6], 1, strings[3], the value and a quote, then a newline and the same for group 2.
      sb.append(mr.group(i));
      sb.append('"');
    }
    return sb.toString();
  }

  /**
   * full selects Matcher.matches over the whole input; otherwise every find is reported in order.
   */
  private String search(boolean full) {
    StringBuilder sb = new StringBuilder();
    Pattern p;
    try {
      p = Pattern.compile(patternArea.getText());
    } catch (PatternSyntaxException e) {
      final String message = ExceptionText.getMessageOrCause(e);
      // On a syntax error only strings[12] plus the exception's message is returned; the input is
      // not examined.
      return strings[12] + message;
    }
    String input = inputArea.getText();
    // Empty input returns strings[10] without running the pattern, even one that can match the
    // empty string.
    if (input.isEmpty())
      sb.append(strings[10]);
    else {
      if (full) {
        try {
          Matcher m = p.matcher(input);
          sb.append(m.matches() ? formatMatches(m.toMatchResult()) : strings[23]);
        } catch (StackOverflowError e) {
          if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
            sb.append('\n');
          sb.append(strings[8]);
        }
      } else {
        try {
          Matcher m = p.matcher(input);
          int count = 0;
          while (m.find()) {
            // Matches are separated by a newline and each starts with strings[21] and a 1-based
            // number, so two matches give header 1, its groups, then header 2 and its groups.
            if (count > 0)
              sb.append('\n');
            sb.append(strings[21]);
            sb.append(count + 1);
            sb.append('\n');
            sb.append(formatMatches(m.toMatchResult()));
            ++count;
          }
          // No match at all yields strings[13] on its own line.
          if (count == 0) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
              sb.append('\n');
            sb.append(strings[13]);
          }
        } catch (StackOverflowError e) {
          // Matches found before the overflow stay in the output, with strings[5] appended after
          // them.
          if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
            sb.append('\n');
          sb.append(strings[5]);
        }
      }
    }

    return sb.toString();
  }

  private static final String[] strings;
  // Decodes the string table from two encoded sources.
  static {
    String[] __strings = new String[25];
    int __i = 0;
    // The table is read from two sources: after the first one is exhausted, the state changes from
    // -1 to 0, the key from 23 to 81 and the first part length to 7, and the end of the second
    // source ends the loop.
    int __decoderState = -1;
    int __decoderKey = 23;
    int __offset = -1;
    String __str = "";
    int __len = __str.length();
    char __partLen = 8;
    for (;;) {
      __offset++;
      String __part = __str.substring(__offset, __offset + __partLen);
      char[] __encoded = __part.toCharArray();
      if (__encoded.length < 2)
        __encoded[0] ^= 89;
      for (int __decoderCtr0 = 0; __encoded.length > __decoderCtr0; __decoderCtr0++) {
        int __mask;
        switch (__decoderCtr0 % 7) {
        case 0:
          __mask = 27;
          break;
        case 1:
          __mask = 114;
          break;
        case 2:
          __mask = 40;
          break;
        case 3:
          __mask = 55;
          break;
        case 4:
          __mask = 27;
          break;
        case 5:
          __mask = 30;
          break;
        default:
          __mask = 89;
        }
        // Each character is XORed with the current key combined with one of seven masks chosen by
        // position modulo 7.
        __encoded[__decoderCtr0] ^= __decoderKey ^ __mask;
      }
      __part = new String(__encoded).intern();
      __strings[__i++] = __part;
      __offset += __partLen;
      if (__offset < __len) {
        __partLen = __str.charAt(__offset);
        continue;
      }
      if (__decoderState == 0)
        break;
      __str = "";
      __len = __str.length();
      __partLen = 7;
      __offset = -1;
      __decoderState = 0;
      __decoderKey = 81;
    }
    strings = __strings;
  }
}
