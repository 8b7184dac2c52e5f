package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MemberInfo implements Comparable<MemberInfo> {

	MemberOwner owner;
	MemberContainer container;
	String signature;
	String name;
	int accessFlags;
	int extraFlags;

	/** extraFlags: the member is deprecated. */
	static final int DEPRECATED = 1;

	MemberInfo() {
	}

	public MemberOwner getOwner() {
		return owner;
	}

	public MemberContainer getContainer() {
		return container;
	}

	public String getSignature() {
		return signature;
	}

	public String getName() {
		return name;
	}

	public boolean hasFlag(int flag) {
		return (extraFlags & flag) != 0;
	}

	public boolean isPublic() {
		return (accessFlags & 0x1) != 0;
	}

	public boolean isPrivate() {
		return (accessFlags & 0x2) != 0;
	}

	public boolean isStatic() {
		return (accessFlags & 0x8) != 0;
	}

	public boolean isFinal() {
		return (accessFlags & 0x10) != 0;
	}

	// As a member the invoke dialog lists: signature is a JVM descriptor, with the generic type parameters
	// ("<T:...>") in front when it has some; the constructor's name is "<init>".

	/** Orders by name, then by signature. */
	@Override
	public int compareTo(MemberInfo other) {
		int result = CharArrays.compare(name, other.name);
		return result != 0 ? result : signature.compareTo(other.signature);
	}

	/** Orders by declaring class, then by name. */
	public int compareSecondary(MemberInfo other) {
		int result = CharArrays.compare(declaringClass(), other.declaringClass());
		return result != 0 ? result : CharArrays.compare(name, other.name);
	}

	/** Orders public members first, then by the number of parameters. */
	public int compareDefault(MemberInfo other) {
		int result = Boolean.compare(!isPublic(), !other.isPublic());
		return result != 0 ? result : Integer.compare(parameterCount(), other.parameterCount());
	}

	public String declaringClass() {
		return owner == null ? "" : owner.getName();
	}

	/** The source file the declaring class was compiled from, or null. */
	public String sourceFile() {
		return container == null ? null : container.getSourceFile();
	}

	/** What members overriding each other share: the name and the parameters. */
	public String key() {
		return name + signature.substring(signature.indexOf('('), signature.indexOf(')') + 1);
	}

	/** The name with the parameter types, as "name(int, String)". */
	public String getDisplayName() {
		StringBuilder text = new StringBuilder(name).append('(');
		for (int i = 0; i < parameterCount(); i++) {
			text.append(i > 0 ? ", " : "").append(parameter(i).getName());
		}
		return text.append(')').toString();
	}

	public String returnType() {
		return typeNames(signature.substring(signature.indexOf(')') + 1)).get(0);
	}

	public boolean isDeprecated() {
		return hasFlag(DEPRECATED);
	}

	/** Whether calling it runs a program (a static main(String[])), which the user confirms first. */
	public boolean requiresConfirm() {
		return isStatic() && name.equals("main") && signature.endsWith("([Ljava/lang/String;)V");
	}

	/** Whether its result can be kept under a name: when it has one. */
	public boolean supportsRemember() {
		return !returnType().equals("void");
	}

	/** Whether it can be called from a scope: 0 public members only, 1 all but private ones, 2 all. */
	public boolean matchesScope(int scope) {
		return isPublic() || scope >= 2 || scope == 1 && !isPrivate();
	}

	/** Whether it passes a filter: 0 all, 1 static members, 2 instance members. */
	public boolean matchesFilter(int filter) {
		return filter == 0 || (filter == 1) == isStatic();
	}

	/** The number of its generic type parameters. */
	public int argumentCount() {
		return typeParameters().size();
	}

	public TypeParam argument(int index) {
		return new TypeParam(typeParameters().get(index), "", "");
	}

	public int parameterCount() {
		return parameterTypes().size();
	}

	/** The parameter, named by its type. */
	public TypeParam parameter(int index) {
		return new TypeParam(parameterTypes().get(index), "", "");
	}

	private List<String> parameterTypes() {
		return typeNames(signature.substring(signature.indexOf('(') + 1, signature.indexOf(')')));
	}

	private List<String> typeParameters() {
		List<String> names = new ArrayList<>();
		if (signature.startsWith("<")) {
			int depth = 0;
			int start = 1;
			for (int i = 1; depth >= 0 && i < signature.length(); i++) {
				char c = signature.charAt(i);
				if (c == ':' && depth == 0 && start >= 0) {
					names.add(signature.substring(start, i));
					start = -1;
				} else if (c == '<') {
					depth++;
				} else if (c == '>') {
					depth--;
				} else if (c == ';' && depth == 0) {
					start = i + 1;
				}
			}
		}
		return names;
	}

	/** The Java names of the types in a run of descriptors. */
	private static List<String> typeNames(String descriptors) {
		List<String> names = new ArrayList<>();
		int i = 0;
		while (i < descriptors.length()) {
			int dims = 0;
			while (descriptors.charAt(i) == '[') {
				dims++;
				i++;
			}
			char c = descriptors.charAt(i);
			String type;
			if (c == 'L' || c == 'T') {
				int depth = 0;
				int end = i;
				while (descriptors.charAt(end) != ';' || depth > 0) {
					depth += descriptors.charAt(end) == '<' ? 1 : descriptors.charAt(end) == '>' ? -1 : 0;
					end++;
				}
				type = descriptors.substring(i + 1, end).replaceAll("<.*>", "").replace('/', '.');
				i = end + 1;
			} else {
				type = PRIMITIVES[PRIMITIVE_CODES.indexOf(c)];
				i++;
			}
			names.add(type.substring(type.lastIndexOf('.') + 1) + "[]".repeat(dims));
		}
		return names;
	}

	private static final String PRIMITIVE_CODES = "ZBCSIJFDV";
	private static final String[] PRIMITIVES = { "boolean", "byte", "char", "short", "int", "long", "float", "double",
			"void" };
}
