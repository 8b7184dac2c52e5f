/*
 * Formats a member's name as the enclosing name of the project item that QualifiedNameTemplate
 * picks.
 */
package unnamed;

import java.io.File;

class EnclosingNameTemplate extends QualifiedNameTemplate {

	EnclosingNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getEnclosingName();
	}
}
