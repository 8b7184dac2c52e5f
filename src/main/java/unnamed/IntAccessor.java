/*
 * Read and write access to an int value, plus a call that sets its maximum.
 */
package unnamed;

public interface IntAccessor {
	
	int getValue();
	
	void setValue(int value);
	
	void setLimit(int max);
	
}
