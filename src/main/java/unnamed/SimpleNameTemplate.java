/*
 * Formats a member's name as the simple name of the picked project item, the same result as
 * ClassNameTemplate.
 */
package unnamed;

import java.io.File;

class SimpleNameTemplate extends QualifiedNameTemplate {

	SimpleNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getSimpleName();
	}
}
