/*
 * Resolves a variable to ProjectConfig's static version, or to null when exporting.
 */
package unnamed;

class VersionVariable extends ValueResolverBase
{
  VersionVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : ProjectConfig.version);
  }
}
