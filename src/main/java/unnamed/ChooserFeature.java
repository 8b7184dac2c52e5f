package unnamed;

/** The extra choices a file chooser offers. */
public enum ChooserFeature {
   BIN_TEXT_CHOICE, CHARSET_CHOICE, LANGUAGE_CHOICE, NO_LANGUAGE_FILTERS, WIDE_FILTERS
}
