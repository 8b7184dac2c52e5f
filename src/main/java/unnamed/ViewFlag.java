package unnamed;

/** Options of a text view's text. */
public enum ViewFlag {
   CSD_TO_SPACE, STRIP_INDENT, BLACK_TEXT, MESSAGES, TEXT_MODE
}
