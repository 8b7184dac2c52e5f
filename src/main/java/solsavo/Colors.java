package solsavo;

/** The colours of the program's theme, by role. */
public enum Colors {
   FG, BG, BG_BLUE, BG_RED, BG_GREEN, HL_RED, HL_BLUE
}
