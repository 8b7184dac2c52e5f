package unnamed;

import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.TypeComponent;

import solsavo.viewer.jgrdi.Scope;

/** A frame of a suspended thread, by its index from the top: the method it runs and that method's type. */
class MemberEntry implements FrameContext {
	String signature;
	String name;
	int modifiers;
	private final ThreadReference thread;
	private final int index;

	MemberEntry(ThreadReference thread, int index) {
		this.thread = thread;
		this.index = index;
	}

	ThreadReference getThread() {
		return thread;
	}

	int getIndex() {
		return index;
	}

	/** The frame, or null when the thread runs again or has fewer frames. */
	StackFrame getFrame() {
		try {
			return thread.frame(index);
		} catch (IncompatibleThreadStateException | IndexOutOfBoundsException e) {
			return null;
		}
	}

	/** The type whose method the frame runs, or null. */
	ReferenceType getType() {
		StackFrame frame = getFrame();
		return frame == null ? null : frame.location().declaringType();
	}

	/** The method the frame runs, or null. */
	@Override
	public TypeComponent getComponent() {
		StackFrame frame = getFrame();
		return frame == null ? null : frame.location().method();
	}

	/** How many frames above this one run the same method (recursion depth). */
	@Override
	public int getOrdinal() {
		Method method = (Method) getComponent();
		int ordinal = 0;
		for (int i = 0; i < index; i++) {
			try {
				if (thread.frame(i).location().method().equals(method)) {
					ordinal++;
				}
			} catch (IncompatibleThreadStateException | IndexOutOfBoundsException e) {
				break;
			}
		}
		return ordinal;
	}

	Scope getScope() {
		return new MemberScope(this);
	}
}
