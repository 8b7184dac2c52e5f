/*
 * Maps each MessageKind ordinal to a fixed code from 1 to 4, and any kind not listed stays 0. Each
 * entry has its own NoSuchFieldError guard, so a constant missing at run time skips only that
 * entry.
 */
package unnamed;

class MessageTypeMap {
	
	static final int[] ordinals = new int[MessageKind.values().length];
	
	static {
		try  {
			ordinals[MessageKind.ERROR.ordinal()] = 1;
		}
		catch(NoSuchFieldError ignore) {}
		try  {
			ordinals[MessageKind.INFORMATION.ordinal()] = 2;
		}
		catch(NoSuchFieldError ignore) {}
		try  {
			ordinals[MessageKind.WARNING.ordinal()] = 3;
		}
		catch(NoSuchFieldError ignore) {}
		try  {
			ordinals[MessageKind.QUESTION.ordinal()] = 4;
		}
		catch(NoSuchFieldError ignore) {}
	}
	
}
