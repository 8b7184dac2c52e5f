/*
 * Presents a hash-table-like debug value by evaluating the expressions held in a
 * HashTableStructureType against the debugged program through a DebugContext. Each accessor binds
 * its inputs (container, owner, current node, index or value) as named parameters, evaluates one
 * expression and returns the result. A failed evaluation is not rethrown: its message goes to
 * setError and a neutral result (a null value, zero, an empty primitive or the superclass text)
 * comes back so the display can carry on. Parameter names and error prefixes come from the strings
 * table, which is built once when the class loads, and per-class settings are cached statically by
 * type name.
 */
package solsavo.viewer.presentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerException;
import solsavo.viewer.ViewerInfo;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.NameToValue;
import solsavo.viewer.jgrdi.Value;

import unnamed.ExceptionText;

class HashTableView extends SimpleLinkedHashView {

	/**
	 * Shared by every instance and never cleared, so all views with the same type name share one
	 * Settings object.
	 */
	private static final Map<String,PresentationView.Settings> settingsCache = new HashMap<>();

	/**
	 * Supplies the expression each accessor evaluates: size, element, first, next, value and text.
	 */
	public GenericLinkedView.HashTableStructureType structureType;

	/**
	 * Serves only as the key into settingsCache.
	 */
	private final String typeName;

	private final String nodeTypeName;

	private final List<String> displayFieldNames;

	HashTableView(ViewerCreateData data, GenericLinkedView.HashTableStructureType structureType, String className,
			String nodeClassName, List<String> displayFields) {
		// The superclass gets the number of value expressions and whether a non-empty next
		// expression exists, which tells it whether nodes are chained or stand alone.
		super(data, structureType.valueExpression.length, structureType.nextExpression != null && !structureType.nextExpression.isEmpty(), structureType.wrappers);

		typeName = className;
		this.nodeTypeName = nodeClassName;
		this.displayFieldNames = displayFields;
		this.structureType = structureType;
	}

	@Override
	public List<String> getDisplayFields() {
		return displayFieldNames;
	}

	@Override
	public Value getElement(Value container, int index, DebugContext context)
			throws ViewerException {
		// The element expression sees the container and the index, and the index is passed as a
		// primitive built from its decimal text, so index 3 becomes "3".
		NameToValue arg1 = new NameToValue(strings[9], container);
		NameToValue arg2 = new NameToValue(strings[1], context.createPrimitiveValue(strings[11], String.valueOf(index)));

		try {
			return context.evaluate(structureType.elementExpression, null, new NameToValue[] {arg1, arg2}, null, null, true).getValue(); //$NON-NLS-1$
		} catch (ViewerException ex) {
			// Returning a null value instead of throwing lets the caller keep rendering the other
			// elements.
			String message = ExceptionText.getMessageOrCause(ex);
			setError(strings[5] + message); //$NON-NLS-1$
			return context.createNullValue();
		}
	}

	@Override
	public int getElementCount(Value container, DebugContext context) throws ViewerException {
		NameToValue object = new NameToValue(strings[8], container);

		try {
		    Value count = context.evaluate(structureType.sizeExpression, null, new NameToValue[] {object}, null, null, true).getValue();
		    // A failure in the toInt conversion is caught below as well.
		    return count.toInt(context);
		} catch (ViewerException e) {
			String message = ExceptionText.getMessageOrCause(e);
			setError(strings[12] + message); //$NON-NLS-1$
			// Zero makes a table whose size cannot be read show as empty.
			return 0;
		}
	}

	@Override
	public Value getFirstNode(Value owner, Value field, DebugContext context) throws ViewerException {
		NameToValue arg1 = new NameToValue(strings[8], owner);
		NameToValue arg2 = new NameToValue(strings[3], field);
		try {
			// The first expression gets both the owning object and the field value, so it can
			// locate the head node.
			return context.evaluate(structureType.firstExpression, null, new NameToValue[] {arg1, arg2}, null, null, true).getValue();
		} catch (ViewerException ex) {
			String message = ExceptionText.getMessageOrCause(ex);
			setError(strings[15] + message); //$NON-NLS-1$
			return context.createNullValue();
		}
	}

	@Override
	public Value getNextNode(Value currentNode, Value owner, DebugContext context) throws ViewerException {
		// With no next expression each node is shown alone, and the null value ends the walk after
		// the first node.
		if (structureType.nextExpression.isEmpty()) { // single element presentation
			return context.createNullValue();
		}
		NameToValue arg1 = new NameToValue(strings[8], currentNode);
		NameToValue arg2 = new NameToValue(strings[2], owner);

		try {
			return context.evaluate(structureType.nextExpression, null, new NameToValue[] {arg1, arg2}, null, null, true).getValue();
		} catch (ViewerException ex) {
			String message = ExceptionText.getMessageOrCause(ex);
			setError(strings[7] + message); //$NON-NLS-1$
			return context.createNullValue();
		}
	}

	@Override
	public String getNodeArrayField() {
		return structureType.nodeArrayField;
	}

	@Override
	public String getNodeType() throws ViewerException {
		return this.nodeTypeName;
	}

	@Override
	public Value getNodeValue(Value currentNode, Value owner, int index, DebugContext context) throws ViewerException {
		// The index selects a value expression and must be below valueExpression.length, the count
		// given to the superclass.
		if (GenericLinkedView.isBlankExpression(structureType.valueExpression[index])) {
			return context.createPrimitiveValue(strings[10], ""); // avoid evaluation error for empty expression //$NON-NLS-1$
		}
		NameToValue param1 = new NameToValue(strings[8], currentNode);
		NameToValue param2 = new NameToValue(strings[2], owner);

		try {
			return context.evaluate(structureType.valueExpression[index], null, new NameToValue[] {param1, param2}, null, null, true).getValue(); //$NON-NLS-1$
		} catch (ViewerException ex) {
			String message = ExceptionText.getMessageOrCause(ex);
			setError(strings[14] + message); //$NON-NLS-1$
			// An empty primitive makes the column show blank instead of the failure.
			return context.createPrimitiveValue(strings[6], ""); //$NON-NLS-1$
		}
	}

	@Override
	public PresentationView.Settings getPerClassSettings() {
		// The settings are created on the first request for this type name, and later calls with
		// the same name return the cached object.
		PresentationView.Settings settings = settingsCache.get(typeName);
		if (settings == null) {
			settings = createGlobalSettings();
			settingsCache.put(typeName, settings);
		}
		return settings;
	}

	@Override
	public void getInfo(ViewerInfo info) {
	}

	@Override
	public String getNodeValueText(Value currentNode, Value owner, Value value, int index, DebugContext context)
			throws ViewerException {

	    // textExpression may be shorter than valueExpression, and an index past its end or a blank
	    // expression falls back to the superclass text.
	    if (structureType.textExpression.length > index && !GenericLinkedView.isBlankExpression(structureType.textExpression[index])) {
    	    NameToValue param1 = new NameToValue(strings[8], currentNode);
    		NameToValue param2 = new NameToValue(strings[0], owner);
    		NameToValue param3= new NameToValue(strings[13], value);
    		try {
    			return context.evaluate(structureType.textExpression[index], null, new NameToValue[] {param1, param2, param3}, null, null, true).getValue().toString(context); //$NON-NLS-1$
    		} catch (ViewerException ex) {
    			// report the error, then fall back to the base implementation
    			String message = ExceptionText.getMessageOrCause(ex);
    			setError(strings[4] + message); //$NON-NLS-1$
    		}
	    }

		return super.getNodeValueText(currentNode, owner, value, index, context);
	}

	/**
	 * Filled during class initialization, before any instance method reads it, and every index
	 * used above must stay below its 16 slots.
	 */
	private static final String[] strings = decodeAllStrings();

    /**
     * A one-character input has its only char XORed with 5 before decoding, and longer input
     * passes through unchanged.
     */
    private static char[] toXoredChars(String s) {
        char cs[] = s.toCharArray();
        if (cs.length < 2)
            cs[0] ^= 5;
         return cs;
    }

    private static String decodeString(int k, char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            int mask;
            // Each char is XORed with the key combined with a mask picked by position modulo 7, so
            // the masks repeat every seven chars.
            switch (i % 7) {
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 76;
                    break;
                case 3:
                    mask = 10;
                    break;
                case 4:
                    mask = 83;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 5;
                    break;
            }
            cs[i] ^= (k ^ mask);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(cs).intern();
    }

    // Decodes two length-prefixed segments: the first with key 45, the second with key 14.
    private static String[] decodeAllStrings() {
        String[] as = new String[16];
        int nextIdx = 0;
        String bigStr = "";
        int bigLen = "".length();
        int next = 6;
        int prev = -1;
mainLoop:
        while (true) {
            int prevS = 45;
            prev++;
            // prev points at a length char, and it is advanced past that char so the segment is
            // read from the next position.
            String s = bigStr.substring(prev, prev + next);
            int n = -1;
            while (true) {
                String decoded = decodeString(prevS, toXoredChars(s));
                // While n is -1, stored strings restart mainLoop with key 45, and once n is 0 the
                // inner loop repeats with key 14 until the data ends.
                switch (n) {
                    case 0:
                        as[nextIdx++] = decoded;
                        if ((prev += next) < bigLen) {
                            next = bigStr.charAt(prev);
                            break;
                        }
                        break mainLoop;
                    default:
                        as[nextIdx++] = decoded;
                        if ((prev += next) < bigLen) {
                            next = bigStr.charAt(prev);
                            continue mainLoop;
                        }
                        // Switches to the second block of data with its own first length, so the
                        // strings that follow are decoded with key 14.
                        bigStr = "";
                        bigLen = "".length();
                        next = 'V';
                        prev = -1;
                        break;
                }
                prevS = 14;
                prev++;
                s = bigStr.substring(prev, prev + next);
                n = 0;
            }
        }
        return as;
    }
}
