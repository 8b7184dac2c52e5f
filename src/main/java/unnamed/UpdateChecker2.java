package unnamed;

import java.awt.Insets;
import java.awt.datatransfer.StringSelection;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

import solsavo.Colors;
import solsavo.tool.SolsaVoDialog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class UpdateChecker2 {
   private static final int DIALOG_DELAY_MS = 5000;
   private static final long HOUR_MS = 3600000L;
   private static final long DAY_MS = 86400000L;
   private static final long YEAR_MS = 31536000000L;
   private static final int READ_TIMEOUT_MS = 10000;
   private static final int CONNECT_TIMEOUT_MS = 5000;
   private static final int LAUNCH_THRESHOLD = 5;
   private static final int FAILURE_LIMIT = 10;
   private static long lastCheckTime;
   private static int launchCount;
   private static long nextCheckTime;
   private static boolean firstRun;
   private static int failureCount;
   private static long retryAfter;
   private static final String[] STRINGS;

   // Counts at most one launch per day; checks once more than five have been counted.
   public static void recordLaunch() {
      boolean wasFirstRun = firstRun;
      firstRun = false;
      long now = System.currentTimeMillis();
      if (now < nextCheckTime) {
         return;
      }

      if (wasFirstRun && lastCheckTime == -1L || now - lastCheckTime > 86400000L) {
         lastCheckTime = now;
         if (++launchCount > 5) {
            checkForUpdates();
         }
      }
   }

   public static void checkForUpdates() {
      long now = System.currentTimeMillis();
      // After ten failed requests, wait until retryAfter before trying again.
      if (failureCount >= 10) {
         if (now <= retryAfter) {
            return;
         }

         failureCount = 0;
      }

      String response = HttpUtil.getText(STRINGS[21], STRINGS[17], STRINGS[10], 5000, null, 0, 10000);
      if (response == null) {
         failureCount++;
         retryAfter = now + 3600000L;
         return;
      }

      Node node = XmlUtils.parseString(response, new String[1]);
      if (node == null) {
         retryAfter = now + 86400000L;
         return;
      }

      Document document = (Document) node;
      int days;
      String message;
      String details;
      String note;
      try {
         Element element = XmlUtils.getRootElement(document, STRINGS[12]);
         days = XmlUtils.getInteger(element, STRINGS[3]);
         message = XmlUtils.getText(element, STRINGS[1]);
         details = XmlUtils.getText(element, STRINGS[13]);
         note = XmlUtils.getText(element, STRINGS[22]);
      } catch (XmlParseException e) {
         retryAfter = now + 86400000L;
         return;
      }

      launchCount = 0;
      nextCheckTime = now + days * 86400000L;
      // Show the dialog once no key or mouse event (other than moves) has arrived for five seconds.
      Timer timer = new Timer(5000, null);
      timer.setRepeats(false);
      AWTEventListener listener = event -> {
         if (event.getID() == 503) {
            return;
         }

         timer.restart();
      };
      SwingUtil.addAWTEventListener(listener, 24L);
      timer.addActionListener(event -> {
         SwingUtil.removeAWTEventListener(listener);
         showUpdateDialog(message, details, note, days);
      });
      timer.start();
   }

   private static void showUpdateDialog(String message, String details, String note, int days) {
      AppContext owner = AppContext.getInstance();
      SolsaVoDialog dialog = new SolsaVoDialog(owner, EnumSet.of(SolsaVoDialog.Flags.DOUBLE_PACK));
      dialog.setDefaultCloseOperation(2);
      dialog.setAlwaysOnTop(true);
      dialog.setTitle(STRINGS[0]);
      FormPanel form = new FormPanel();
      dialog.getContentPane().add(form);
      form.add(new MessageLabel(message), 543);
      JPanel detailsPanel = new MessageLabel(details);
      detailsPanel.setVisible(false);
      form.add(detailsPanel, 543);
      JButton moreButton = new JButton(STRINGS[5]);
      moreButton.setMargin(new Insets(0, 0, 0, 0));
      moreButton.setContentAreaFilled(false);
      moreButton.setBorderPainted(false);
      moreButton.setBorder(null);
      moreButton.setOpaque(false);
      moreButton.addActionListener(event -> {
         detailsPanel.setVisible(true);
         moreButton.setVisible(false);
         dialog.pack();
      });
      moreButton.addMouseListener(new ButtonHoverListener(moreButton));
      moreButton.setForeground(PaintFactory.getInstance().getColor(Colors.BG_BLUE));
      form.add(moreButton, 32793);
      String period;
      if (days / 30 > 2) {
         period = days / 30 + STRINGS[8];
      } else if (days / 7 > 2) {
         period = days / 7 + STRINGS[14];
      } else {
         period = days + STRINGS[20];
      }

      String noteText = note.replaceAll(STRINGS[16], period);
      form.add(new MessageLabel(noteText), 543);
      form.addButtons(STRINGS[15], STRINGS[18], 515, event -> {
         if (((JButton)event.getSource()).getText().startsWith(STRINGS[4])) {
            UriUtil.open(STRINGS[19], AppContext.getInstance());
         }

         dialog.setVisible(false);
      });
      form.finishLayout();
      ActionListener copyListener = event -> {
         StringSelection selection = new StringSelection(message + STRINGS[9] + details + STRINGS[11] + note);
         ClipboardUtil.setContents(dialog.getToolkit().getSystemClipboard(), selection, selection, true, dialog);
      };
      KeyBindingAction.bind(dialog.getRootPane().getInputMap(2), 67, SwingUtil.shortcutMask, dialog.getRootPane().getActionMap(), STRINGS[6], copyListener);
      dialog.validate();
      dialog.pack();
      dialog.setLocationRelativeTo(owner);
      dialog.setVisible(true);
   }

   public static String describeState() {
      int launches = launchCount;
      long lastCheck = lastCheckTime;
      long nextCheck = nextCheckTime;
      return "a" + launches + STRINGS[7] + lastCheck + STRINGS[2] + nextCheck + "\n";
   }

   // Reads the lines written by describeState, each tagged 'a', 'c' or 'd'.
   public static void restoreState(String state) {
      int length = state.length();
      for (int i = 0; i < length; i++) {
         char tag = state.charAt(i);
         if (tag == 'a' || tag == 'd' || tag == 'c') {
            IntParseResult result = ValueParser.parse(state, i + 1);
            if (result.failed()) {
               return;
            }

            i = result.end();
            if (tag == 'a') {
               launchCount = result.intValue();
            } else if (tag == 'c') {
               lastCheckTime = result.longValue();
            } else {
               nextCheckTime = result.longValue();
            }
         }

         if (i >= length) {
            break;
         }

         i = state.indexOf(10, i);
         if (i == -1) {
            break;
         }
      }
   }

   // Unpacks the encoded string table.
   static {
      String[] decoded = new String[23];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u000e';
      int index = -1;
      outer:
      while (true) {
         int key = 121;
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while (true) {
            String value = decodeStrings(key, toKeyChars(chunk));
            switch (pass) {
            case 0:
               decoded[count++] = value;
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  break;
               }
               break outer;
            default:
               decoded[count++] = value;
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  continue outer;
               }
               packed = "";
               packedLength = "".length();
               chunkLength = '\u0005';
               index = -1;
               break;
            }
            key = 93;
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
      STRINGS = decoded;
      lastCheckTime = -1L;
      firstRun = true;
   }

   private static char[] toKeyChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 37);
      }

      return chars;
   }

   private static String decodeStrings(int key, char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int mask;
         switch (i % 7) {
         case 0:
            mask = 26;
            break;
         case 1:
            mask = 13;
            break;
         case 2:
            mask = 1;
            break;
         case 3:
            mask = 33;
            break;
         case 4:
            mask = 22;
            break;
         case 5:
            mask = 31;
            break;
         default:
            mask = 37;
         }

         chars[i] = (char)(c ^ key ^ mask);
      }

      return (new String(chars)).intern();
   }
}
