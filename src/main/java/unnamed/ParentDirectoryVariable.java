/*
 * Resolves a variable to the absolute path of the folder holding the config's document file. It
 * gives null when exporting, or when there is no document, no file or no parent.
 */
package unnamed;

import java.io.File;

class ParentDirectoryVariable extends ValueResolverBase
{
  ParentDirectoryVariable(String name, boolean isProjectPath)
  {
    super(name, isProjectPath);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    if (export || (config.document == null))
      return null;
    final File file = config.document.getFile();
    if (file == null)
      return null;
    var parent = file.getParentFile();
    return (parent == null ? null : parent.getAbsolutePath());
  }
}
