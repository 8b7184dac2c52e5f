package unnamed;

import java.util.EventListener;

public interface ProjectListener extends EventListener {
	default void onStart(StringListEvent event) {
	}
	default void onIdle() {
	}
	default void onStop(StringListEvent event) {
	}
	default void onPause(StringListEvent event) {
	}
	default void onResume(StringListEvent event) {
	}

	/** The project was loaded. */
	void onProjectLoaded();

	/** The project changed: a count and two names tell how. */
	void onProjectChanged(int count, String name, String path);

	/** The project was closed. */
	void onProjectClosed();
}
