package solsavo.viewer.presentation;

import unnamed.FormPanel;

/** The panel a presentation view shows its error in. */
public class ErrorFormPanel extends FormPanel {
}
