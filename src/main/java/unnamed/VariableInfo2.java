package unnamed;

/**
 * Holds a variable's name, text, signature, kind and value, along with display helpers
 * derived from them.
 */
public class VariableInfo2 {
    private String name;
    private String originalName;
    private TypeKind kind;
    private final String text;
    private final String signature;
    private final JavaArrayType scope;
    private final boolean synthetic;
    private boolean kindResolved;
    private boolean sameAsSignature;
    private boolean pointer;
    private boolean reference;
    private boolean generic;
    private boolean modified;
    private boolean pending;
    private final String owner;
    private final int position;
    private int count;
    private final String expression;
    private boolean valueComputed;
    private String computedValue;
    private String shortType;
    private boolean shortTypeComputed;
    private String comment;
    private int index;
    private boolean sizeComputed;
    private long size;
    private String sizeText;
    private boolean overridden;
    private boolean countCached;
    private int cachedCount;
    private boolean flagged;
    private final boolean special;
    private long numericValue;
    private boolean numericValueCached;
    private static final String[] lookupStrings = lookupStrings();
    private static String[] lookupStrings() {
        String[] result = new String[15];
        int i = 0;

        String encoded0 = "";
        int java_abi_version0 = encoded0.length();
        char encoded0_java_abi_version0 = 3;
        int encoded0_java_abi_version1 = -1;

        String encoded1 = "";
        int java_abi_version1 = encoded1.length();
        char encoded1_java_abi_version0 = 15;
        int encoded1_java_abi_version1 = -1;

        while (true) {
            result[i++] = decodeString(82, decodeChars(encoded0.substring(++encoded0_java_abi_version1, encoded0_java_abi_version1 + encoded0_java_abi_version0)));
            encoded0_java_abi_version1 += encoded0_java_abi_version0;

            if (java_abi_version0 <= encoded0_java_abi_version1) {
                break;
            }

            encoded0_java_abi_version0 = encoded0.charAt(encoded0_java_abi_version1);
        }

        while (true) {
            result[i++] = decodeString(10, decodeChars(encoded1.substring(++encoded1_java_abi_version1, encoded1_java_abi_version1 + encoded1_java_abi_version0)));
            encoded1_java_abi_version1 += encoded1_java_abi_version0;

            if (java_abi_version1 <= encoded1_java_abi_version1) {
                break;
            }

            encoded1_java_abi_version0 = encoded1.charAt(encoded1_java_abi_version1);
        }

        return result;
    }
    private static char[] decodeChars(final String encodedChars) {
        final char[] result = encodedChars.toCharArray();

        if (result.length < 2) {
            result[0] ^= 0x39;
        }

        return result;
    }
    private static String decodeString(final int key, final char[] encodedChars) {
        for (int _i = 0, _l = encodedChars.length; _i < _l; _i++) {
            int _encodedKey;

            switch (_i % 7) {
                case 0: _encodedKey = 41; break;
                case 1: _encodedKey = 17; break;
                case 2: _encodedKey = 112; break;
                case 3: _encodedKey = 97; break;
                case 4: _encodedKey = 20; break;
                case 5: _encodedKey = 29; break;
                default: _encodedKey = 57;
            }

            encodedChars[_i] ^= key ^ _encodedKey;
        }

        return new String(encodedChars).intern();
    }

    /**
     * Creates variable info. When no signature is given, the kind is derived from the text;
     * otherwise the trimmed signature sets the pointer, reference, modified, generic and
     * flagged hints.
     *
     * @param name variable name
     * @param text text of the variable
     * @param signature signature string or null
     * @param scope scope of the variable
     * @param synthetic synthetic flag
     * @param kind TypeKind of variable when known
     * @param owner owner name
     * @param position position of the variable
     * @param count count value
     * @param expression value expression
     */
    public VariableInfo2(String name, String text, String signature, JavaArrayType scope, boolean synthetic, TypeKind kind, String owner, int position, int count, String expression) {
        this.name = name;
        this.text = text;
        this.signature = signature;
        this.scope = scope;
        this.synthetic = synthetic;
        this.kind = kind;
        this.owner = owner;
        this.position = position;

        if (signature == null) {
            this.kind = TypeKind.fromText(text);
            if (this.kind != null) {
                this.kindResolved = true;
            }
        }
        if (text != null) {
            if (text.equals(signature)) {
                this.kindResolved = true;
                this.sameAsSignature = true;
            }
        }
        if (this.kind == null) {
            this.kind = TypeKind.NA;
        }

        this.count = count;
        this.expression = expression;

        if (signature != null) {
            String sig = TextTrimmer.trimMarkers(signature);

            pointer = (sig != null) && sig.endsWith("");
            reference = (sig != null) && sig.endsWith(lookupStrings[3]);
            modified = (sig != null) && sig.endsWith("");
            generic = ExpressionChecks.isGeneric(sig);
            flagged = ExpressionChecks.isFlagged(sig);
        }

        special = (flagged && lookupStrings[1].equals(expression));
    }

    /**
     * Returns the text of this variable.
     *
     * @return text or null
     */
    public String getText()
    {
        return text;
    }

    /**
     * Returns the signature of this variable.
     *
     * @return signature string or null
     */
    public String getSignature()
    {
        return signature;
    }

    /**
     * Returns the TypeKind for this variable.
     *
     * @return TypeKind
     */
    public TypeKind getKind() {
        return kind;
    }

    /**
     * Returns whether the TypeKind was resolved.
     *
     * @return true if kind was resolved
     */
    public boolean isKindResolved() {
        return kindResolved;
    }

    /**
     * True if text equals signature.
     *
     * @return sameAsSignature flag
     */
    public boolean isSameAsSignature() {
        return sameAsSignature;
    }

    /**
     * Returns the variable name.
     *
     * @return variable name
     */
    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Whether the variable is synthetic.
     *
     * @return true if synthetic
     */
    public boolean isSynthetic() {
        return synthetic;
    }

    /**
     * Whether the variable has been modified.
     *
     * @return modified flag
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Indicates a pending edit for this variable.
     *
     * @return pending flag
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * Marks the start of an edit operation and sets the new name and count.
     * The method saves the current name for a later restore, unless the name is overridden and an
     * earlier edit has saved one.
     *
     * @param newValue new name (may be null)
     * @param newCount new count
     */
    public void beginEdit(String newValue, int newCount) {
        if (!overridden || originalName == null) {
            this.originalName = name;
        }

        setName(newValue);
        modified = true;
        pending = true;
        count = newCount;
        cachedCount = count;
        countCached = true;
    }

    /**
     * Restores the original variable name and clears pending/modified flags.
     */
    public void restore() {
        this.name = originalName;
        modified = false;
        pending = false;
        countCached = false;
    }

    /**
     * Overrides the name for this variable and marks it as overridden.
     *
     * @param name new name
     */
    public void setName(String name) {
        this.name = name;

        this.overridden = true;
    }

    /**
     * Sets whether the variable name is overridden.
     *
     * @param overridden flag
     */
    public void setOverridden(boolean overridden) {
        this.overridden = overridden;
    }

    /**
     * Returns the count for this variable; a positive count becomes 0 when the size text
     * is present and the size is 0.
     *
     * @return count value
     */
    public int getCount() {
        if (countCached) {
            return cachedCount;
        }

        if (count < 0) {
            return count;
        }

        countCached = true;
        cachedCount = count;

        if (cachedCount == 0) {
            return cachedCount;
        }

        String sizeText = getSizeText();

        if (sizeText == null) {
            return cachedCount;
        }

        if (size == 0) {
            cachedCount = 0;
        }

        return cachedCount;
    }

    /**
     * Sets the count for the variable.
     *
     * @param count count value
     */
    public void setCount(int count) {
        this.count = count;
        countCached = false;
    }

    /**
     * Returns the value text, cached after the first call. For pointer or reference variables
     * the size text is used when present, otherwise the expression.
     *
     * @return value string or null when not available
     */
    public String getValue() {
        if (valueComputed) {
            return computedValue;
        }

        valueComputed = true;

        if (!pointer && !reference) {
            computedValue = expression;

            return computedValue;
        }

        computedValue = getSizeText();

        if (computedValue == null) {
            computedValue = expression;
        }

        return computedValue;
    }

    /**
     * Returns whether the variable is a pointer.
     *
     * @return true when pointer
     */
    public boolean isPointer() {
        return pointer;
    }

    /**
     * Returns whether the variable is a reference.
     *
     * @return true when reference
     */
    public boolean isReference() {
        return reference;
    }

    /**
     * Returns whether the variable is generic.
     *
     * @return true when generic
     */
    public boolean isGeneric() {
        return generic;
    }

    /**
     * Returns the comment associated with the variable.
     *
     * @return comment string or null
     */
    public String getComment() {
        return comment;
    }

    /**
     * Returns the index of the variable.
     *
     * @return index
     */
    public int getIndex() {
        return index;
    }

    public JavaArrayType getScope() {
        return scope;
    }

    /**
     * Parses the first word of the value as a number.
     *
     * @return parsed long value or 0 when not numeric
     */
    public long getNumericValue() {
        if (numericValueCached) {
            return numericValue;
        }

        String valueExpression = getValue();
        if (valueExpression == null) {
            return 0;
        }
        int idx = valueExpression.indexOf(' ');

        if (idx > 0) {
            valueExpression = valueExpression.substring(0, idx);
        }

        try {
            if (valueExpression.startsWith(lookupStrings[12])) {
                numericValue = Long.parseLong(valueExpression.substring(2), 16);
            } else {
                numericValue = Long.parseLong(valueExpression);
            }
        } catch (NumberFormatException e) {
            numericValue = 0;
        }

        numericValueCached = true;
        return numericValue;
    }

    /**
     * Whether the variable is flagged.
     *
     * @return true when flagged
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * True when the variable is flagged and its expression equals a known value.
     *
     * @return true when special
     */
    public boolean isSpecial() {
        return special;
    }

    /**
     * Compares expressions for equality, treating two nulls as equal.
     *
     * @param var other variable to compare
     * @return true if expressions are equal or both null
     */
    public boolean hasSameExpression(VariableInfo2 var) {
        boolean thisExpressionNull = this.expression == null;
        boolean variableExpressionNull = var.expression == null;

        if (thisExpressionNull != variableExpressionNull) {
            return false;
        }

        if (this.expression == null) {
            return true;
        }

        return this.expression.equals(var.expression);
    }

    /**
     * Returns true when the variable has a positive count.
     *
     * @return true when count > 0
     */
    public boolean hasCount() {
        return count > 0;
    }

    /**
     * Returns the short type text, cached after the first call.
     *
     * @return short type string
     */
    public String getShortType() {
        if (shortTypeComputed) {
            return shortType;
        }

        shortTypeComputed = true;

        if (pointer || reference) {
            computeSize();
        }

        if (generic) {
            shortType = expression;

            if (shortType != null && shortType.startsWith(lookupStrings[5])) {
                int idx = shortType.indexOf(':');

                if (idx >= 0) {
                    shortType = shortType.substring(idx + 1).trim();
                }
            }
        }

        return shortType;
    }

    /**
     * Computes the size of a pointer or reference variable from the hexadecimal part of its
     * expression, and takes the text after it (past any &lt;...&gt; part) as the short type,
     * shortened when longer than 20 characters.
     *
     * @return computed size or 0 when unknown
     */
    public long computeSize() {
        if (sizeComputed) {
            return size;
        }

        sizeComputed = true;

        if ((pointer || reference) && expression != null) {
            String expression = this.expression;
            int idx = expression.indexOf(' ');

            if (idx > 0) {
                if (pointer) {
                    expression = this.expression.substring(0, idx);
                } else {
                    expression = this.expression.substring(idx + 1).trim();
                }
            }

            if (expression.startsWith(lookupStrings[4])) {
                try {
                    size = Long.parseLong(expression.substring(2), 16);
                    sizeText = size == 0 ? lookupStrings[6] : expression;
                } catch (NumberFormatException e) {
                }
            }

            if (idx > 0) {
                idx++;

                if (idx < this.expression.length() && this.expression.charAt(idx) == '<') {
                    while (idx < this.expression.length()) {
                        if (this.expression.charAt(idx) == '>') {
                            break;
                        }
                        idx++;
                    }
                    idx++;
                }

                if (idx < (this.expression.length() - 1)) {
                    shortType = this.expression.substring(idx).trim();

                    if (shortType.length() > 20) {
                        if (shortType.charAt(0) == '"') {
                            shortType = shortType.substring(0, 16) + lookupStrings[2];
                        } else {
                            shortType = shortType.substring(0, 17) + lookupStrings[0];
                        }
                    }
                }
            }
        }

        return size;
    }

    /**
     * Returns the textual representation of the size, computing it first if needed.
     *
     * @return textual size representation or null
     */
    public String getSizeText() {
        if (!sizeComputed) {
            computeSize();
        }

        return sizeText;
    }

    /**
     * Whether a pointer or reference variable has a size text or a non-zero size.
     *
     * @return true when sizeText present or computed size != 0
     */
    public boolean hasSize() {
        if (pointer || reference) {
            return (sizeText != null) || (computeSize() != 0);
        }

        return false;
    }

    /**
     * Returns whether the variable name is overridden.
     *
     * @return true when overridden
     */
    public boolean isOverridden() {
        return overridden;
    }

    /**
     * Builds a textual description from the kind, short type, size text, signature and comment.
     *
     * @return NameKey containing the description
     */
    public NameKey toDescription() {
        StringBuilder b = new StringBuilder();
        String kind = getKind().getLabel();
        String shortType = getShortType();

        if (isPointer() || isReference()) {
            b.append(lookupStrings[7]);

            if (shortType != null) {
                b.append(lookupStrings[14]);
                b.append(CharArrays.escape(shortType));
                b.append(lookupStrings[11]);
            }

            b.append("");
            b.append(getSizeText());
            b.append(lookupStrings[10]);
            b.append(CharArrays.escape(getSignature()));
            b.append("");
        } else {
            if (isGeneric()) {
                String key = getShortType();

                if (key != null) {
                    b.append(lookupStrings[9]);
                    b.append(CharArrays.escape(key));
                    b.append(lookupStrings[8]);
                }
            }
        }

        if (!kind.isEmpty()) {
            if (b.length() > 0) {
                b.append(" ");
            }

            b.append(kind);
        }

        if (b.length() > 0) {
            b.append(" ");
        }

        b.append(CharArrays.escape(getSignature()));

        String comment = getComment();

        if (comment != null) {
            b.append(lookupStrings[13]);
            b.append(CharArrays.escape(comment));
        }

        return new NameKey(b.toString());
    }
}
