package unnamed;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class FontScaler {

    private static final String[] keyNames;

    static {
        // the key names are stored encrypted in two packed parts
        String[] names = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0005';
        int pos = -1;
        int key = 31;
        boolean secondPart = false;
        while(true) {
            pos++;
            names[count++] = decode(key, unmask(packed.substring(pos, pos + partLength)));
            if((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if(secondPart)
                break;
            packed = "";
            packedLength = packed.length();
            partLength = '\u000e';
            pos = -1;
            key = 78;
            secondPart = true;
        }
        keyNames = names;
    }
    private static final float scale;

    static {
        int dpi = SwingUtils.getScreenDpi();
        if(dpi < 72)
            dpi = 72;

        scale = OsUtil.isWindows() || OsUtil.isLinux() ?
            (float)dpi / 96.0F :
            (float)dpi / 72.0F;
        scaleFonts(1.0F, false);
    }

    /**
     * Applies the given scale to all fonts contained in {@link UIManager#getDefaults() UIDefaults}.
     *
     * @param extraScale  Scale that should be applied in addition to the scale given by the DPI
     * @param scaleTitle  Whether one further font entry is set to the scaled size of the title font
     */
    public static void scaleFonts(float extraScale, boolean scaleTitle) {
        LookAndFeel laf = UIManager.getLookAndFeel();
        float dpiScale = getScale();
        extraScale = laf != null && laf.getName().startsWith(keyNames[1]) ? 1.0F : extraScale;

        // for some look and feels one font entry is left unscaled
        boolean macOsAqua = laf != null &&
            ( laf.getName().startsWith(keyNames[4]) && OsUtil.isMacOs() ||
            laf.getName().contains(keyNames[0]) );

        UIDefaults defaults = UIManager.getDefaults();
        float scaledTitleSize = 0.0F;
        for(Enumeration<Object> keys = defaults.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = defaultsGet(defaults, key);
            if(value instanceof Font) {
                // replace the previous instance completely
                UIManager.put(key, null);
                Font font = UIManager.getFont(key);
                if(font == null)
                    continue;

                float size = font.getSize2D();
                if(macOsAqua && keyNames[2].equals(key))
                    continue;

                size = size * extraScale * dpiScale;
                UIManager.put(key, new FontUIResource(font.deriveFont(size)));

                // remember the scaled title size to apply it to one more entry below
                if(scaleTitle && keyNames[5].equals(key))
                    scaledTitleSize = size;
            }
        }

        if(!scaleTitle || scaledTitleSize == 0.0F)
            return;

        Object key = keyNames[6];
        Object value = defaultsGet(defaults, key);
        if(value instanceof Font) {
            UIManager.put(key, null);
            Font font = UIManager.getFont(key);
            if(font != null)
                UIManager.put(key, new FontUIResource(font.deriveFont(scaledTitleSize)));
        }
    }

    public static float getScale() {
        LookAndFeel laf = UIManager.getLookAndFeel();
        return laf != null && laf.getName().startsWith(keyNames[3]) ?
            1.0F :
            scale;
    }

    private static Object defaultsGet(UIDefaults defaults, Object key) {
        try {
            return defaults.get(key);
        }
        catch(NullPointerException | IllegalArgumentException ignored) {
            return null;
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x4e;
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int k;
            switch(i % 7) {
                case 0: k = 96; break;
                case 1: k = 4; break;
                case 2: k = 89; break;
                case 3: k = 49; break;
                case 4: k = 32; break;
                case 5: k = 33; break;
                default: k = 78; break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ k));
        }
        return new String(chars).intern();
    }

}
