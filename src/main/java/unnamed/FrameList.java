package unnamed;

import java.util.ArrayList;

/** The stack frames of a suspended thread, innermost first. */
public class FrameList extends ArrayList<StackFrameInfo> {
}
