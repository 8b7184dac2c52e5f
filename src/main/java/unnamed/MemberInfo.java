package unnamed;

public final class MemberInfo {

	MemberOwner owner;
	MemberContainer container;
	String signature;
	String name;
	int accessFlags;
	int extraFlags;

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
		return (accessFlags & 0x4) != 0;
	}
}
