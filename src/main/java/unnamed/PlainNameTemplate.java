/*
 * Sets bit 0x4 in the member's access flags, even when it then returns null because a type is
 * required; otherwise it returns the number text.
 */
package unnamed;

import java.io.File;

class PlainNameTemplate extends NameTemplate {

	PlainNameTemplate(String template) {
		super(template);
	}

	@Override
	public String format(boolean requireType, MemberInfo member, ProjectConfig autoNamer, boolean specialName, boolean qualified, boolean allowEmpty, String number, String fallback, File file, boolean uppercaseType, boolean optionalType) {
		member.accessFlags |= 0x4;
		return requireType ? null : number;
	}
}
