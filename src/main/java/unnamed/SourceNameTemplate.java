/*
 * Formats the picked project item as its source name; unlike most of these templates, its
 * constructor takes the enabled flag.
 */
package unnamed;

import java.io.File;

class SourceNameTemplate extends QualifiedNameTemplate {

	SourceNameTemplate(String template, boolean enabled) {
		super(template, enabled);
	}

	@Override
	public String formatName(ProjectItem clItem, File file, boolean uppercaseType) {
		return clItem.getSourceName();
	}
}
