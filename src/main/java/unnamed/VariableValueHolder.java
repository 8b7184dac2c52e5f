/*
 * Value holder for a variable that is filled in later. resolve copies the listener's current
 * variable into the holder; from then on isResolved and isAvailable return true, and update,
 * expression text, title, name key and displayed text follow the resolved branch. Before
 * resolution, update only invalidates the change list while no type is held. The created value
 * then shows the type's name when one is held, is hidden when null, and gets the creation and
 * invocation modifiers. Titles and name keys come from a five-entry string table, with a separate
 * entry for each state.
 */
package unnamed;

import solsavo.viewer.jgrdi.Type;

class VariableValueHolder extends ValueHolder
{
        VariableValueHolder(ExpressionChecks checks, ValueHolder parent)
        {
            super(checks, parent);
            owner = checks;
        }
        @Override
        public boolean update(Listener listener, ChangeList<DataContext>  changes, boolean firstFlag, boolean secondFlag)
        {
            // Once a variable has been resolved, the whole update goes to ValueHolder.
            if(variable != null)
                return super.update(listener, changes, firstFlag, secondFlag);
            // Unresolved and without a type, the pending change list is invalidated, and a null
            // list is skipped; both branches report no update.
            if(type == null)
            {
                if(changes != null)
                    changes.invalidate();
                return false;
            } else
            {
                return false;
            }
        }
        @Override
        public boolean isAvailable()
        {
            return variable != null;
        }
        @Override
        public DebugValue createValue(Listener listener, boolean firstFlag, boolean secondFlag, boolean thirdFlag, AccessKind access)
        {
            DebugValue value = super.createValue(listener, firstFlag, secondFlag, thirdFlag, access);
            if(variable == null)
            {
                // The type's name is shown only when a type is held; otherwise the text set by the
                // superclass stays.
                if(type != null)
                    value.setText(type.getName(listener));
                value.setHideWhenNull(true);
                value.addModifier(ValueModifier.CATEGORY_CREATE_INVOKE);
                value.addModifier(ValueModifier.INVOKE);
                value.addModifier(ValueModifier.CREATE);
                value.addModifier(ValueModifier.CREATE_ARRAY);
                value.addModifier(ValueModifier.TYPE_VIEW);
            } else
            {
                // After resolution, the displayed text is a fixed table entry, not the variable's
                // own text.
                value.setText(strings[1]);
            }
            return value;
        }
        @Override
        public Type getType()
        {
            return type;
        }
        @Override
        public String getTypeName(Listener listener)
        {
            return type != null ? type.getName(listener) : null;
        }
        @Override
        public boolean isResolved()
        {
            return variable != null;
        }
        @Override
        public void resolve(Listener listener)
        {
            // listener must not be null. If getVariable returns null, the holder stays unresolved
            // and keeps its unresolved behavior.
            variable = listener.getVariable();
        }
        private static char[] toXorChars(String s)
        {
            char chars[] = s.toCharArray();
            if(chars.length < 2)
                chars[0] ^= 97;
            return chars;
        }
        private static String decryptString(int key, char chars[])
        {
            int i = 0;
            for (int len = chars.length; len > i; i++) {
                char c = chars[i];
                switch(i%7) {
                    case 0:
                        c ^= 26;
                        break;
                    case 1:
                        c ^= 90;
                        break;
                    case 2:
                        c ^= 29;
                        break;
                    case 3:
                        c ^= 54;
                        break;
                    case 4:
                        c ^= 44;
                        break;
                    case 5:
                        c ^= 80;
                        break;
                    default:
                        c ^= 97;
                }
                chars[i] = (char)(key ^ (int) c);
            }
            return new String(chars).intern();
        }        
        
        /**
         * Five fragments built once by the static initializer from two packed sources: 0 and 4 are
         * the resolved and unresolved titles, 1 is the resolved display text, and 2 and 3 are the
         * resolved and unresolved name keys.
         */
        static private final String[] strings;
        static {
            String[] ret = new String[5];
            int j = 0;
            int offset = -1;
            String s = "";
            int len = s.length();
            int count = 8;
            boolean second = false;
            for(;;) {
                offset++;
                char[] cs = toXorChars(s.substring(offset, offset+count));
                int check1 = second ? '"' : '<';
                String s1 = decryptString(check1, cs);
                ret[j++] = s1;
                offset+=count;
                if (offset < len)
                {
                    count = s.charAt(offset);
                    continue;
                }
                if (second)
                    break;
                // switch to the second packed string
                s = "";
                len = s.length();
                count = 6;
                offset = -1;
                second = true;
            }
            strings = ret;
        }
        @Override
        public String getTitle(JavaArrayType arrayType)
        {
            // The title depends on resolution: strings[4] until resolve sets a variable,
            // strings[0] afterwards.
            if (variable==null)
                return strings[4];
            else
                return strings[0];
        }
        @Override
        protected String getExpressionText()
        {
            if (variable==null)
                return null;
            else
                return super.getExpressionText();
        }
        @Override
        public NameKey getNameKey()
        {
            // Unlike TypeValueHolder, a name key exists in both states, and each is a fixed table
            // entry rather than text built from the variable.
            if (variable == null)
                return new NameKey(strings[3]);
            else
                return new NameKey(strings[2]);
        }
        /**
         * Read by getType, getTypeName and createValue; null means no type is held.
         */
        private JavaArrayType type;
        final ExpressionChecks owner;

}
