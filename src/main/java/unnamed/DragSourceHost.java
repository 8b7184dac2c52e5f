/*
 * Callbacks a component implements so DragAndDropHandler can drag and drop its items.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;

public interface DragSourceHost
{
    void endDrag();
    boolean canDropAt(Point p);

    Component getComponent();
    int getIndexAt(Point p);
    void dropAt(int id, Point p);
}
