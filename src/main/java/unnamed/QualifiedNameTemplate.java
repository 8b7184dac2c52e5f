/*
 * Picks the configuration's item by the first flag that is set. qualified takes declaringItem and
 * sets 0x8, specialName takes alternateItem and sets 0x3, and allowEmpty takes enclosingItem. With
 * none set, it takes item and sets 0x1. It then hands the item to the subclass's formatName, or
 * returns null when a type is required, after the flags have already changed.
 */
package unnamed;

import java.io.File;

abstract class QualifiedNameTemplate extends NameTemplate {

	QualifiedNameTemplate(String template) {
		super(template);
	}

	QualifiedNameTemplate(String template, boolean enabled) {
		super(template, enabled);
	}

	@Override
	public String format(boolean requireType, MemberInfo member, ProjectConfig autoNamer, boolean specialName, boolean qualified, boolean allowEmpty, String number, String fallback, File file, boolean uppercaseType, boolean optionalType) {
		ProjectItem clItem;
		if (qualified) {
			member.accessFlags |= 0x8;
			clItem = autoNamer.declaringItem;
		} else if (specialName) {
			member.accessFlags |= 0x3;
			clItem = autoNamer.alternateItem;
		} else if (allowEmpty) {
			clItem = autoNamer.enclosingItem;
			// Only this branch checks for null. A missing enclosing item skips formatName and
			// returns null or an empty literal.
			if (clItem == null) {
				return requireType ? null : "";
			}
		} else {
			member.accessFlags |= 0x1;
			clItem = autoNamer.item;
		}
		if (requireType) {
			return null;
		}
		return formatName(clItem, file, uppercaseType);
	}

	public abstract String formatName(ProjectItem clItem, File file, boolean uppercaseType);
}
