/*
 * Holds the component that last gained focus inside one registered container.
 */
package unnamed;

import java.awt.Component;

final class FocusRecord
{
    Component component;
}
