/*
 * Value holder for a type entry whose behavior depends on whether the variable field is set. With
 * a variable, it defers to ValueHolder for update and expression text, reports itself available,
 * labels the created value with the variable's text, and builds a name key around the escaped
 * text. Without one, update only invalidates the change list while no type is held, and the
 * created value is hidden when null and gets the creation, invocation, array and type-view
 * modifiers. In that case there is no expression text and no name key.
 */
package unnamed;

import solsavo.viewer.jgrdi.Type;

class TypeValueHolder extends ValueHolder
{
        TypeValueHolder(ExpressionChecks checks, ValueHolder parent, VariableInfo2 variable)
        {
            super(checks, parent);
            owner = checks;
            this.variable = variable;
        }
        @Override
        public boolean update(Listener listener, ChangeList<DataContext>  changes, boolean firstFlag, boolean secondFlag)
        {
            // A present variable hands the whole update to ValueHolder.
            if(variable != null)
                return super.update(listener, changes, firstFlag, secondFlag);
            // With no variable and no type, the pending change list is invalidated, and a null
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
            // The superclass builds the value first; the lines below only adjust it.
            DebugValue value = super.createValue(listener, firstFlag, secondFlag, thirdFlag, access);
            if(variable == null)
            {
                // Without a variable, the value is hidden while null and is offered the creation
                // and invocation actions.
                value.setHideWhenNull(true);
                value.addModifier(ValueModifier.CATEGORY_CREATE_INVOKE);
                value.addModifier(ValueModifier.INVOKE);
                value.addModifier(ValueModifier.CREATE);
                value.addModifier(ValueModifier.CREATE_ARRAY);
                value.addModifier(ValueModifier.TYPE_VIEW);
            }
            if(variable != null)
                value.setText(variable.getText());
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
            // Returns null when no type is held, rather than a name.
            return type != null ? type.getName(listener) : null;
        }        private static char[] toXorChars(String s)
        {
            char chars[] = s.toCharArray();
            if(chars.length < 2)
                chars[0] ^= 20;
            return chars;
        }
        private static String decryptString(int key, char chars[])
        {
            int i = 0;
            for (int len = chars.length; len > i; i++) {
                char c = chars[i];
                switch(i%7) {
                    case 0:
                        c ^= 64;
                        break;
                    case 1:
                        c ^= 8;
                        break;
                    case 2:
                        c ^= 57;
                        break;
                    case 3:
                        c ^= 5;
                        break;
                    case 4:
                        c ^= 10;
                        break;
                    case 5:
                        c ^= 11;
                        break;
                    default:
                        c ^= 20;
                }
                chars[i] = (char)(key ^ (int) c);
            }
            return new String(chars).intern();
        }        
        
        /**
         * Three fragments filled once by the static initializer: the title returned by getTitle,
         * and the prefix and suffix placed around the escaped variable text in getNameKey.
         */
        static private final String[] strings;
        static {
            String[] ret = new String[3];
            int j = 0;
            int offset = -1;
            String s = "";
            int len = s.length();
            int count = 12;
            for(;;) {
                offset++;
                char[] cs = toXorChars(s.substring(offset, offset+count));
                int check1 = 'x';
                String s1 = decryptString(check1, cs);
                ret[j++] = s1;
                offset+=count;
                if (len<=offset)
                    break;
                count = s.charAt(offset);
            }
            strings = ret;
        }
        @Override
        public String getTitle(JavaArrayType arrayType)
        {
            return strings[0];
        }
        
        @Override
        protected String getExpressionText()
        {
            // Without a variable there is no expression to evaluate, so null replaces the
            // superclass text.
            if(this.variable == null)
                return null;
            else {
                return super.getExpressionText();
            }
        }
        @Override
        public NameKey getNameKey()
        {
            if(variable == null)
                return null;
            // CharArrays.escape is applied before wrapping, so the key is built from the escaped
            // form of the text.
            String escaped = CharArrays.escape(variable.getText());
            return new NameKey(strings[1] + escaped + strings[2]);
        }
        /**
         * Returned by getType and used by getTypeName; null means no type is held.
         */
        private JavaArrayType type;
        final ExpressionChecks owner;

}
