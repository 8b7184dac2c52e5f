/*
 * Formats a member's name as the declaring name of the project item that QualifiedNameTemplate
 * picks.
 */
package unnamed;

import java.io.File;

class DeclaringNameTemplate extends QualifiedNameTemplate {

	DeclaringNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getDeclaringName();
	}
}
