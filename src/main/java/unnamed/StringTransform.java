/*
 * Single-method contract that maps one string to another.
 */
package unnamed;

public interface StringTransform {
	
	public String transform(String s);
	
}
