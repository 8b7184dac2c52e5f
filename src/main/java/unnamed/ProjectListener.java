package unnamed;

import java.util.EventListener;

public interface ProjectListener extends EventListener {
	void onStart(StringListEvent event);
	void onIdle();
	void onStop(StringListEvent event);
	void onPause(StringListEvent event);
	void onResume(StringListEvent event);
}
