/*
 * Formats the picked project item as its type name; the enabled flag is passed in through the
 * constructor.
 */
package unnamed;

import java.io.File;

class TypeNameTemplate extends QualifiedNameTemplate {

	TypeNameTemplate(String template, boolean enabled) {
		super(template, enabled);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getTypeName();
	}
}
