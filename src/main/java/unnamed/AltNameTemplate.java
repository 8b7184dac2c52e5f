/*
 * Formats no name of its own: when a type is required it returns null, otherwise it returns the
 * caller's fallback text unchanged.
 */
package unnamed;

import java.io.File;

class AltNameTemplate extends NameTemplate {

	AltNameTemplate(String template) {
		super(template);
	}

	@Override
	public String format(boolean requireType, MemberInfo member, ProjectConfig autoNamer, boolean specialName, boolean qualified, boolean allowEmpty, String number, String fallback, File file, boolean uppercaseType, boolean optionalType) {
		return requireType ? null : fallback;
	}
}
