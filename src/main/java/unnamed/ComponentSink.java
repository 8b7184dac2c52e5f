package unnamed;

import java.awt.Component;

/** A panel that passes the components added to it on. */
public interface ComponentSink {
   void onComponentAdded(Component component);
}
