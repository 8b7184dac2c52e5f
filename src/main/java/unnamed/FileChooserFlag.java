package unnamed;

/** Options of a file chooser's dialog. */
public enum FileChooserFlag {
   SHOW_MESSAGE_BAR, HELP_BUTTON, STAYUP_PIN
}
