package unnamed;

import java.awt.Point;
import java.io.File;
import java.util.List;

/** Takes files dropped on a component. */
public interface FileDropTarget {
   void dropFiles(List<? extends File> files, Point point);

   boolean accepts(Point point);
}
