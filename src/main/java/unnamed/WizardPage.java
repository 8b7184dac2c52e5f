package unnamed;

/** The pages the welcome wizard can show. */
public enum WizardPage {
   THEME, STATS_REPORT, ANNOUNCEMENT
}
