/*
 * Checked viewer error that can carry the debugged value that caused it.
 */
package solsavo.viewer;

import solsavo.viewer.jgrdi.ValueAndType;

/** Indicates an error in a viewer. */
public class ViewerException extends Exception {

    /**
     * The cause is kept in this field and not passed to Exception, so Throwable.getCause does not
     * report it and callers must read it with getTheCause.
     */
    private final Throwable cause;
    private final ValueAndType errorObject;

    public ViewerException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public ViewerException(String message, Throwable cause,
                            ValueAndType errorObject) {
        super(message);
        this.cause = cause;
        this.errorObject = errorObject;
    }

    public ValueAndType getErrorObject() {
        return errorObject;
    }

    public Throwable getTheCause() {
        return cause;
    }
}
