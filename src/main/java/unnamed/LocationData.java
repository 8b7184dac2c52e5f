/*
 * Carries a single ActionHandler, set once in the constructor, through code that accepts LocData;
 * it is stored as given, with no null check.
 */
package unnamed;

import solsavo.tool.LocData;

/***
 * Location data that holds an <code>ActionHandler</code>.
 *
 */
public class LocationData implements
        LocData {

    private final ActionHandler location;

    public LocationData(final ActionHandler location) {
        this.location = location;
    }

    public ActionHandler getLocation() {
        return location;
    }
}
