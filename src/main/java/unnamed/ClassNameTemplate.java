/*
 * Formats a member's name as the simple name of the project item that QualifiedNameTemplate picks.
 */
package unnamed;

import java.io.File;

class ClassNameTemplate extends QualifiedNameTemplate {

	ClassNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getSimpleName();
	}
}
