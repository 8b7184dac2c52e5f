package unnamed;

public interface ValueProvider {
	public Frame2 getFrame();
}
