package unnamed;

class MemberEntry {
	String signature;
	String name;
	int modifiers;
}
