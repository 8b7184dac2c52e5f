/*
 * A panel without double buffering. Its id is idPrefix followed by a number from the counter
 * shared through PanelHost, and its display string comes from the host's content.
 */
package unnamed;

import javax.swing.JPanel;

public class SessionPanel extends JPanel implements IdentifiedComponent {

    private final String          uniqueId;
    final         PanelHost       host;

    public SessionPanel(PanelHost host) {
        super(false);
        this.host = host;
        // Reads the shared counter and then increments it, so each panel created in turn gets the
        // next number.
        uniqueId = idPrefix + (PanelHost.sessionCounter++);
    }

    @Override
    public String getId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        // Delegates to host.content, so the displayed text follows whatever the content currently
        // reports.
        return host.content.toString();
    }

    /**
     * Built once at class load with the same XOR scheme the dialog classes use.
     */
    private static final String  idPrefix    = decryptString(120,
            toXorChars("")
    );

    private static char[] toXorChars(final String s) {
        final char[] c = s.toCharArray();
        if (c.length < 2) c[0] = (char) (c[0] ^ 29);
        return c;
    }

    private static String decryptString(int d, final char[] c) {
        for (int i = 0, charsLength = c.length; i < charsLength; i++) {
            c[i] ^= d ^ switch (i % 7) {
                case 0 -> 47;
                case 1 -> 120;
                case 2 -> 62;
                case 3 -> 106;
                case 4 -> 99;
                case 5 -> 33;
                default -> 29;
            };
        }
        return new String(c).intern();
    }
}
