/*
 * Base of the name templates. It holds the template text and an enabled flag, which is false
 * unless passed in. It declares format, which each subclass implements to produce a name for a
 * member.
 */
package unnamed;

import java.io.File;

abstract class NameTemplate {

	final String template;
	final boolean enabled;

	NameTemplate(String template) {
		this(template, false);
	}

	NameTemplate(String template, boolean enabled) {
		this.template = template;
		this.enabled = enabled;
	}

	public abstract String format(boolean requireType, MemberInfo member, ProjectConfig autoNamer, boolean specialName, boolean qualified, boolean allowEmpty, String number, String fallback, File file, boolean uppercaseType, boolean optionalType);
}
