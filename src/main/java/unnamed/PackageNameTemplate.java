/*
 * Formats a member's name as the package name of the project item that QualifiedNameTemplate
 * picks.
 */
package unnamed;

import java.io.File;

class PackageNameTemplate extends QualifiedNameTemplate {

	PackageNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getPackageName();
	}
}
