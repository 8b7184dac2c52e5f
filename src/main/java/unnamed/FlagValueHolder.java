/*
 * Builds a caption and lets the shared ExpressionChecks pick a value from either the static or the
 * instance members a Listener offers, the choice being fixed by the constructor's isStatic flag.
 * Each update rebuilds the caption from the string table, then hands the candidate list to
 * owner.chooseValue and returns its result. The holder reports itself as neither available nor
 * resolved, describes itself by its caption and has an empty expression text.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

// Value holder whose choices are the static or the instance members offered by the listener.

final class FlagValueHolder extends ValueHolder {
	/**
	 * checks is stored both in the superclass and in owner, which update calls to choose the
	 * value; isStatic stays the same for the holder's life.
	 */
	FlagValueHolder(ExpressionChecks checks, ValueHolder parent, boolean isStatic)
	{
		super(checks, parent);
		owner = checks;
		this.isStatic = isStatic;
	}
	@Override
	public boolean update(Listener listener, ChangeList<DataContext>  changes, boolean firstFlag, boolean secondFlag)
	{
		String suffix = "";
		List candidates;
		// Without a listener there are no members to offer, so the candidate list is empty and a
		// suffix from the string table is added to the caption.
		if (listener == null)
		{
			candidates = Collections.emptyList();
			suffix = strings[0];
		} else
			candidates = isStatic ? listener.getStaticMembers() : listener.getInstanceMembers();
		String prefix = isStatic ? strings[1] : strings[2];
		// The suffix is joined with one space only when it is non-empty: a prefix P gives "P" when
		// a listener is present and "P S" with a suffix S.
		setCaption(new TaggedString(prefix + (suffix.isEmpty() ? "" : (' '+suffix))));
		// The same list is passed as both candidate arguments, access is limited to
		// AccessLevel.CLASS, and the result of chooseValue becomes the result of update.
		return owner.chooseValue(listener, this, changes, candidates, candidates, firstFlag, null, secondFlag, true, false, null, AccessLevel.CLASS);
	}
	@Override
	public boolean isAvailable()
	{
		return false;
	}
	@Override
	public TaggedString describeValue(Listener listener, JavaArrayType arrayType)
	{
		return getCaption();
	}
	@Override
	public boolean isResolved()
	{
		return false;
	}
	
    private static char[] toXorChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 38;
        return chars;
    }
    private static String decryptString(int key, char chars[])
    {
        int i = 0;
        for (int len = chars.length; len > i; i++) {
            char c = chars[i];
            switch(i%7) {
                case 0:
                    c ^= 4;
                    break;
                case 1:
                    c ^= 8;
                    break;
                case 2:
                    c ^= 39;
                    break;
                case 3:
                    c ^= 109;
                    break;
                case 4:
                    c ^= 59;
                    break;
                case 5:
                    c ^= 101;
                    break;
                default:
                    c ^= 38;
            }
            chars[i] = (char)(key ^ (int) c);
        }
        return new String(chars).intern();
    }        
    
    /**
     * Three caption fragments filled once by the static initializer: index 0 is the suffix used
     * without a listener, 1 the prefix for static members and 2 the prefix for instance members.
     */
    static private final String[] strings;
    static {
        String[] ret = new String[3];
        int j = 0;
        int offset = -1;
        String s = "";
        int len = s.length();
        int count = 26;
        for(;;) {
            offset++;
            char[] cs = toXorChars(s.substring(offset, offset+count));
            int check1 = 'C';
            String s1 = decryptString(check1, cs);
            ret[j++] = s1;
            offset+=count;
            if (len<=offset)
                break;
            count = s.charAt(offset);
        }
        strings = ret;
    }    
	/**
	 * Selects getStaticMembers over getInstanceMembers in update, and prefix strings[1] over
	 * strings[2].
	 */
	private final boolean isStatic;
	final ExpressionChecks owner;
	@Override
	protected String getExpressionText()
	{
		return "";
	}
}
