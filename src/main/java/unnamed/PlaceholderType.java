package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.Constructor;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.JgrdiNoSuchFieldException;
import solsavo.viewer.jgrdi.JgrdiNoSuchMethodException;
import solsavo.viewer.jgrdi.Method;
import solsavo.viewer.jgrdi.NoSuchConstructorException;
import solsavo.viewer.jgrdi.NotArrayTypeException;
import solsavo.viewer.jgrdi.NotReferenceTypeException;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.jgrdi.ValueIsNotAClassObjectException;
import solsavo.viewer.jgrdi.ValueIsNotAnObjectException;

public class PlaceholderType
	implements Type
{
	private final Long nativeTypeId;
	private final String typeName;
	private Set<String> relatedNames;

	public static boolean matchesInstance(
		final DebugContext context,
		final Long typeId,
		final String className)
	{
		return false;
	}

	public PlaceholderType(final Long nativeTypeId, final String typeName)
	{
		this.nativeTypeId = nativeTypeId;
		this.typeName = typeName;
	}

	@Override
	public Value createArray(final int length) throws NotArrayTypeException
	{
		return null;
	}

	@Override
	public Value createInstance(final DebugContext context, final Constructor constructor, final Value[] arguments) throws ViewerException
	{
		return null;
	}

	@Override
	public boolean equals(final Object obj)
	{
		return obj instanceof PlaceholderType placeholderType
			&& this.nativeTypeId.equals(placeholderType.nativeTypeId);
	}

	@Override
	public int hashCode()
	{
		return this.nativeTypeId.hashCode();
	}

	public static List<Method> emptyMethodList()
	{
		return Collections.emptyList();
	}

	@Override
	public Type getArrayElementType(final DebugContext context) throws NotArrayTypeException
	{
		final Type elementType = this.getComponentType();
		if (elementType == null)
			throw new NotArrayTypeException(strings[0] + this.typeName + strings[2]);

		return elementType;
	}

	public Type getComponentType()
	{
		return null;
	}

	@Override
	public Constructor getConstructor(final DebugContext context, final String[] parameterTypes)
		throws NotReferenceTypeException, NoSuchConstructorException
	{
		return null;
	}

	@Override
	public Field getField(final String name)
	{
		return null;
	}

	@Override
	public List<Field> getFields()
	{
		return Collections.emptyList();
	}

	@Override
	public List<Field> getFields(final int modifiers)
	{
		return Collections.emptyList();
	}

	@Override
	public Value getFieldValue(final DebugContext context, final Field field)
		throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException
	{
		return null;
	}

	@Override
	public Value getFieldValue(final DebugContext context, final String fieldName)
		throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException
	{
		return this.getFieldValue(context, this.getField(fieldName));
	}

	@Override
	public long getHash()
	{
		long sum = this.typeName.hashCode();

		for (final Method method : emptyMethodList())
			sum += method.getHash();

		for (final Field field : this.getFields(11))
			sum += 0x7FL + field.getHash();

		return sum;
	}

	@Override
	public Method getMethod(final DebugContext context, final String methodName, final String returnType, final String[] parameterTypes)
		throws NotReferenceTypeException, JgrdiNoSuchMethodException
	{
		final Method method = lookupMethodSignature(context, methodName, returnType, parameterTypes);
		if (method == null)
		{
			final StringBuilder errorText = new StringBuilder(strings[4]
				+ returnType
				+ " "
				+ methodName
				+ "");
			if (parameterTypes != null)
				for (int i = 0; i < parameterTypes.length; ++i)
				{
					if (i > 0)
						errorText.append(strings[1]);

					errorText.append(parameterTypes[i]);
				}

			errorText.append(strings[3]).append(strings[5]);
			throw new JgrdiNoSuchMethodException(errorText.toString());
		}
		else
			return method;
	}

	@Override
	public Method getMethod(final DebugContext context, final String methodName) throws NotReferenceTypeException, JgrdiNoSuchMethodException
	{
		final Method method = lookupMethodByName(context, methodName);
		if (method != null)
			return method;

		final StringBuilder errorText = new StringBuilder(strings[6]
			+ methodName
			+ strings[7]);
		errorText.append(strings[8]);
		throw new JgrdiNoSuchMethodException(errorText.toString());
	}

	@Override
	public List<Method> getMethods()
	{
		return Collections.emptyList();
	}

	@Override
	public List<Method> getMethods(final int modifiers)
	{
		return Collections.emptyList();
	}

	@Override
	public String getName(final DebugContext context)
	{
		return this.typeName;
	}

	@Override
	public Object getNativeType()
	{
		return this.nativeTypeId;
	}

	@Override
	public List<Type> getSuperclassType(final DebugContext context) throws ValueIsNotAClassObjectException
	{
		return Collections.emptyList();
	}

	@Override
	public Value invokeMethod(final DebugContext context, final Method method, final Value[] arguments)
		throws ViewerException
	{
		return null;
	}

	@Override
	public boolean isArray(final DebugContext context)
	{
		return this.getComponentType() != null;
	}

	@Override
	public boolean isClassObject(final DebugContext context)
	{
		return false;
	}

	@Override
	public boolean isFieldVisible(final Field field, final DebugContext context)
	{
		return false;
	}

	@Override
	public boolean isInstanceOf(final DebugContext context, final String className)
	{
		return matchesInstance(context, this.nativeTypeId, className);
	}

	@Override
	public boolean isInterface(final DebugContext context)
	{
		return false;
	}

	@Override
	public boolean isEnum(final DebugContext context)
	{
		return false;
	}

	@Override
	public boolean isObject(final DebugContext context)
	{
		return true;
	}

	@Override
	public void setFieldValue(final DebugContext context, final Field field, final Value value)
		throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException
	{
	}

	@Override
	public void setFieldValue(final DebugContext context, final String fieldName, final Value value)
		throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException
	{
		this.setFieldValue(context, this.getField(fieldName), value);
	}

	@Override
	public boolean hasFixedFields() 
	{		
		return false; 
	}

	@Override
	public void validate(final DebugContext context)
	{
	}

	private static Method lookupMethodByTypes(final DebugContext context, final String[] parameterTypes) throws NotReferenceTypeException
	{
		return null;
	}

	private static Method lookupMethodSignature(final DebugContext context, final String methodName, final String returnType, final String[] parameterTypes)
		throws NotReferenceTypeException
	{
		return null;
	}

	private static Method lookupMethodByName(final DebugContext context, final String methodName) throws NotReferenceTypeException
	{
		return null;
	}

	@Override
	public String toString()
	{
		return this.typeName;
	}

	public Set<String> collectRelatedNames(final DebugContext debugContext)
	{
		if (this.relatedNames != null)
			return this.relatedNames;

		final Set<String> buffer = new HashSet<>();
		for (final PlaceholderType type : ((DebugSession3) debugContext).getRelatedTypes(this))
			buffer.add(type.typeName);

		buffer.add("");
		this.relatedNames = Collections.unmodifiableSet(buffer);
		return this.relatedNames;
	}

	// Helpers for decoding the encoded string table.
	private static char[] toChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x58;

		return chars;
	}

	private static String decode(int key, char[] arr)
	{
		int i = 0;
		for (int length = arr.length; length > i; ++i)
			arr[i] ^= key ^ switch (i % 7)
			{
				case 0 -> 38;
				case 1 -> 68;
				case 2 -> 9;
				case 3 -> 52;
				case 4 -> 127;
				case 5 -> 4;
				default -> 88;
			};

		return new String(arr).intern();
	}

	private static final String[] strings;
	static
	{
		String[] decoded = new String[9];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char chunkLength = '\u0006';
		int offset = -1;

		outer:
		while (true)
		{
			int key = 35;
			++offset;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int state = -1;

			while (true)
			{
				switch (state)
				{
					case 0:
						decoded[count++] = PlaceholderType.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;

					default:
						decoded[count++] = PlaceholderType.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							continue outer;
						}
						encoded = "";
						length = "".length();
						chunkLength = '\f';
						offset = -1;
						break;
				}

				key = 24;
				++offset;
				chunk = encoded.substring(offset, offset + chunkLength);
				state = 0;
			}
		}
	}
}
