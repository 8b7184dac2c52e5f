package unnamed;

import java.awt.Component;

/** Told when a component is added to one of its panels. */
public interface ComponentHost {
   void handleComponentAdded(Component component);
}
