package unnamed;

import java.awt.Color;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import solsavo.BigDec;
import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.JgrdiIsFinalException;
import solsavo.viewer.jgrdi.JgrdiNoSuchFieldException;
import solsavo.viewer.jgrdi.JgrdiNoSuchMethodException;
import solsavo.viewer.jgrdi.Method;
import solsavo.viewer.jgrdi.NoConversionException;
import solsavo.viewer.jgrdi.NotArrayTypeException;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.jgrdi.ValueIsNotAnArrayException;
import solsavo.viewer.jgrdi.ValueIsNotAnObjectException;

public class ObjectValue implements Value
{
    private final TypeSnapshot reference;

    private int cachedHash = -1;
    private String valueString;

    private PlaceholderType cachedType;
    private PlaceholderType cachedComponentType;

    private static final String[] strings;

    // Decodes the packed string table.
    static
    {
        String[] table = new String[43];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer:
        while (true)
        {
            int key = 103;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true)
            {
                String decoded = decode(key, toChars(chunk));
                switch (stage)
                {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < packedLength)
                        {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < packedLength)
                        {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '0';
                        pos = -1;
                        break;
                }
                key = 114;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public ObjectValue(TypeSnapshot reference)
    {
        this.reference = reference;
    }

    @Override
    public void disableCollection()
    {
    }

    @Override
    public void enableCollection()
    {
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ObjectValue))
        {
            return false;
        }
        else if (((ObjectValue)other).hashCode() != this.hashCode())
        {
            return false;
        }
        else
        {
            return other == this || ((ObjectValue)other).reference == this.reference || ((ObjectValue)other).reference.equals(this.reference);
        }
    }

    private byte valueAsByte(DebugContext context, String name) throws NoConversionException
    {
        if (this.reference == null)
        {
            throw new NoConversionException(strings[15]);
        }
        else
        {
            long value = this.toLong(context);
            return (byte)((int)value);
        }
    }

    private char valueAsChar(DebugContext context, String name) throws NoConversionException
    {
        if (this.reference == null)
        {
            throw new NoConversionException(strings[10]);
        }
        else
        {
            long value = this.toLong(context);
            return (char)((int)value);
        }
    }

    @Override
    public Type getArrayComponentType(DebugContext context) throws ValueIsNotAnArrayException
    {
        if (this.cachedComponentType != null)
        {
            return this.cachedComponentType;
        }
        else
        {
            Type type = this.getType(context);
            if (!type.isArray(context))
            {
                throw new ValueIsNotAnArrayException(strings[2] + type + strings[18]);
            }
            else
            {
                try
                {
                    this.cachedComponentType = (PlaceholderType)type.getArrayElementType(context);
                    return this.cachedComponentType;
                }
                catch (NotArrayTypeException e)
                {
                    throw new InternalError(strings[4]);
                }
            }
        }
    }

    @Override
    public Value getArrayElement(DebugContext context, int index) throws ValueIsNotAnArrayException
    {
        throw new ValueIsNotAnArrayException(strings[34] + this.reference.getTypeName() + strings[1]);
    }

    @Override
    public List<Value> getArrayElements(DebugContext context) throws ValueIsNotAnArrayException
    {
        int length = this.getArrayLength(context);

        try
        {
            return this.getArrayElements(context, 0, length);
        }
        catch (IndexOutOfBoundsException e)
        {
            throw new ValueIsNotAnArrayException(strings[23]);
        }
    }

    @Override
    public List<Value> getArrayElements(DebugContext context, int index, int length) throws ValueIsNotAnArrayException
    {
        DebugSession3 session = (DebugSession3)context;
        List<ObjectHandle> handles = session.getArrayElements(this.reference.getContext(), index, length);
        List<Value> elements = new ArrayList<>();

        for (ObjectHandle handle : handles)
        {
            elements.add(new ObjectValue(new TypeSnapshot(handle, handle.getTypeKey(), handle.getType())));
        }

        return elements;
    }

    @Override
    public int getArrayLength(DebugContext context) throws ValueIsNotAnArrayException
    {
        return ((DebugSession3)context).getArrayLength(this.reference.getContext());
    }

    @Override
    public NameKey getDescription(String name, Type declaredType, String detail)
    {
        StringBuilder builder = new StringBuilder();
        if (name != null)
        {
            builder.append(strings[5]).append(CharArrays.escape(name)).append(strings[42]);
        }

        return new NameKey(builder.append(this.reference.getContext().getDisplayText()).toString());
    }

    @Override
    public Value getFieldValue(DebugContext context, Field field) throws ValueIsNotAnObjectException
    {
        if (this.reference == null)
        {
            throw new ValueIsNotAnObjectException(strings[15]);
        }
        else
        {
            ObjectValue value = new ObjectValue(null);
            return value;
        }
    }

    @Override
    public Value getFieldValue(DebugContext context, String fieldName) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException
    {
        if (this.reference == null)
        {
            throw new ValueIsNotAnObjectException(strings[15]);
        }
        else
        {
            ObjectValue value = new ObjectValue(null);
            return value;
        }
    }

    public TypeSnapshot getReference()
    {
        return this.reference;
    }

    @Override
    public Method getMethod(DebugContext context, String name, String signature, String[] argumentTypes) throws ValueIsNotAnObjectException, JgrdiNoSuchMethodException
    {
        throw new JgrdiNoSuchMethodException(strings[21]);
    }

    @Override
    public Method getMethod(DebugContext context, String name) throws ValueIsNotAnObjectException, JgrdiNoSuchMethodException
    {
        throw new JgrdiNoSuchMethodException(strings[38]);
    }

    @Override
    public Object getNativeValue()
    {
        return this.reference;
    }

    @Override
    public Type getType(DebugContext context)
    {
        return this.resolveType();
    }

    @Override
    public long getUniqueID()
    {
        return 0L;
    }

    @Override
    public String getValueString()
    {
        if (this.valueString == null)
        {
            this.valueString = strings[11];
        }

        return this.valueString;
    }

    @Override
    public int hashCode()
    {
        if (this.cachedHash != -1)
        {
            return this.cachedHash;
        }
        else
        {
            if (this.reference == null)
            {
                this.cachedHash = 0;
            }
            else
            {
                this.cachedHash = this.reference.hashCode();

                // -1 marks "not yet computed"
                if (this.cachedHash == -1)
                {
                    this.cachedHash = -2;
                }
            }

            return this.cachedHash;
        }
    }

    @Override
    public Value invokeMethod(DebugContext context, Method method, Value[] arguments) throws ViewerException
    {
        throw new ValueIsNotAnObjectException(strings[28]);
    }

    @Override
    public boolean isArray(DebugContext context)
    {
        return ((DebugSession3)context).isArray(this.reference.getContext());
    }

    @Override
    public boolean isInstanceOf(DebugContext context, String typeName)
    {
        return ((DebugSession3)context).isInstanceOf(this.reference, typeName);
    }

    @Override
    public boolean isNull(DebugContext context)
    {
        PlaceholderType type = this.resolveType();
        return type == null || type.getName(context).equals(strings[17]);
    }

    @Override
    public boolean isObject()
    {
        return true;
    }

    @Override
    public boolean isPrimitive()
    {
        return false;
    }

    @Override
    public boolean isSame(Value value)
    {
        if (value == null)
        {
            return false;
        }
        else
        {
            if (this.reference == null)
            {
                return ((ObjectValue)value).reference == null;
            }

            return this.reference.matches(((ObjectValue)value).reference);
        }
    }

    @Override
    public boolean isSameNaN(Value value)
    {
        TypeSnapshot otherReference = ((ObjectValue)value).reference;

        if (this.reference == null)
        {
            return otherReference == null;
        }

        if (otherReference != null)
        {
            return this.reference.matches(otherReference);
        }

        return false;
    }

    @Override
    public void setFieldValue(DebugContext context, Field field, Value value) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, JgrdiIsFinalException, BadArgumentException
    {
        throw new ValueIsNotAnObjectException(strings[29]);
    }

    @Override
    public void setFieldValue(DebugContext context, String fieldName, Value value) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, JgrdiIsFinalException, BadArgumentException
    {
        throw new ValueIsNotAnObjectException(strings[22]);
    }

    @Override
    public boolean toBoolean(DebugContext context) throws NoConversionException
    {
        throw new NoConversionException(strings[27] + this.reference.getTypeName() + strings[24]);
    }

    @Override
    public byte toByte(DebugContext context) throws NoConversionException
    {
        BigInteger integer = this.toBigInt(context);

        try
        {
            return integer.byteValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new NoConversionException(strings[41]);
        }
    }

    @Override
    public char toChar(DebugContext context) throws NoConversionException
    {
        BigInteger integer = this.toBigInt(context);
        int value;

        try
        {
            value = integer.intValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new NoConversionException(strings[30] + integer + strings[39]);
        }

        if ((value & ~0xffff) != 0)
        {
            throw new NoConversionException(strings[37] + integer + strings[3]);
        }
        else
        {
            return (char)value;
        }
    }

    @Override
    public double toDouble(DebugContext context) throws NoConversionException
    {
        if (this.reference == null)
        {
            throw new NoConversionException(strings[15]);
        }

        String typeName = this.resolveType().getName(context);

        if (strings[8].equals(typeName))
        {
            String text = ((DebugSession3)context).valueToString(this.reference, 100);
            int special = -1;

            switch (text.hashCode())
            {
                case 104417:
                    if (text.equals(strings[32]))
                    {
                        special = 0;
                    }
                    break;

                case 108827:
                    if (text.equals(strings[16]))
                    {
                        special = 2;
                    }
                    break;

                case 1445012:
                    if (text.equals(strings[13]))
                    {
                        special = 1;
                    }
                    break;

                default:
                    break;
            }

            switch (special)
            {
                case 0:
                    return Double.POSITIVE_INFINITY;

                case 1:
                    return Double.NEGATIVE_INFINITY;

                case 2:
                    return Double.NaN;

                default:
                    break;
            }

            try
            {
                return Double.parseDouble(text);
            }
            catch (NumberFormatException e)
            {
                throw new NoConversionException(strings[33] + text + strings[19]);
            }
        }

        if (!strings[9].equals(typeName))
        {
            throw new NoConversionException(strings[40] + typeName + strings[36]);
        }

        return this.toBigInt(context).doubleValue();
    }

    @Override
    public float toFloat(DebugContext context) throws NoConversionException
    {
        return (float)this.toDouble(context);
    }

    @Override
    public int toInt(DebugContext context) throws NoConversionException
    {
        BigInteger integer = this.toBigInt(context);

        try
        {
            return integer.intValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new NoConversionException(strings[30] + integer + strings[35]);
        }
    }

    @Override
    public long toLong(DebugContext context) throws NoConversionException
    {
        BigInteger integer = this.toBigInt(context);

        try
        {
            return integer.longValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new NoConversionException(strings[30] + integer + strings[12]);
        }
    }

    @Override
    public BigDec toBigDec(DebugContext context) throws NoConversionException
    {
        try
        {
            String text = this.toString(context);
            int special = -1;

            switch (text.hashCode())
            {
                case 104417:
                    if (text.equals(strings[0]))
                    {
                        special = 0;
                    }
                    break;

                case 108827:
                    if (text.equals(strings[20]))
                    {
                        special = 2;
                    }
                    break;

                case 1445012:
                    if (text.equals(strings[31]))
                    {
                        special = 1;
                    }
                    break;

                default:
                    break;
            }

            switch (special)
            {
                case 0:
                    return new BigDec(Double.POSITIVE_INFINITY);

                case 1:
                    return new BigDec(Double.NEGATIVE_INFINITY);

                case 2:
                    return new BigDec(Double.NaN);

                default:
                    return new BigDec(text);
            }
        }
        catch (ViewerException e)
        {
            throw new NoConversionException(strings[26]);
        }
        catch (NumberFormatException e)
        {
            throw new NoConversionException(strings[7]);
        }
    }

    @Override
    public BigInteger toBigInt(DebugContext context) throws NoConversionException
    {
        try
        {
            return new BigInteger(this.toString(context));
        }
        catch (ViewerException e)
        {
            throw new NoConversionException(strings[6]);
        }
        catch (NumberFormatException e)
        {
            throw new NoConversionException(strings[25]);
        }
    }

    @Override
    public short toShort(DebugContext context) throws NoConversionException
    {
        BigInteger integer = this.toBigInt(context);

        try
        {
            return integer.shortValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new NoConversionException(strings[30] + integer + strings[14]);
        }
    }

    @Override
    public String toString(DebugContext context) throws ViewerException
    {
        return ((DebugSession3)context).valueToString(this.reference, 0);
    }

    @Override
    public String toString(DebugContext context, int limit) throws ViewerException
    {
        return ((DebugSession3)context).valueToString(this.reference, limit);
    }

    @Override
    public Color getColor(DebugContext context)
    {
        return null;
    }

    public PlaceholderType resolveType()
    {
        if (this.cachedType == null && this.reference != null)
        {
            this.cachedType = this.reference.getType();
        }

        return this.cachedType;
    }

    @Override
    public String getEquivalentExpression(DebugContext context) throws ViewerException
    {
        return null;
    }

    public ObjectHandle getHandle()
    {
        return this.reference.getContext();
    }

    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 3;
        }

        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;

            switch (i % 7)
            {
                case 0:
                    mask = 120;
                    break;

                case 1:
                    mask = 30;
                    break;

                case 2:
                    mask = 68;
                    break;

                case 3:
                    mask = 93;
                    break;

                case 4:
                    mask = 29;
                    break;

                case 5:
                    mask = 32;
                    break;

                default:
                    mask = 3;
                    break;
            }

            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
