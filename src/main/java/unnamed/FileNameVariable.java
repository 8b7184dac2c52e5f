/*
 * Resolves a variable to the config's file name, or to null when exporting.
 */
package unnamed;

class FileNameVariable extends ValueResolverBase
{
  FileNameVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : config.fileName);
  }
}
