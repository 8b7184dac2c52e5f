/*
 * Holds an elapsed time in milliseconds and a ratio; the private constructor means only this class
 * can create instances.
 */
package unnamed;

class Measurements {
	
	private long elapsedMillis;
	private double ratio;
	
	private Measurements() {
		
	}
}
