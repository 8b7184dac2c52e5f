/*
 * Lets a container name which child receives focus when it is refocused.
 */
package unnamed;

import java.awt.Component;

public interface FocusTargetProvider
{
    Component getFocusTarget();
}
