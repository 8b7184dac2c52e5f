package unnamed;

/** What a file chooser is for. */
public enum DialogType {
   ADD, CHOOSE, NEW, OPEN, SAVE, SEARCH, TEST_SI
}
