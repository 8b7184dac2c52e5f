/*
 * Picks a node colour for each AccessKind, with one table for light schemes and one for dark
 * schemes, and chooses between them by the current ColorScheme on every lookup.
 */
package unnamed;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

public final class NodeColors {
    private static final Map<AccessKind, Color> lightColors = new EnumMap<>(AccessKind.class);
    private static final Map<AccessKind, Color> darkColors = new EnumMap<>(AccessKind.class);

    static {
        lightColors.put(AccessKind.SUPER, Color.ORANGE);
        lightColors.put(AccessKind.CLASS, Color.GREEN);
        lightColors.put(AccessKind.SUB, Color.YELLOW);
        lightColors.put(AccessKind.INTERFACE, Color.CYAN);
        lightColors.put(AccessKind.SUB_INTERFACE, new Color(180, 255, 255));
        lightColors.put(AccessKind.IMPLEMENTATION, Color.MAGENTA);
        lightColors.put(AccessKind.NONE, new Color(220, 220, 220));
        lightColors.put(AccessKind.MARKER, Color.WHITE);

        // The dark table copies the light entries before NOT_APPLICABLE is added, so the two
        // tables differ only in that hue (0.6 against 0.55).
        darkColors.putAll(lightColors);

        lightColors.put(AccessKind.NOT_APPLICABLE, Color.getHSBColor(0.6f, 1f, 1f));
        darkColors.put(AccessKind.NOT_APPLICABLE, Color.getHSBColor(0.55f, 1f, 1f));
    }

    private NodeColors() {
    }

    /**
     * A kind with no entry in the chosen table returns null.
     */
    public static Color colorFor(AccessKind element) {
        return ColorScheme.current().isDark() ? darkColors.get(element) : lightColors.get(element);
    }
}
