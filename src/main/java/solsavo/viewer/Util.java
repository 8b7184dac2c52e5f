/*
 * Static helpers for viewer drawing and text. Includes measuring and chopping labels to a pixel
 * width, escaping chars, strings and bytes for display, finding the visible part of a component
 * inside a viewport, and building element expressions for a value. The chopping, escaping and
 * expression helpers take their marker text and type names from the private strings table, which
 * the static block at the end fills once when the class loads.
 */
package solsavo.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

import unnamed.CharArrays;
import unnamed.SwingUtils;

/**
 * Contains some generally useful functions.
 */
public final class Util {

    /**
     * Marks the chars that make encodeString take the slow escaping path; only chars below 256 are
     * looked up.
     */
    private static final boolean [] escapeFlags = new boolean[256];
    
    static {
        escapeFlags['\0'] = true;
        escapeFlags['\b'] = true;
        escapeFlags['\f'] = true;
        escapeFlags['\n'] = true;
        escapeFlags['\r'] = true;
        escapeFlags['\t'] = true;
        escapeFlags['"'] = true;
    }

    private Util(){}

    /**
     * Checks whether a string fits in the designated width.
     * It does not chop anything off.
     */
    public static boolean checkText(String str, Graphics2D grfx, int width) {
        int stringwidth = SwingUtils.stringWidth(str, grfx.getFontMetrics(), grfx);
        // Fitting is measured with the graphics' current font metrics; a string exactly as wide as
        // the limit counts as fitting.
        return width >= stringwidth;
    }
    
    /**
     * chop off a string so it fits in the designated width
     */
    public static String chopText(String str, Graphics2D grfx, int width) {
        // Empty text and text that already fits come back unchanged, so no marker is added.
        if (str.isEmpty()) {
            return str;
        }
        FontMetrics fontmetrics = grfx.getFontMetrics();
        int stringwidth = SwingUtils.stringWidth(str, fontmetrics, grfx);
        if (width >= stringwidth) {
            return str;
        }

        int charNum;

        // The width of the marker fragment strings[1] is reserved, because it is appended to
        // whatever prefix is kept.
        int extraWidth = SwingUtils.stringWidth(strings[1], fontmetrics, grfx);
        // Grows the prefix until prefix plus marker is too wide, then steps back one. With an
        // 8-pixel-per-char font, a 10-pixel marker and a width of 40, the widths are 10, 18, 26,
        // 34 and then 42, so three chars are kept.
        for (charNum = 0; charNum < str.length(); charNum++) {
            int accumulatedWidthWithExtraChar = extraWidth + SwingUtils.substringWidth(str, 0, charNum, fontmetrics, grfx);
            if (accumulatedWidthWithExtraChar > width) {
                charNum--;
                break;
            }
        }

        // When no char fits next to the marker, the marker alone is returned if it fits, and the
        // empty string if it does not.
        if (charNum > 0) {
            return str.substring(0, charNum) + strings[1];
        } else if (extraWidth <= width) {
            return strings[1];
        } else {
            return "";
        }
    }
    
    /**
     * chop off the start of a string so it fits in the designated width.
     */
    public static String chopTextLeft(String str, Graphics2D grfx, int width) {
        if (str.isEmpty()) {
            return str;
        }
        FontMetrics fontmetrics = grfx.getFontMetrics();
        int stringwidth = SwingUtils.stringWidth(str, fontmetrics, grfx);
        if (width >= stringwidth) {
            return str;
        }

        int charNum;

        int extraWidth = SwingUtils.stringWidth(strings[1], fontmetrics, grfx);
        // Mirror of chopText: grows a suffix leftwards from the end until suffix plus marker is
        // too wide, then steps forward one. With the same 8-pixel chars, 10-pixel marker and width
        // 40, the last three chars are kept, behind the marker.
        for (charNum = str.length() ; charNum >= 0 ; charNum--) {
            int accumulatedWidthWithExtraChar = extraWidth + SwingUtils.substringWidth(str, charNum, str.length(), fontmetrics, grfx);
            if (accumulatedWidthWithExtraChar > width) {
                charNum++;
                break;
            }
        }

        // A suffix that reaches the whole length means nothing fits, so the result falls back to
        // the marker alone or to the empty string.
        if (charNum < str.length()) {
            String substring = str.substring(charNum);
            return strings[1] + substring;
        } else if (extraWidth <= width) {
            return strings[1];
        } else {
            return "";
        }
    }

    /**
     * Escapes one char with quoteInEscape set, so a double quote is kept as it is and a single
     * quote is replaced.
     */
    public static String encodeChar(char c) {
        return escapeChar(c, true, false);
    }
    
    /**
     * A first pass checks whether any flagged char occurs, so that strings without one are
     * returned as they are without building a copy.
     */
    public static String encodeString(String s, boolean keepNewLinesAndTabs) {
        boolean escapingNeeded = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The c < 256 test keeps the lookup inside the 256-entry flag table.
            escapingNeeded |= c < 256 && escapeFlags[c];
        }
        if (!escapingNeeded) {
            return s;
        }

        StringBuilder buffer = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            // Escapes with quoteInEscape off, so double quotes are replaced and single quotes are
            // kept.
            buffer.append(escapeChar(s.charAt(i), false, keepNewLinesAndTabs));
        }

        return buffer.toString();
    }

    /**
     * Returns the part of comp that is visible through its enclosing JViewport, in the coordinates
     * of comp's parent. Returns null when there is no viewport ancestor or the viewport has no
     * view.
     */
    public static Rectangle getScrolledRect(JComponent comp) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, comp);
        // getAncestorOfClass returns null when there is no viewport ancestor, and instanceof is
        // false for null, so this also covers that case.
        if (!(viewport instanceof JViewport)) {
            return null;
        }
        Component target = viewport.getView();
        if (target == null) {
            return null;
        }
        Rectangle rect = comp.getBounds(null);
        Container parent = comp.getParent();
        // For the view itself the visible part is the viewport's view rectangle, which is already
        // in the view's own coordinates.
        if (comp == target) {
            return viewport.getViewRect();
        }

        // A direct child of the view shares the view's coordinate space, so its bounds can be
        // clipped to the view rectangle directly.
        if (parent == target) {
            rect = rect.intersection(viewport.getViewRect());
        } else {
            // For deeper components the view rectangle is first converted into the parent's
            // coordinates and then clipped to comp's bounds.
            rect = SwingUtilities.convertRectangle(target, viewport.getViewRect(), parent);
            rect = rect.intersection(comp.getBounds());
        }

        return rect;
    }

    /**
     * Maps 0 to 9 onto '0' to '9' and 10 to 15 onto 'A' to 'F', so 11 gives 'B'; no range check is
     * made.
     */
    public static char hexChar(int i) {
        if (i < 10) {
            return (char) ((int)'0' + i);
        } else {
            return (char) ((int)'A' + i - 10);
        }
    }

    /**
     * quoteInEscape chooses which quote is replaced: when it is false a double quote is replaced,
     * and when it is true a single quote is. keepNewLinesAndTabs lets both quotes through and
     * skips the final non-ASCII escaping, but the named control chars below are still replaced.
     */
    private static String escapeChar(char c, boolean quoteInEscape,
            boolean keepNewLinesAndTabs) {
        switch (c) {
            case '"':
                if (quoteInEscape || keepNewLinesAndTabs)
                    return String.valueOf(c);
                return strings[12];
            case '\'':
                if (!quoteInEscape || keepNewLinesAndTabs) {
                    return String.valueOf(c);
                }
                return strings[14];
            case '\b':
                return strings[17];
            case '\f':
                return strings[2];
            case '\n':
                return strings[24];
            case '\0':
                return strings[13];
            case '\r':
                return strings[20];
            case '\t':
                return strings[8];
        }
        // Chars from space up to DEL are returned as they are, and all others go through
        // CharArrays.escapeNonAscii.
        return c >= ' ' && c <= '\u007F' || keepNewLinesAndTabs ?
                String.valueOf(c) : CharArrays.escapeNonAscii(c);
    }

    /**
     * Byte version of encodeChar, with the same quote handling.
     */
    public static String encodeCppChar(byte b) {
        return escapeByte(b, true, false);
    }

    private static String escapeByte(byte b, boolean quoteInEscape,
            boolean keepNewLinesAndTabs) {
        switch (b) {
            case '"':
                if (quoteInEscape || keepNewLinesAndTabs)
                    return String.valueOf((char) b);
                return strings[3];
            case '\'':
                if (!quoteInEscape || keepNewLinesAndTabs) {
                    return String.valueOf((char) b);
                }
                return strings[9];
            case '\b':
                return strings[10];
            case '\f':
                return strings[11];
            case '\n':
                return strings[21];
            case '\0':
                return strings[7];
            case '\r':
                return strings[6];
            case '\t':
                return strings[16];
            // Unlike escapeChar, the bell byte (octal 7) and the vertical tab (octal 13) also get
            // fixed replacements.
            case '\7':
                return strings[19];
            case '\13':
                return strings[15];
        }
        // Bytes are signed, so this branch also catches every byte from 0x80 up. Masking with 0xFF
        // gives the unsigned octal digits, with no prefix: 0x1B gives 33 and (byte) 0xE9 gives
        // 351.
        if (b < 32 && !keepNewLinesAndTabs) {
            return "" + Integer.toOctalString(0xFF & b);
        }
        else {
            return String.valueOf((char) b);
        }
    }

   /*
    * Get the Python expression for the element at the given index.
    */
    public static String getPythonExpr(ViewerInitData initData, ViewerValueData valueData, int index, DebugContext debugContext) {
        // Returns null for a negative index or when the init data has no expression; otherwise the
        // result is the expression followed by the suffix from getPythonExprEnd.
        if (index < 0)
            return null;
        String expr = initData.getExpression();
        if (expr == null) {
            return null;
        }
        final String end = getPythonExprEnd(valueData, index, debugContext);
        if (initData.getNeedParen()) {
            return "" + expr + "" + end;
        } else {
            return expr + end;
        }
    }

    public static String getPythonExprEnd(ViewerValueData valueData, int index, DebugContext debugContext) {
        // The value's type is tested against the type names held in the strings table; a match on
        // any of the first three produces the index as decimal text.
        if ((valueData.getValue().isInstanceOf(debugContext, strings[4]))
        || (valueData.getValue().isInstanceOf(debugContext, strings[23])) 
        || (valueData.getValue().isInstanceOf(debugContext, strings[0]))) {
            return "" + index + "";

        } else if (valueData.getValue().isInstanceOf(debugContext, strings[18])) {
            // For the fourth type, each pair of indices maps to one position with one of two
            // prefixes: index 4 gives strings[22] + "2" and index 5 gives strings[5] + "2".
            if ((index & 1) == 0) {
                return strings[22] + (index / 2) + "" + "";
            } else {
                return strings[5] + (index / 2) + "" + "";
            }
        } else {
            // general case
            return "" + index + "";
        }
    }

    /**
     * Converts the string to chars; an input shorter than two chars also has its first char XORed
     * with 12 before xorWithKey runs.
     */
    private static char[] toKeyedChars(String str) {
        char[] cs = str.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 12;
        }
        return cs;
    }

    /**
     * XORs every char with firstKey combined with a constant that repeats every seven positions,
     * and interns the resulting string.
     */
    private static String xorWithKey(int firstKey, char[] cs) {
        int secondKey = firstKey;
        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];
            int j;
            switch (i % 7) {
                default: j =  12; break;
                case 0:  j =  27; break;
                case 1:  j =   8; break;
                case 2:  j =  95; break;
                case 3:  j =  72; break;
                case 4:  j =  79; break;
                case 5:  j =  22; break;
            }
            cs[i] = (char) (c ^ (secondKey ^ j));
        }
        return new String(cs).intern();
    }

    /**
     * Entries are read by fixed index all over this class, so their order in the static block
     * below must match those indices.
     */
    private static final String[] strings;
    static {
        String [] result = new String[26];
        int index = 0;
        String str = "";
        int len = str.length();
        int keyLen = 12;
        int start = -1;
        // Cuts length-prefixed segments from a source string, passes each through xorWithKey and
        // stores the results in order. The char just after a segment gives the next segment's
        // length. The first source uses key 83; once it runs out, a second source is read with key
        // 116, and the array is published as strings when that one ends.
        OuterLoop: for (;;) {
            int firstKey = 83;
            start++;
            String tmp = str.substring(start, start+keyLen);
            int secondKey = -1;
            for (;;) {
                String decoded = xorWithKey(firstKey, toKeyedChars(tmp));
                switch (secondKey) {
                    case 0:
                        result[index++] = decoded;
                        start += keyLen;
                        if (start < len) {
                            keyLen = str.charAt(start);
                            break;
                        }
                        strings = result;
                        break OuterLoop;
                    default:
                        result[index++] = decoded;
                        start += keyLen;
                        if (start < len) {
                            keyLen = str.charAt(start);
                            continue OuterLoop;
                        }
                        str = "";
                        len = str.length();
                        keyLen = 2;
                        start = -1;
                        break;
                }
                firstKey = 116;
                start++;
                tmp = str.substring(start, start+keyLen);
                secondKey = 0;
            }
        }
    }
}
