package unnamed;

import com.sun.jdi.Accessible;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.CharValue;
import com.sun.jdi.ClassNotPreparedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.InconsistentDebugInfoException;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.InvalidModuleException;
import com.sun.jdi.InvalidStackFrameException;
import com.sun.jdi.NativeMethodException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PathSearchingVirtualMachine;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VMMismatchException;
import com.sun.jdi.VMOutOfMemoryException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import solsavo.viewer.Util;

public final class JdiUtils {


	/**
	 * Known JDI exceptions with their short and long descriptions.
	 */
	private static final Collection<MemberKey> exceptionNames;

	/**
	 * Hidden constructor.
	 */
	private JdiUtils() {
	}

	//======================================================================
	// public static methods

	/**
   * Compares two classes or interfaces.
   * @param thisClass The first class or interface.
   * @param thatClass The second class or interface.
   * @return 0 if the types are the same, for two classes 1 if thatClass is a
   *         superclass of thisClass and -1 otherwise, for two interfaces the
   *         comparison of their names, otherwise -1 if thisClass is a class
   *         and 1 if not.
   */
  public static int typeDistance(Type thisClass, Type thatClass) {
      try {
        if (JdiHelper2.isSameType(thisClass, thatClass))
            return 0;
        else if (thisClass instanceof ClassType && thatClass instanceof ClassType) {
            for (ClassType dclass = (ClassType)thisClass;
                 dclass != null;
                 dclass = JdiHelper2.superclassOf(dclass)) {
                if (JdiHelper2.isSameType(dclass, thatClass)) {
                    return 1;
                }
            }
            return -1;
        }
        else if (thisClass instanceof InterfaceType && thatClass instanceof InterfaceType) {
          return CharArrays.compare(JdiHelper2.typeName(thisClass), JdiHelper2.typeName(thatClass));
        }
        else if (thisClass instanceof ClassType)
          return -1;
        else
          return 1;
      }
      catch(RuntimeException exc) {
        throw unwrap(exc);
      }
 }



	/**
	 * Tests whether an object belongs to a thread or thread group.
	 * @param group The ThreadReference or ThreadGroupReference being tested.
	 * @param thread A ThreadReference for which the object will be tested.
	 * @return true if group is null or contains thread, false otherwise.
	 */
	public static boolean isInThreadGroup(ObjectReference group, ThreadReference thread) {
		try {
			if (group == null) {
				return true;
			}
			else if (group.equals(thread)) {
				return true;
			}
			else if (group instanceof ThreadGroupReference) {
				ThreadGroupReference threadGroup =  JdiHelper2.threadGroupOf(thread);
				while (threadGroup != null) {
					if (JdiHelper2.isSameObject(group, threadGroup)) {
						return true;
					}
					threadGroup = threadGroup.parent();
				}
			}
			return false;
		}
		catch(RuntimeException exc) {
			logException(exc);
			return false;
		}

	}

	/**
	 * Returns the class path of the virtual machine.
	 * @param vm A debug interface virtual machine.
	 * @return A list of normalized class path entries, or null if the virtual machine
	 *         does not search paths.
	 */
	public static List<String> getClassPath(VirtualMachine vm) {
		try {
			if (!(vm instanceof PathSearchingVirtualMachine)) {
				return null;
			}

			List<String> list = new ArrayList<String>();
			PathSearchingVirtualMachine pvm = (PathSearchingVirtualMachine)vm;

			String baseDir = pvm.baseDirectory();
			for (String oper : pvm.classPath()) {
				if (oper.isEmpty()) {
					continue;
				}
				String sep = File.separator;
				String pathEntry = oper;
				// relative entries are resolved against the base directory
				if (!new File(pathEntry).isAbsolute() && baseDir != null) {
					pathEntry = baseDir + sep + pathEntry;
				}
				pathEntry = FileUtils.normalizePath(pathEntry);
				list.add(pathEntry);
			}

			return list;
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Formats a type name using information in the left-hand side of an assignment.
	 * @param fqName The fully qualified name of a type.
	 * @param instanceName The name of a java variable that may be an instance of type or
	 *                     a ancestor type.
	 * @param f_addWhiteSpace selects the prefix of the returned text.
	 * @return A printable text that can be appended to fqName,
	 *         or the empty string.
	 */
	public static String formatTypeName(String fqName, String instanceName, boolean f_addWhiteSpace) {
		try {
			if (fqName.equals(instanceName) || fqName.endsWith(strings[58]+instanceName)) {
				return "";
			}

			int np = fqName.indexOf(strings[58]);
			if (np >= 0) {
				fqName = fqName.substring(np+1);
			}
			StringBuilder sb = new StringBuilder();
			int nl=0;
			while (true) {
				// copy class name as regular text until occurrence of template <>
				int nr = fqName.indexOf('<', nl);
				if (nr < 0) {
					sb.append(fqName.substring(nl));
					break;
				}
				else {
					sb.append(fqName, nl, nr);
				}

				// skip whole template <,>,<>
				int level = 1;
				nl = nr+1;
				while (nl < fqName.length() && level > 0) {
					if (fqName.charAt(nl) == '>') {
						level--;
					}
					else if (fqName.charAt(nl) == '<') {
						level++;
					}
					nl++;
				}
			}

			if (sb.toString().equals(instanceName)) {
				return "";
			}
			String prefix = f_addWhiteSpace? strings[2] : " ";
			return prefix + strings[37] + instanceName + "";
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Tests whether valueType is one of the supertypes of varType, searching the supertypes
	 * of varType. The test includes transitivity through intermediary classes and multiple
	 * inheritance through interfaces.
	 * @param varType The type whose supertypes are searched.
	 * @param valueType The supertype that is looked for.
	 * @param intermediaryClassesInclusive Populated with the supertypes of varType, ending with
	 *                                     valueType, that lead from varType to valueType.
	 * @return true if valueType is null, the same type, or related to varType through
	 *              any number of intermediates.
	 *         false otherwise.
	 */
	static public boolean isSubtypeVia(final ReferenceType varType,
										final ReferenceType valueType,
										final List<? super ReferenceType> intermediaryClassesInclusive) {
		try {
			if (valueType == null || JdiHelper2.isSameType(valueType, varType)) {
				return true;
			}
			if (varType instanceof InterfaceType && valueType instanceof ClassType) {
				return false;
			}
			else {
				return collectSupertypePath(varType, valueType, intermediaryClassesInclusive);
			}
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Returns the debug interface class that is the outer class for a specified class.
	 * For example, the outer class for inner class "java.util.ArrayList$Itr" is
	 * "java.util.ArrayList".
	 * @param classInterface The debug interface class for which the outer class is requested.
	 * @return The debug interface class corresponding to the outer class of classInterface,
	 *         or null if classInterface is not an inner class or the classes interface
	 *         could not be loaded.
	 */
	static public Type getOuterClass(Type classInterface) {
		String s_fqcname = JdiHelper2.typeName(classInterface);

		int n = s_fqcname.indexOf('$');
		try {
			if (n < 0) {
				return null;
			}
			String s_outerClassName = s_fqcname.substring(0, n);
			List<?> vmTypes = classInterface.virtualMachine().classesByName(s_outerClassName);
			if (vmTypes.isEmpty()) {
				return null;
			}
			return (Type)vmTypes.get(0);
		}
		catch(RuntimeException exc) {
			logException(exc);
			return null;
		}
	   }

	/**
	 * Returns the class in the superclass chain of childClass whose direct superclass
	 * is ancestor, or null if there is none.
	 */
	public static ClassType findSuperclassBelow(ClassType ancestor,
												final ClassType childClass) {
		ClassType class1 = childClass;
		ClassType previous = childClass;
		while (class1 != null) {
			previous = class1;
			class1 = JdiHelper2.superclassOf(class1);
			try {
				if (class1 == ancestor) {
					return previous;
				}
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}
		}
		return null;
	}

	/**
	 * Returns the "kind of type" relationship between two classes.
	 * @param varType The type of declared field, parameter, return type, etc.
	 * @param otherClass an actual object class or a sub-class assignable to varType.
	 * @return the "kind of type" relationship of otherClass to vartype.
	 */
	public static AccessKind getRelation(ReferenceType varType, Type otherClass) {
		try {
			if (varType == null) {
				return AccessKind.CLASS;
			}
			else if (!(otherClass instanceof ReferenceType)) {
				return AccessKind.CLASS;
			}
			else if (varType.equals(otherClass)) {
				return AccessKind.CLASS;
			}
			else if (varType instanceof ClassType && otherClass instanceof ClassType) {
				for (ClassType superType = JdiHelper2.superclassOf((ClassType)otherClass); superType != null; superType = JdiHelper2.superclassOf(superType)) {
					if (varType.equals(superType)) {
						return AccessKind.SUPER;
					}
				}
				return AccessKind.SUB;
			}
			else if (varType instanceof InterfaceType) {
				if (otherClass instanceof ClassType) {
					if (((ClassType)otherClass).allInterfaces().contains(varType)) {
						return AccessKind.INTERFACE;
					}
					return AccessKind.SUB_INTERFACE;
				}
				else if (otherClass instanceof InterfaceType && extendsInterface((InterfaceType)varType, (InterfaceType)otherClass)) {
					return AccessKind.SUPER;
				}
				else if (otherClass instanceof InterfaceType && extendsInterface((InterfaceType)otherClass, (InterfaceType)varType)) {
					return AccessKind.SUB;
				}
			}
			else if (varType instanceof ClassType) {
				if (otherClass instanceof InterfaceType && ((ClassType)varType).allInterfaces().contains(otherClass)) {
					return AccessKind.IMPLEMENTATION;
				}
				else if (JdiHelper2.typeName((Type)varType).equals(strings[34])) {
					return AccessKind.SUPER;
				}
			}
			else if (varType instanceof ArrayType) {
				return AccessKind.SUB;
			}
			return AccessKind.NONE;
		}
		catch(RuntimeException exc) {
			logException(exc);
			return AccessKind.NONE;
		}
   }

	/**
	 * Formats the current value of a variable as a printable text depending of the
	 * value object type.
	 * If v is a StringReference, the beginning of the string text is returned.
	 * If v is an object, the text of its wrapped value or string field is returned,
	 * or null.
	 * For other types, the simple text representation is returned.
	 * @param v The debug interface value being converted to text.
	 * @return The printable text that could be appended to a variable name.
	 */
	public static String formatValue(Value v) {
		try {
			if (v == null) {
				return strings[1];
			}
			else if (v instanceof StringReference) {
				final StringReference sv = (StringReference)v;
				String content = "";
				ReferenceType sclass = sv.referenceType();
				boolean f_hasContent = false;
				try {
					Field countField = sclass.fieldByName(strings[41]);
					Object countObj = sv.getValue(countField);
					f_hasContent = countObj != null;
					if (f_hasContent) {
						content = JdiHelper2.stringValue(sv);
					}
				}
				catch(RuntimeException e) {
					// A failure to read the string is only logged.
					logException(e);
				}
				if (content.length() < 15) {
					return "" + content + "";
				}
				else {
					return "" + content.substring(0, 12) + strings[36];
				}
			}
			else if (v instanceof ObjectReference) {
				final ObjectReference cur = (ObjectReference)v;

				ReferenceType ref = JdiHelper2.referenceTypeOf(cur);
				if (ref == null) {
					return null;
				}
				String jvmSig = JdiHelper2.typeSignatureOf(v);
				if (jvmSig.startsWith(strings[61])
						&& (jvmSig.equals(strings[11])
							|| jvmSig.equals(strings[26])
							|| jvmSig.equals(strings[30])
							|| jvmSig.equals(strings[50])
							|| jvmSig.equals(strings[6])
							|| jvmSig.equals(strings[3])
							|| jvmSig.equals(strings[8]))) {
					Value primitiveValue = null;
					try {
						Field primField = ref.fieldByName(strings[9]);
						primitiveValue = cur.getValue(primField);
					}
					catch(RuntimeException e) {
						// A failure to read the wrapped value is only logged.
						logException(e);
					}

					if (primitiveValue instanceof PrimitiveValue) {
						String primitiveVal = JdiHelper2.primitiveText(primitiveValue);
						if (primitiveValue instanceof CharValue) {
							primitiveVal = CharArrays.escapeString(JdiHelper2.primitiveText(primitiveValue), true);
							int charNum = ((CharValue)primitiveValue).intValue();
							primitiveVal += strings[57] + charNum;
						}
						return primitiveVal;
					}
					return null;
				}

				if (ref instanceof ClassType && JdiHelper2.isStringClass((ClassType)ref)) {
					Value arrayValue = null;
					try {
						Field primField = ref.fieldByName(strings[15]);
						arrayValue = cur.getValue(primField);
					}
					catch(RuntimeException e) {
						// A failure to read the field is only logged.
						logException(e);
					}

					if (arrayValue instanceof StringReference) {
						return JdiHelper2.stringValue((StringReference)arrayValue);
					}
				}

				return null;
			}
			else {
				String primitiveVal = JdiHelper2.primitiveText(v);
				if (v instanceof CharValue) {
					primitiveVal = CharArrays.escapeString(JdiHelper2.primitiveText(v), true);
					int charNum = ((CharValue)v).intValue();
					primitiveVal += strings[10] + charNum;
				}
				return primitiveVal;
			}
		}
		catch(RuntimeException exc) {
			return "" + getShortMessage(exc) + "";
		}

	  }

	/**
	 * Builds the printable description of a value.
	 * @param name Name of the field, or null.
	 * @param f_primaryInstance adds extra marks around the name.
	 * @param val The JDI debugger value which type that determines how the value will
	 *            be formatted.
	 * @param text The printable value, or null.
	 * @param roleClassName An optional class name appended to the description.
	 * @return A description of the value.
	 */
	public static NameKey describeValue(String name,
								  boolean f_primaryInstance,
								  Value val,
								  String text,
								  String roleClassName) {
		try {
			if (val instanceof ErrorResultValue) {
				String qvalue = CharArrays.quote(val.toString());
				return new NameKey(strings[60] + qvalue + strings[7]);
			}
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}

		StringBuilder sbField = new StringBuilder();
		Type vclass = JdiHelper2.typeOf(val);

		boolean f_hasElementId = val instanceof ObjectReference;
		try {
			if (name != null) {
				try {
					if (f_primaryInstance) {
						sbField.append(strings[32]);
					}
				}
				catch(RuntimeException exc) {
					throw unwrap(exc);
				}
				sbField.append(CharArrays.quote(name));
				if (f_primaryInstance) {
					sbField.append(strings[4]);
				}
			}

			// A non-null value whose type is unknown is not described as an object.
			boolean f_unload = val != null && vclass == null;
			if (f_unload) {
				sbField.append(strings[23]);
				f_hasElementId = false;
			}
			else if (f_hasElementId) {
				sbField.append(strings[38]);
			}
			else {
				if (text != null) {
					sbField.append(strings[55]);
				}
			}

			if (text != null && !f_unload) {
				sbField.append(strings[5])
				  .append(CharArrays.quote(Util.encodeString(text, true)))
				  .append(strings[48]);
			}

			if (f_hasElementId) {
				sbField.append(strings[19])
				  .append(JdiHelper2.idOf((ObjectReference)val))
				  .append(strings[20]);
				int length = -1;
				if (val instanceof ArrayReference) {
					length = JdiHelper2.lengthOf((ArrayReference)val);
				}
				String jvmSig = JdiHelper2.typeSignatureOf(val);
				// arrays show their length before the last character of the signature
				if (jvmSig.endsWith(strings[35]) && length >= 0) {
					jvmSig = jvmSig.substring(0, jvmSig.length()-1) + length + "";
				}

				sbField.append(CharArrays.quote(jvmSig))
						.append("");
			}

			try {
				if (roleClassName != null && !roleClassName.isEmpty()) {
					String propName = f_hasElementId? strings[33] : strings[29];
					sbField.append(propName).append(CharArrays.quote(roleClassName));
				}
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}

			return new NameKey(sbField.toString());
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}

	  }

	public static String valueToString(Value objVal) {
		try {
			if (objVal == null) {
				return null;
			}
			else if (objVal instanceof PrimitiveValue) {
				if (objVal instanceof CharValue) {
					return "" + CharArrays.escapeString(JdiHelper2.primitiveText(objVal), true) + "";
				}
				else {
					return JdiHelper2.primitiveText(objVal);
				}
			}
			else if (objVal instanceof StringReference) {
				String s = JdiHelper2.stringValue((StringReference)objVal);
				return "" + CharArrays.escapeString(s, false) + "";
			}
			else {
				return null;
			}
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Tests whether a class member is accessible in the current instance context.
	 * @param declaringType The type declaring the member.
	 * @param cls2 The class from which the member is accessed.
	 * @param outerMostClass The reference type used by the inherited access check.
	 * @param accessible The class or class member being examined.
	 * @param accessLevel The kind of access being checked.
	 * @return true if the member is accessible, false otherwise.
	 */
	public static boolean isAccessible(Type declaringType,
											Type cls2,
											ReferenceType outerMostClass,
											Accessible accessible,
											AccessLevel accessLevel) {
		AccessLevel accessLev = accessLevel;
		// Public elements are always accessible.
		Type targetCls = declaringType;
		try {
			if (accessible.isPublic()) {
			    return true;
			}
			if (accessLev == AccessLevel.PUBLIC) {
			    return false;
			}
			// A superclass access is checked as a class access on the superclass.
			if (accessLev == AccessLevel.SUPER) {
			    if (targetCls instanceof ClassType) {
			        targetCls = JdiHelper2.superclassOf((ClassType)targetCls);
			        accessLev = AccessLevel.CLASS;
			    }
			    else {
			        return false;
			    }
			}
			if (accessLev == AccessLevel.PPP) {
			    if (accessible.isProtected()) {
			        return true;
			    }
			    accessLev = AccessLevel.PACKAGE;
			}
			if (accessible.isPrivate()) {
			    if (accessLev == AccessLevel.CLASS && targetCls != null) {
			        return isSameTopLevelClass(targetCls, cls2);
			    }
			    return false;
			}

			String srcPkg = getPackageName(cls2);
			String targetPkg = getPackageName(targetCls);
			if (srcPkg.equals(targetPkg)) {
			    return true;
			}

			if (accessLev == AccessLevel.PACKAGE) {
			    return false;
			}
			if (accessible.isPackagePrivate()) {
			    return false;
			}

			if (targetCls == null) {
			    return false;
			}
			// search the type and its enclosing classes
			Type parentTargetClass = targetCls;
			while (parentTargetClass != null) {
			    if (parentTargetClass instanceof ReferenceType)   { // skip arrays
			        if ((isSubtypeOf(parentTargetClass, outerMostClass))
			                && isSubtypeOf(cls2, (ReferenceType)parentTargetClass)) {
			            return true;
			        }
			    }
			    parentTargetClass = getOuterClass(parentTargetClass);
			}
			return false;
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Tests whether the directory of a file lies within one of the directories of a
	 * source path.
	 * @param fqntabclass The path of a file.
	 * @param f_classPackage An optional package name appended to each source directory.
	 * @param sourcePath A list of directory paths.
	 * @return true if the directory of the file is within one of the listed directories.
	 */
	public static boolean isInSourcePath(String fqntabclass, String f_classPackage, Iterable<String> sourcePath) {
		File callingDir = new File(fqntabclass).getParentFile();
		for (String dir : sourcePath) {
			File sourceDir = new File(dir);
			try {
				if (!sourceDir.isDirectory()) {
					continue;
				}
			} catch(RuntimeException exc) {
				throw unwrap(exc);
			}
			if (f_classPackage != null) {
				sourceDir = new File(sourceDir, f_classPackage.replace('.', File.separatorChar));
			}
			try {
				if (FileUtils.isAncestor(sourceDir, callingDir))
					return true;
			} catch(RuntimeException exc) {
				throw unwrap(exc);
			}
		}
		return false;
	}

	/**
	 * Tests whether subInterface is a direct or indirect superinterface of superInterface.
	 */
   public static boolean extendsInterface(InterfaceType subInterface, InterfaceType superInterface) {
		List<?> oper = JdiHelper2.superinterfaces(superInterface);
		try {
			if (oper == null)
			    return false;

			if (oper.contains(subInterface)) {
			    return true;
			}
			for (Object cur : oper) {
			    InterfaceType supersuper = (InterfaceType)cur;
			    if (extendsInterface(subInterface, supersuper)) {
			        return true;
			    }
			}
			return false;
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

	/**
	 * Tests whether subclassInterface is superclassInterface or one of its ancestors.
	 * @param subclassInterface The class or interface type being tested.
	 * @param superclassInterface The class or interface whose ancestors are searched.
	 * @return for two classes, true if subclassInterface is superclassInterface or one
	 *         of its superclasses; for a class and a non-class, the result of a name
	 *         comparison; for two interfaces, the result of extendsInterface.
	 */
   public static boolean isSubtypeOf(Type subclassInterface, ReferenceType superclassInterface) {
		try {
			if (subclassInterface instanceof ClassType) {
				if (superclassInterface instanceof ClassType) {
					ClassType scur = (ClassType)superclassInterface;
					while (scur != null) {
						if (JdiHelper2.isSameType(subclassInterface, scur)) {
							return true;
						}
						scur = JdiHelper2.superclassOf(scur);
					}
					return false;
				}
				else {
					return JdiHelper2.typeName(subclassInterface).equals(strings[39]);
				}
			}
			else if (subclassInterface instanceof InterfaceType && superclassInterface instanceof InterfaceType) {
			    if (extendsInterface((InterfaceType)subclassInterface, (InterfaceType)superclassInterface)) {
			        return true;
			    }
			}
			return false;
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

   public static boolean isSameTopLevelClass(Type class1, Type class2) {
	   try {
		   if (JdiHelper2.isSameType(class1, class2)) {
			   return true;
		   }
	   }
	   catch(RuntimeException e) {
		   throw unwrap(e);
	   }
	   String class1Name = JdiHelper2.typeName(class1);
	   String class2Name = JdiHelper2.typeName(class2);
	   int n = class1Name.indexOf('$');
	   if (n > 0) {
	     class1Name = class1Name.substring(0, n);
	   }
	   n = class2Name.indexOf('$');
	   if (n > 0) {
	     class2Name = class2Name.substring(0, n);
	   }
	   return class1Name.equals(class2Name);
	  }

   public static String toJvmSignature(String s_type, boolean f_hasVarArgs) {
	 try {
	      // remove blanks and tabs
	      if (s_type.indexOf(' ') >= 0 || s_type.indexOf('\u0009') >= 0) {
	      	char[] newArr = new char[s_type.length()];
	      	int nc = 0;
	      	for (int i=0 ; i<s_type.length() ; i++) {
	      		char ch = s_type.charAt(i);
	      		if (ch != ' ' && ch != '\u0009') {
	      			newArr[nc++] = ch;
	      		}
	      	}
	      	s_type = new String(newArr, 0, nc);
	      }

	      String baseType;
	      int dim = 0;
	      int nb = s_type.indexOf('[');
	      baseType = nb < 0? s_type : s_type.substring(0, nb);
	      if (nb >= 0) {
	      	dim = (s_type.length()-nb)/2;
	      }
	      String sTypeJVMSig = SignatureParser.lookupReserved(baseType);
	      if (sTypeJVMSig != null) {
	      	baseType = sTypeJVMSig;
	   	}
	      else if (!f_hasVarArgs) {
	   	  baseType = baseType.replace('.', '/');
	   	}
	      StringBuilder s4Dim = new StringBuilder();
	      if (dim > 0) {
	      	s4Dim.append("".repeat(dim));
	      	if (sTypeJVMSig == null) {
	      		s4Dim.append("").append(baseType).append(';');
	      	}
	      	else {
	      		s4Dim.append(baseType);
	      	}
	      }
	      else {
	          if (sTypeJVMSig != null) {
	              s4Dim.append(baseType);
	          } else {
	              if (f_hasVarArgs) {
	                  s4Dim.append(baseType);
	              }
	              else {
	                  s4Dim.append("").append(baseType).append(';');
	              }
	          }
	      }
	      s_type = s4Dim.toString();
	      return s_type;
		}
		catch(RuntimeException exc) {
			throw unwrap(exc);
		}
	}

   private static boolean collectSupertypePath(ReferenceType typeInterface,
	   											   ReferenceType superTypeInterface,
												   List<? super ReferenceType> superTypes) {
		List<?> superClasses;
		if (typeInterface instanceof ClassType) {
			// the direct supertypes of a class: its interfaces when an interface is
			// searched, and its superclass
			List<Object> interfList = new ArrayList<Object>();
			try {
			    if (superTypeInterface instanceof InterfaceType) {
	              interfList.addAll(JdiHelper2.allInterfacesOf((ClassType)typeInterface));
			    }
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}

			ClassType suzper = JdiHelper2.superclassOf((ClassType)typeInterface);
			if (suzper != null) {
			    interfList.add(suzper);
			}

			superClasses = interfList;
		}
		else if (typeInterface instanceof InterfaceType) {
			superClasses = JdiHelper2.superinterfaces((InterfaceType)typeInterface);
			try {
				if (superClasses == null) {
					return false;
				}
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}
		}
		else {
			// neither a class nor an interface
			return false;
		}

		for (Object curOb : superClasses) {
			ReferenceType cur = (ReferenceType)curOb;
			try {
				if (JdiHelper2.isSameType(cur, superTypeInterface)) {
					superTypes.add(cur);
					return true;
				}
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}
			try {
				if (collectSupertypePath(cur, superTypeInterface, superTypes)) {
					superTypes.add(cur);
					return true;
				}
			}
			catch(RuntimeException exc) {
				throw unwrap(exc);
			}
		}
		return false;
	}

	private static String getPackageName(Type class1) {
		String class1Name = "";
		if (class1 != null) {
			class1Name = JdiHelper2.typeName(class1);
			int n = class1Name.lastIndexOf('.');
			if (n >= 0) {
			    class1Name = class1Name.substring(0, n);
			}
			else {
			    class1Name = "";
			}
		}
		return class1Name;
	}

	//----------------------------------------------------------------------
	// exception handling

	public static void logException(RuntimeException exc) {
		getShortMessage(exc);
	}

	public static String getShortMessage(RuntimeException exc) {
		return describeException(exc, MessageStyle.SHORT);
	}


	public static String getLongMessage(RuntimeException exc) {
		return describeException(exc, MessageStyle.LONG);
	}

	public static String getFullMessage(RuntimeException exc) {
		return describeException(exc, MessageStyle.FULL);
	}

	/**
	 * Describes a known JDI exception, or rethrows the exception.
	 * @param exc The exception being inspected.
	 * @param style SHORT for the short description, LONG for the long one, FULL for the
	 *              long one followed by details of the exception.
	 * @return The description of the exception.
	 * @throws RuntimeException if the exception is not a known JDI exception.
	 */
	private static String describeException(RuntimeException exc, MessageStyle style) {
		for (Iterator<MemberKey> it = exceptionNames.iterator() ; it.hasNext(); ) {
			MemberKey curExc = it.next();
			try {
				if (curExc.declaringClass.isInstance(exc)) {
					String baseExceptionText = style == MessageStyle.SHORT? curExc.memberName : curExc.signature;
					String fullExceptionText = style == MessageStyle.FULL?
						strings[42] + StackTraces.format(exc) :
						"";
					return baseExceptionText + fullExceptionText;
				}
			}
			catch(RuntimeException exc2) {
				throw unwrap(exc2);
			}
		}

		// An exception of no interest, rethrows it.
		throw exc;
	}

	private static RuntimeException unwrap(RuntimeException exc) {
		return exc;
	}

	private static char[] xorChars(String productKey) {
		char[] key = productKey.toCharArray();
		if (key.length < 2) {
			key[0] ^= '\u0051';
		}
		return key;
	}



	private static String xorWithKey(int decryptionKey, char[] enc) {
		char[] key = enc;
		int keyLength = decryptionKey;
		int charOffset = 0;
		int maxCharOffset = charOffset >= key.length? 0 : key.length;

		// each character is xored with the key and a value depending on its position
		while (maxCharOffset > charOffset) {
			int targetOffset = charOffset;
			int intValue = key[charOffset];
			int xorkey = keyLength;
			int byt = xorkey;
			switch((targetOffset) % 7) {
				 case 0:
					 byt ^= '\u007b';
					 break;
				 case 1:
					 byt ^= '\n';
					 break;
				 case 2:
					 byt ^= 'L';
					 break;
				 case 3:
					 byt ^= 'v';
					 break;
				 case 4:
					 byt ^= 'S';
					 break;
				 case 5:
					 byt ^= '\u0038';
					 break;
				 default:
					 byt ^= '\u0051';
					 break;
			}

			intValue ^= byt;

			key[targetOffset] = (char)intValue;
			charOffset++;
		}
		return new String(key).intern();
	}

	private static final String strings[];

	static {
		String intro_blocks[] = new String[62];
		int intro_b = 0;
		// two encoded parts: the first with key 118 and a first block of 22 characters,
		// the second with key 59 and a first block of 6 characters
		String intro = "";
		int intro_l = "".length();
		int division = 22;
		int xorkey = 118;
		boolean f_secondPart = false;
		int block = 0;
		while (true) {
			String curblock = intro.substring(block, block + division);
			intro_blocks[intro_b++] = xorWithKey(xorkey, xorChars(curblock));
			block += division;
			if (block < intro_l) {
				// every further block is preceded by its length
				division = (int)intro.charAt(block);
				block++;
			}
			else if (!f_secondPart) {
				f_secondPart = true;
				intro = "";
				intro_l = "".length();
				division = 6;
				xorkey = 59;
				block = 0;
			}
			else {
				break;
			}
		}
		strings = intro_blocks;

		exceptionNames = new ArrayList<MemberKey>(List.of(
				new MemberKey(ObjectCollectedException.class, 		strings[18], 	strings[21]),
				new MemberKey(ClassNotPreparedException.class, 		strings[16], 	strings[45]),
				new MemberKey(VMMismatchException.class,			strings[22], 	strings[12]),
				new MemberKey(VMDisconnectedException.class,		strings[13], 	strings[40]),
				new MemberKey(VMOutOfMemoryException.class,			strings[47], 	strings[49]),
				new MemberKey(InvalidStackFrameException.class,		strings[51], 	strings[0]),
				new MemberKey(InconsistentDebugInfoException.class,	strings[53], 	strings[54]),
				new MemberKey(NativeMethodException.class,			strings[14], 	strings[17]),
				new MemberKey(InvalidModuleException.class,			strings[31], 	strings[24])));
		// further exception classes are added only if they can be found
		Class optionalClass = ReflectUtil.findClass(strings[46],null);
		try {
			if(optionalClass != null) {
				exceptionNames.add(new MemberKey (optionalClass, strings[28], strings[56]));
			}
		}
		catch(RuntimeException e) {
			throw unwrap(e);
		}
		Class otherOptionalClass = ReflectUtil.findClass(strings[43],null);
		try {
			if(otherOptionalClass != null) {
				exceptionNames.add(new MemberKey(otherOptionalClass, 	strings[27], strings[25]));
			}
		}
		catch(RuntimeException e) {
			throw unwrap(e);
		}
		Class lastOptionalClass = ReflectUtil.findClass(strings[59],null);
		try {
			if(lastOptionalClass != null) {
				exceptionNames.add(new MemberKey(lastOptionalClass, 	strings[52], strings[44]));
			}
		}
		catch(RuntimeException e) {
			throw unwrap(e);
		}
	}

}
