/*
 * Wraps a JDI type from the debugged virtual machine behind the viewer's Type interface, so
 * callers can list and look up fields, methods and constructors, read and write static fields,
 * make calls that pass no target object, and create arrays or instances. Most lookups are lazy:
 * the first call queries JDI through JdiHelper2 and keeps the result in per-instance caches. A
 * failing JDI listing call is logged and reported as an empty list or null without being cached,
 * so a later call tries again. Filtered field and method lists are built from the full lists and
 * cached once per flag combination, and error messages join strings from the static table with
 * type, field and method names.
 */
package unnamed;

import com.sun.jdi.Accessible;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.TypeComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.Constructor;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.JgrdiNoSuchFieldException;
import solsavo.viewer.jgrdi.JgrdiNoSuchMethodException;
import solsavo.viewer.jgrdi.Method;
import solsavo.viewer.jgrdi.NoSuchConstructorException;
import solsavo.viewer.jgrdi.NoSuchTypeException;
import solsavo.viewer.jgrdi.NotArrayTypeException;
import solsavo.viewer.jgrdi.NotReferenceTypeException;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.jgrdi.ValueIsNotAClassObjectException;
import solsavo.viewer.jgrdi.ValueIsNotAnObjectException;

public class JdiTypeWrapper implements Type {

	/**
	 * The wrapped JDI type, set once by the constructor; every query reads it, and it may be null,
	 * which most methods check before casting.
	 */
	private final com.sun.jdi.Type nativeType;
	private String typeName;
	/**
	 * Only read after hashComputed is set, so the -1 start value is never returned.
	 */
	private int cachedHash = -1;
	/**
	 * Eight slots indexed by the field filter bits computed in getFields(int); slot 0 holds the
	 * unfiltered list from getFields().
	 */
	private final List<List<Field>> fieldCache = new ArrayList<>();
	/**
	 * Sixteen slots indexed by the method filter bits computed in getMethods(int); slot 0 holds
	 * declared methods and slot 8 all methods.
	 */
	private final List<List<Method>> methodCache;
	/**
	 * Caches name lookups, including misses stored as null values so a missing name is not queried
	 * again.
	 */
	private Map<String, Field> fieldsByName;
	private Type arrayElementType;
	private List<Type> superclassTypes;
	/**
	 * Separates an unresolved superclass from a resolved one that is null, because superclassTypes
	 * alone is null in both cases.
	 */
	private boolean superclassResolved;
	private MethodMatcher typeMetadata;
	private boolean validated;
	private Map<String, Boolean> visibilityCache;
	private boolean hashComputed;
	private Map<String, com.sun.jdi.Method> methodLookupCache;
	/**
	 * Decoded message strings.
	 */
	private static final String[] stringTable;

	static {
		// Filled once at class load: each piece of the packed text is cut out by a length read
		// from the text, passed through toKeyChars and decryptString, and stored in the next slot
		// until the text runs out.
		String[] tbl = new String[38];
		int idx = 0;
		String chunk = "";
		int pos = "".length();
		char grp = 26;
		int gidx = -1;
		outer:
		while (true) {
			int mode = 3;
			gidx++;
			String part = chunk.substring(gidx, gidx + grp);
			int state = -1;
			while (true) {
				String decoded = decryptString(mode, toKeyChars(part));
				switch (state) {
					case 0:
						tbl[idx++] = decoded;
						if ((gidx += grp) < pos) {
							grp = chunk.charAt(gidx);
							break;
						}
						stringTable = tbl;
						break outer;
					default:
						tbl[idx++] = decoded;
						if ((gidx += grp) < pos) {
							grp = chunk.charAt(gidx);
							continue outer;
						}
						chunk = "";
						pos = "".length();
						grp = 11;
						gidx = -1;
						break;
				}
				mode = 110;
				gidx++;
				part = chunk.substring(gidx, gidx + grp);
				state = 0;
			}
		}
	}

	/**
	 * Pre-fills the caches with null slots so the get and set calls by index in the list methods
	 * never go out of range.
	 */
	public JdiTypeWrapper(com.sun.jdi.Type type) {
		for (int i = 0; i < 8; i++) fieldCache.add(null);

		methodCache = new ArrayList<>();
		for (int j = 0; j < 16; j++) methodCache.add(null);

		hashComputed = false;
		nativeType = type;
	}

	/**
	 * Walks the superclass chain of a class type comparing names, then checks the interfaces
	 * JdiHelper2.getInterfaces returns for the starting class; interface types are searched
	 * through their superinterfaces, and any other type, or null, gives false.
	 */
	public static boolean isSubtypeOf(DebugContext context, com.sun.jdi.Type type, String nm) {
		if (type == null) {
			return false;
		}
		if (type instanceof ClassType) {
			for (ClassType ct = (ClassType) type; ct != null; ct = JdiHelper2.superclassOf(ct)) {
				if (JdiHelper2.typeName(ct).equals(nm)) {
					return true;
				}
			}
			for (InterfaceType it : JdiHelper2.getInterfaces((ClassType) type)) {
				if (JdiHelper2.typeName(it).equals(nm)) return true;
			}
			return false;
		}
		return type instanceof InterfaceType && hasInterfaceNamed((InterfaceType) type, nm);
	}

	/**
	 * Depth-first search by name through an interface and its superinterfaces; a null
	 * superinterface list ends that branch.
	 */
	private static boolean hasInterfaceNamed(InterfaceType interfaceType, String name) {
		if (JdiHelper2.typeName(interfaceType).equals(name)) return true;
		final List<InterfaceType> interfaceTypes = JdiHelper2.superinterfaces(interfaceType);
		if (interfaceTypes == null) return false;
		for (InterfaceType it : interfaceTypes) {
			if (hasInterfaceNamed(it, name)) return true;
		}
		return false;
	}

	@Override
	public Value createArray(int length) throws NotArrayTypeException {
		// JDI's ArrayType.newInstance creates the array inside the target VM, so the returned
		// value refers to a remote object.
		if (nativeType instanceof ArrayType) {
			return new ValueWrapper(((ArrayType) nativeType).newInstance(length));
		}
		{
			throw new NotArrayTypeException(stringTable[4] + JdiHelper2.typeName(nativeType) + stringTable[13]);
		}
	}

	@Override
	public Value createInstance(DebugContext context, Constructor ctor, Value[] args) throws ViewerException {
		// Only class types can be instantiated; interfaces, arrays and primitives are rejected
		// before any call reaches the target VM.
		if (!(nativeType instanceof ClassType)) {
			throw new NotReferenceTypeException(stringTable[4] + JdiHelper2.typeName(nativeType) + stringTable[6]);
		}

		// The context must be a JdiDebugContext; the constructor is invoked with no object, and
		// the arguments are converted to JDI values first.
		com.sun.jdi.Value result = ((JdiDebugContext) context).invokeMethod(
				(ClassType) nativeType,
				null,
				(com.sun.jdi.Method) ctor.getNativeConstructor(),
				JdiHelper.toJdiValues(args),
				false);
		// A null JDI result passes through as null rather than as a wrapper around null.
		return result == null ? null : new ValueWrapper(result);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof JdiTypeWrapper)) {
			return false;
		}
		JdiTypeWrapper other = (JdiTypeWrapper) obj;
		// The cached hash codes act as a cheap first check; only equal hashes go on to the
		// JdiHelper2.isSameType comparison.
		if (!((other.hashCode() != hashCode()) || !JdiHelper2.isSameType(nativeType, other.nativeType))) {
			return true;
		}
		return false;
	}

	public List<Method> getDeclaredMethods() {
		// Slot 0 also serves getMethods(int) when flags ask for declared methods of every kind.
		if (!(methodCache.get(0) != null)) {
			if (nativeType != null && (nativeType instanceof ReferenceType)) {
				ReferenceType referenceType = (ReferenceType) nativeType;
				List<com.sun.jdi.Method> list;
				try {
					list = JdiHelper2.listMethods(referenceType);
				} catch (RuntimeException e) {
					JdiUtils.logException(e);
					// Returning early leaves slot 0 null, which getMethods(int) reads as a failed
					// load, and the next call retries.
					return Collections.emptyList();
				}
				List<Method> result = new ArrayList<>(list.size());
				for (com.sun.jdi.Method method : list) {
					result.add(new MethodWrapper(method));
				}
				methodCache.set(0, Collections.unmodifiableList(result));
			} else {
				methodCache.set(0, Collections.emptyList());
			}
		}
		return methodCache.get(0);
	}

	@Override
	public Type getArrayElementType(DebugContext context) throws NotArrayTypeException {
		// A cached element type is returned even if the wrapped type is not an array, but only an
		// array can ever fill the cache.
		if (!(arrayElementType != null)) {
			if (!(nativeType instanceof ArrayType)) {
				throw new NotArrayTypeException(stringTable[4] + JdiHelper2.typeName(nativeType) + stringTable[30]);
			}
			com.sun.jdi.Type componentType = JdiHelper2.componentType((ArrayType) nativeType);
			// A null component type falls back to resolving the component by name through the
			// context; if the context does not know it, null is returned and nothing is cached.
			if (componentType == null) {
				try {
					arrayElementType = context.getType(JdiHelper2.getComponentName((ArrayType) nativeType));
				} catch (NoSuchTypeException e) {
					return null;
				}
			} else {
				arrayElementType = new JdiTypeWrapper(componentType);
			}
		}
		return arrayElementType;
	}

	@Override
	public Constructor getConstructor(DebugContext context, String[] argTypes)
			throws NotReferenceTypeException, NoSuchConstructorException {
		// The name is fetched before the lookup because it is needed for the error message, and
		// findConstructor throws for a type that is not a class.
		final String typeName = getName(context);
		final com.sun.jdi.Method constructor = findConstructor(context, argTypes);
		final StringBuilder stringBuilder;
		if (constructor == null) {
			String displayTypeName = typeName;
			// The message lists the requested argument types, joined by a separator, between a
			// prefix with the type name and a closing suffix; null argTypes yields the message
			// with no types.
			stringBuilder = new StringBuilder(
					stringTable[23] + displayTypeName + "");
			if (!(argTypes == null)) {
				for (int j = 0; !(j >= argTypes.length); ++j) {
					if (!(j <= 0)) {
						stringBuilder.append(stringTable[5]);
					}
					stringBuilder.append(argTypes[j]);
				}
			}
			stringBuilder.append(stringTable[24]);
			throw new NoSuchConstructorException(stringBuilder.toString());
		}
		return new MethodConstructor(constructor);
	}

	@Override
	public Field getField(final String name) {
		// Non-reference types have no fields, so this returns null without touching the name
		// cache.
		if ((nativeType == null) || !(nativeType instanceof ReferenceType)) {
			return null;
		}
		if (!(fieldsByName == null)) {
			Field ret = fieldsByName.get(name);
			// A null entry means either a cached miss or an unseen name; containsKey separates the
			// two, and only the unseen case falls through to JDI.
			if (!(ret != null) && !fieldsByName.containsKey(name)) {
			} else {
				return ret;
			}
		} else {
			fieldsByName = new HashMap<>();
		}
		// ReferenceType.fieldByName returns null when no field of that name is visible, and the
		// miss is cached so it is not asked again.
		com.sun.jdi.Field rf = ((ReferenceType) nativeType).fieldByName(name);
		if (rf == null) {
			fieldsByName.put(name, null);
			return null;
		} else {
			Field newf = new FieldWrapper(rf);
			fieldsByName.put(name, newf);
			return newf;
		}
	}

	@Override
	public List<Field> getFields() {
		if (!(fieldCache.get(0) != null)) {
			if (nativeType != null && (nativeType instanceof ReferenceType)) {
				ReferenceType referenceType = (ReferenceType) nativeType;
				List<com.sun.jdi.Field> list;
				try {
					list = JdiHelper2.listFields(referenceType);
				} catch (RuntimeException e) {
					JdiUtils.logException(e);
					// The early return leaves slot 0 empty, so the next call retries and
					// getFields(int) can spot the failure.
					return Collections.emptyList();
				}
				List<Field> result = new ArrayList<>(list.size());
				for (com.sun.jdi.Field field : list) {
					result.add(new FieldWrapper(field));
				}
				fieldCache.set(0, Collections.unmodifiableList(result));
			} else {
				fieldCache.set(0, Collections.emptyList());
			}
		}
		return fieldCache.get(0);
	}

	@Override
	public List<Field> getFields(int filterFlags) {
		// Bit 2 asks for static fields, bit 1 for instance fields and bit 8 for synthetic ones;
		// with neither of the first two there is nothing to return.
		boolean hasStatic = (filterFlags & 2) != 0;
		boolean hasInstance = (filterFlags & 1) != 0;
		if (!(hasStatic || hasInstance)) {
			return Collections.emptyList();
		}
		boolean hasSynthetic = (filterFlags & 8) != 0;
		// Each cleared bit adds to the index, so flags 11 (static, instance, synthetic) give slot
		// 0, the full list, while flags 2 give 0 + 2 + 4 = 6.
		int cacheIndex = (hasStatic ? 0 : 1) + (hasInstance ? 0 : 2) + (hasSynthetic ? 0 : 4);
		if (!(fieldCache.get(cacheIndex) != null)) {
			List<Field> allFields = getFields();
			// Slot 0 still null means getFields failed to load, so an empty list is returned
			// without caching the filtered slot.
			if (fieldCache.get(0) == null) {
				return Collections.emptyList();
			}
			boolean shouldKeepAll = true;
			for (Field f : allFields) {
				// A field is dropped when neither its static nor its instance kind was asked for,
				// or when it is synthetic and synthetic fields were not asked for; one dropped
				// field is enough to require a copy.
				if (!(f.isStatic() && hasStatic) && !(!f.isStatic() && hasInstance) || (f.isSynthetic() && !hasSynthetic)) {
					shouldKeepAll = false;
					break;
				}
			}
			List<Field> filtered;
			if (shouldKeepAll) {
				// When nothing would be dropped, the already unmodifiable full list is shared
				// instead of copied.
				filtered = allFields;
			} else {
				filtered = new ArrayList<>();
				for (Field f : allFields) {
					if ((!(f.isStatic() && hasStatic) && !(!f.isStatic() && hasInstance)) || (f.isSynthetic() && !hasSynthetic)) {
					} else {
						filtered.add(f);
					}
				}
			}
			// Slot 0 is owned by getFields(), and with all bits set the filter keeps everything
			// anyway.
			if (!(cacheIndex == 0)) {
				fieldCache.set(cacheIndex, Collections.unmodifiableList(filtered));
			}
		}
		return fieldCache.get(cacheIndex);
	}

	@Override
	public Value getFieldValue(DebugContext context, Field field)
			throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException {
		// Only static fields can be read from a type; instance fields need an object, so they are
		// reported as not found here.
		if (!field.isStatic()) {
			throw new JgrdiNoSuchFieldException(stringTable[34] + field.getName() + stringTable[17] + JdiHelper2.typeName(nativeType) + stringTable[14]);
		}
		if ((nativeType == null) || !(nativeType instanceof ReferenceType)) {
			throw new ValueIsNotAnObjectException(stringTable[10] + JdiHelper2.typeName(nativeType) + stringTable[0]);
		}
		try {
			// JDI's ReferenceType.getValue throws IllegalArgumentException when the field does not
			// belong to this type, which becomes a no-such-field error.
			com.sun.jdi.Value result = ((ReferenceType) nativeType).getValue((com.sun.jdi.Field) field.getNativeField());
			return new ValueWrapper(result);
		} catch (IllegalArgumentException e) {
			throw new JgrdiNoSuchFieldException(stringTable[22] + field.getName() + stringTable[18] + JdiHelper2.typeName(nativeType) + stringTable[25]);
		} catch (RuntimeException e) {
			JdiUtils.logException(e);
			// Other JDI failures are logged and produce a wrapper around a null value instead of
			// an exception.
			return new ValueWrapper(null);
		}
	}

	@Override
	public Value getFieldValue(DebugContext context, String name)
			throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException {
		// Resolves the name through the cached getField lookup, then delegates so the static-only
		// rules above apply.
		Field f = getField(name);
		if (f == null) {
			throw new JgrdiNoSuchFieldException(stringTable[21] + name + stringTable[36] + JdiHelper2.typeName(nativeType) + stringTable[2]);
		}
		return getFieldValue(context, f);
	}

	@Override
	public long getHash() {
		long hash = 0L;
		// Sums the hashes of declared methods and of every field, adding 127 per field, so a type
		// with two fields of hash 5 and no methods gives 264; the long sum wraps on overflow.
		for (Method mb : getDeclaredMethods()) {
			hash += mb.getHash();
		}
		for (Field fb : getFields(11)) {
			hash += 127L + fb.getHash();
		}
		return hash;
	}

	public com.sun.jdi.Type getJdiType() {
		return nativeType;
	}

	@Override
	public Method getMethod(DebugContext context, String name, String returnType, String[] argTypes)
			throws NotReferenceTypeException, JgrdiNoSuchMethodException {
		// The return type and argument types become a signature that is looked up together with
		// the name.
		com.sun.jdi.Method jdiMethod = findMethod(context, name, returnType, argTypes);
		if (jdiMethod == null) {
			// The message shows the return type, name and argument list, followed by the declaring
			// type's name.
			StringBuilder stringBuilder = new StringBuilder(stringTable[28] + returnType + " " + name + "");
			if (!(argTypes == null)) {
				for (int j = 0; !(j >= argTypes.length); ++j) {
					if (!(j <= 0)) {
						stringBuilder.append(stringTable[7]);
					}
					stringBuilder.append(argTypes[j]);
				}
			}
			stringBuilder.append(stringTable[31]).append(JdiHelper2
					.typeName(nativeType)).append(stringTable[2]);
			throw new JgrdiNoSuchMethodException(stringBuilder.toString());
		}
		return new MethodWrapper(jdiMethod);

	}

	@Override
	public Method getMethod(DebugContext context, String jniSignature)
			throws NotReferenceTypeException, JgrdiNoSuchMethodException {
		com.sun.jdi.Method jdiMethod = findMethodBySignature(context, jniSignature);
		if (jdiMethod == null) {
			throw new JgrdiNoSuchMethodException(stringTable[26] + jniSignature + stringTable[32] +
					JdiHelper2.typeName(nativeType) + stringTable[2]);
		}
		return new MethodWrapper(jdiMethod);

	}


	/**
	 * Created on first request and kept for the life of this wrapper.
	 */
	public MethodMatcher getTypeMetadata() {
		return typeMetadata != null ? typeMetadata : (typeMetadata = new MethodMatcher(nativeType));
	}

	@Override
	public List<Method> getMethods() {
		// Slot 8 matches the getMethods(int) index for flags asking for static, instance and
		// synthetic methods without declared-only.
		if (!(methodCache.get(8) != null)) {
			if (nativeType != null && nativeType instanceof ReferenceType) {
				ReferenceType refType = (ReferenceType) nativeType;
				List<com.sun.jdi.Method> nativeMethods;
				try {
					// Unlike getDeclaredMethods, this asks JdiHelper2 for every method of the
					// type, not only the declared ones.
					nativeMethods = JdiHelper2.listAllMethods(refType);
				} catch (RuntimeException e) {
					JdiUtils.logException(e);
					return Collections.emptyList();
				}
				List<Method> wrappers = new ArrayList<>(nativeMethods.size());
				for (com.sun.jdi.Method m : nativeMethods) {
					wrappers.add(new MethodWrapper(m));
				}
				methodCache.set(8, Collections.unmodifiableList(wrappers));
			} else {
				methodCache.set(8, Collections.emptyList());
			}
		}
		return methodCache.get(8);
	}

	@Override
	public List<Method> getMethods(int flags) {
		if (nativeType == null || !(nativeType instanceof ReferenceType)) {
			return Collections.emptyList();
		}
		boolean hasStatic = (flags & 2) != 0;
		boolean hasInstance = (flags & 1) != 0;
		if (!(hasStatic || hasInstance)) {
			return Collections.emptyList();
		}
		boolean hasSynthetic = (flags & 8) != 0;
		// Bit 4 limits the list to declared methods and is part of the index, so declared and full
		// lists never share a filtered slot.
		boolean declaredOnly = (flags & 4) != 0;
		int cacheIndex = (hasStatic ? 0 : 1) + (hasInstance ? 0 : 2)
				+ (hasSynthetic ? 0 : 4) + (declaredOnly ? 0 : 8);
		if (!(this.methodCache.get(cacheIndex) != null)) {
			List<Method> allMethods = (flags & 4) != 0 ? getDeclaredMethods() : getMethods();
			// Checks the slot of the list just loaded; a null there means the load failed, so an
			// empty list is returned and nothing is cached.
			if (this.methodCache.get(declaredOnly ? 0 : 8) == null) {
				return Collections.emptyList();
			}
			boolean shouldKeepAll = true;
			for (Method m : allMethods) {
				if ((!(m.isStatic() && hasStatic) && !(!m.isStatic() && hasInstance)) || (m.isSynthetic() && !hasSynthetic)) {
					shouldKeepAll = false;
					break;
				}
			}
			List<Method> filtered;
			if (shouldKeepAll) {
				filtered = allMethods;
			} else {
				filtered = new ArrayList<>();
				for (Method m : allMethods) {
					if ((!(m.isStatic() && hasStatic) && !(!m.isStatic() && hasInstance)) || (m.isSynthetic() && !hasSynthetic)) {
					} else {
						filtered.add(m);
					}
				}
			}
			// Slots 0 and 8 are owned by getDeclaredMethods and getMethods, and the filter keeps
			// everything when all kind bits are set.
			if (!(cacheIndex == 0 || cacheIndex == 8)) {
				this.methodCache.set(cacheIndex, Collections.unmodifiableList(filtered));
			}
		}
		return this.methodCache.get(cacheIndex);
	}


	@Override
	public String getName(DebugContext context) {
		if (typeName != null) {
			return typeName;
		}
		// The name is cached after the first lookup; the context is not used.
		return typeName = JdiHelper2.typeName(nativeType);
	}

	@Override
	public Object getNativeType() {
		return nativeType;
	}


	@Override
	public List<Type> getSuperclassType(DebugContext context) throws ValueIsNotAClassObjectException {
		// A cached null is returned as null here too, meaning the class has no superclass.
		if (superclassResolved) {
			return superclassTypes;
		}
		if (nativeType != null && (nativeType instanceof ClassType)) {
			ClassType superClassType;
			try {
				superClassType = JdiHelper2.superclassOf((ClassType) nativeType);
			} catch (RuntimeException e) {
				JdiUtils.logException(e);
				// A JDI failure is logged and returns null without marking the superclass
				// resolved, so the next call retries.
				return null;
			}
			superclassResolved = true;
			if (superClassType == null) {
				superclassTypes = null;
			} else {
				superclassTypes = new ArrayList<>();
				// The list holds at most one entry, the direct superclass wrapped anew.
				superclassTypes.add(new JdiTypeWrapper(superClassType));
			}
			return superclassTypes;
		}
		throw new ValueIsNotAClassObjectException(stringTable[4] +
				JdiHelper2.typeName(nativeType) + stringTable[37]);
	}

	@Override
	public int hashCode() {
		// Computed once from the wrapped type; a null type hashes to 0.
		if (!hashComputed) {
			hashComputed = true;

			{
				cachedHash = Objects.hashCode(nativeType);
			}
		}
		return cachedHash;
	}

	@Override
	public Value invokeMethod(DebugContext context, Method method, Value[] values) throws ViewerException {
		// Calls go to the class with no target object, so only class types are accepted and the
		// context must be a JdiDebugContext.
		if (!(nativeType instanceof ClassType)) {
			throw new NotReferenceTypeException(stringTable[4] + JdiHelper2.typeName(nativeType) + stringTable[1]);
		}
		com.sun.jdi.Value value = ((JdiDebugContext) context).invokeMethod((ClassType) nativeType,
				null, (com.sun.jdi.Method) method.getNativeMethod(), JdiHelper.toJdiValues(values), false);
		return value == null ? null : new ValueWrapper(value);
	}

	@Override
	public boolean isArray(DebugContext context) {
		return nativeType instanceof ArrayType;
	}

	@Override
	public boolean isEnum(DebugContext context) {
		if (nativeType instanceof ClassType && ((ClassType) nativeType).isEnum()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isClassObject(DebugContext context) {
		return nativeType instanceof ClassType;
	}

	@Override
	public boolean isFieldVisible(Field field, DebugContext context) {
		// Types that are not classes treat every field as visible.
		if (!(nativeType instanceof ClassType)) {
			return true;
		}
		final Type declaringType = field.getDeclaringType(context);
		if (declaringType == null) {
			return false;
		}
		// Assumes the declaring type is a JdiTypeWrapper; a field declared in an interface is
		// always visible.
		final com.sun.jdi.Type nativeDeclaring = ((JdiTypeWrapper) declaringType).nativeType;
		if (!(nativeDeclaring instanceof ClassType)) {
			return true;
		}
		// Results are cached per declaring-type name and field name, so repeated checks skip the
		// relation and access tests.
		final String key = declaringType.getName(context) + "" + field.getName();
		if (visibilityCache != null) {
			Boolean cached = visibilityCache.get(key);
			if (cached != null) return cached;
		} else {
			visibilityCache = new HashMap<>();
		}
		ReferenceType nativeDeclaringRef = (ReferenceType) nativeDeclaring;
		final com.sun.jdi.Type nativeType = this.nativeType;
		// Only fields inherited from a superclass can be hidden or inaccessible; every other
		// relation counts as visible.
		if (JdiUtils.getRelation(nativeDeclaringRef, nativeType) != AccessKind.SUPER) {
			visibilityCache.put(key, true);
			return true;
		}
		if (((FieldWrapper) field).isHidden()) {
			visibilityCache.put(key, false);
			return false;
		}
		// Finds the class just below the declaring class on the path toward this type and checks
		// whether that class can access the field at class level; no such class means visible.
		ClassType typeToCheck = JdiUtils.findSuperclassBelow((ClassType) nativeDeclaringRef, (ClassType) nativeType);
		if (!(typeToCheck == null) &&
				!JdiUtils.isAccessible(typeToCheck, nativeDeclaringRef, typeToCheck,
						(Accessible) field.getNativeField(), AccessLevel.CLASS)) {
			visibilityCache.put(key, false);
			return false;
		}
		visibilityCache.put(key, true);
		return true;
	}

	@Override
	public boolean isInstanceOf(DebugContext context, String nm) {
		return isSubtypeOf(context, nativeType, nm);
	}

	@Override
	public boolean isInterface(DebugContext context) {
		return nativeType instanceof InterfaceType;
	}

	@Override
	public boolean isObject(DebugContext context) {
		return nativeType instanceof ReferenceType;
	}

	@Override
	public void setFieldValue(DebugContext context, Field field, Value value)
			throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException {
		// Only non-final static fields can be set; instance and final fields are reported as not
		// found, with different message endings.
		if (!field.isStatic()) {
			throw new JgrdiNoSuchFieldException(stringTable[22] + field.getName() + stringTable[35] + JdiHelper2.typeName(nativeType) + stringTable[8]);
		}
		if (((TypeComponent) field.getNativeField()).isFinal()) {
			throw new JgrdiNoSuchFieldException(stringTable[22] + field.getName() + stringTable[35] + JdiHelper2.typeName(nativeType) + stringTable[3]);
		}
		if ((nativeType == null) || !(nativeType instanceof ReferenceType)) {
			throw new ValueIsNotAnObjectException(stringTable[12] + JdiHelper2.typeName(nativeType) + stringTable[16]);
		}
		// JDI's ClassType.setValue throws InvalidTypeException or ClassNotLoadedException when the
		// value does not fit the field's type, which becomes a bad-argument error carrying the
		// cause's message.
		try {
			((ClassType) nativeType).setValue((com.sun.jdi.Field) field.getNativeField(), (com.sun.jdi.Value) value.getNativeValue());
		} catch (IllegalArgumentException e) {
			throw new JgrdiNoSuchFieldException(stringTable[22] + field.getName() + stringTable[20] + JdiHelper2.typeName(nativeType) + stringTable[2]);
		} catch (InvalidTypeException | ClassNotLoadedException e2) {
			throw new BadArgumentException(stringTable[29] + ExceptionText.getMessageOrCause(e2));
		} catch (RuntimeException e) {
			JdiUtils.logException(e);
			// Any other JDI failure is logged and reported as a bad argument with a short message.
			throw new BadArgumentException(JdiUtils.getShortMessage(e));
		}
	}

	@Override
	public void setFieldValue(DebugContext context, String name, Value value)
			throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException {
		Field f = getField(name);
		if (f == null) {
			throw new JgrdiNoSuchFieldException(stringTable[27] + name + stringTable[35] + JdiHelper2.typeName(nativeType) + stringTable[2]);
		}
		setFieldValue(context, f, value);

	}

	@Override
	public void validate(DebugContext context) {
		// The flag is set before any work, so each wrapper validates once, even when the
		// registration below fails.
		if (validated) {
			return;
		}
		validated = true;

		if (!(nativeType instanceof ReferenceType)) {
			return;
		}
		ReferenceType refType = (ReferenceType) nativeType;
		// Types that JdiHelper2 does not report as tracked are registered with the session by
		// name, on the context's current thread.
		if (!JdiHelper2.isTracked(refType)) {
			JdiDebugContext jdiContext = (JdiDebugContext) context;
			jdiContext.getSession().registerClass(refType.name(), jdiContext.currentThread());
		}
	}

	private com.sun.jdi.Method findConstructor(DebugContext context, String[] argTypes)
			throws NotReferenceTypeException {
		if (!(nativeType instanceof ClassType)) {
			throw new NotReferenceTypeException(stringTable[4]
					+ JdiHelper2.typeName(nativeType) + stringTable[19]);
		}
		ClassType classType = (ClassType) nativeType;
		// The constructor's signature is built from a fixed return part and the argument types,
		// then looked up under a fixed name.
		String ctorSig = JdiHelper.buildSignature(stringTable[9], argTypes);
		return JdiHelper2.findMethod(classType, stringTable[33], ctorSig);
	}

	protected com.sun.jdi.Method findMethod(DebugContext context, String name, String displayName, String[] argTypes)
			throws NotReferenceTypeException {
		// The displayName argument is used as the return type; name and built signature are joined
		// into one key for the signature lookup.
		String signature = JdiHelper.buildSignature(displayName, argTypes);
		return findMethodBySignature(context, name + "" + signature);
	}

	protected com.sun.jdi.Method findMethodBySignature(DebugContext context, String nameAndSig)
			throws NotReferenceTypeException {
		if (methodLookupCache == null) {
			methodLookupCache = new HashMap<>();
		}
		// Only non-null entries count as hits, so a method stored as not found is looked up again
		// on the next call.
		com.sun.jdi.Method cached = methodLookupCache.get(nameAndSig);
		if (cached != null) {
			return cached;
		}
		if (!(nativeType instanceof ReferenceType)) {
			throw new NotReferenceTypeException(stringTable[4]
					+ JdiHelper2.typeName(nativeType) + stringTable[11]);
		}
		final ReferenceType refType;
		// Array types have no methods of their own, so the lookup uses a class fetched by name
		// from the target VM, taking the first match.
		if (nativeType instanceof ArrayType) {
			refType = ((JdiDebugContext) context).currentThread().virtualMachine()
					.classesByName(stringTable[15]).get(0);
		} else {
			refType = (ReferenceType) nativeType;
		}

		String[] parts = nameAndSig.split("");
		if (parts.length != 2) {
			return null;
		}
		try {
			// Only class types are searched, with ClassType.concreteMethodByName; interface types
			// give null, which is stored in the cache.
			com.sun.jdi.Method result = refType instanceof ClassType
					? ((ClassType) refType).concreteMethodByName(parts[0], parts[1]) : null;
			methodLookupCache.put(nameAndSig, result);
			return result;
		} catch (RuntimeException e) {
			JdiUtils.logException(e);
			return null;
		}
	}

	@Override
	public boolean hasFixedFields() {
		// Reports fixed fields for every wrapped type, whatever its kind.
		return true;
	}

	private static Exception passThrough(Exception ex) {
		return ex;
	}

	private static char[] toKeyChars(String s) {
		char[] keys = s.toCharArray();
		if (keys.length < 2) {
			// A one-character input is XORed with 123 once more before decryptString.
			keys[0] ^= 123;
		}
		return keys;
	}

	private static String decryptString(int mode, char[] key) {
		int len = key.length;

		for (int pos = 0; pos < len; pos++) {

			{
				// XORs each character with the mode mixed with one of seven constants picked by
				// its position modulo 7, so position 8 uses the same constant as position 1.
				key[pos] ^= (mode ^ (pos % 7 == 0 ? 6 : (pos % 7 == 1 ? 69 : (pos % 7 == 2 ? 54 : (pos % 7 == 3 ? 20 : (pos % 7 == 4 ? 67 : (pos % 7 == 5 ? 103 : 123)))))));
			}
		}
		// The result is interned, so equal strings in the table share one instance.
		return new String(key).intern();
	}
}
