package unnamed;

import com.sun.jdi.TypeComponent;

/** A frame of the debugged program: the method it runs and its place among the frames of that method. */
public interface FrameContext {
   TypeComponent getComponent();

   int getOrdinal();
}
