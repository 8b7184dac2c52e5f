/*
 * Formats a project item as package, dot and simple name, so "a.b" and "C" give "a.b.C"; an empty
 * package gives the simple name alone.
 */
package unnamed;

import java.io.File;

class FullNameTemplate extends QualifiedNameTemplate {

	FullNameTemplate(String template) {
		super(template);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return (!"".equals(clItem.getPackageName()) ? clItem.getPackageName() + '.' : "") + clItem.getSimpleName();
	}
}
