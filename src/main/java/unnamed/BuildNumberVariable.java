/*
 * Resolves a variable to ProjectConfig's static build number, or to null when exporting.
 */
package unnamed;

class BuildNumberVariable extends ValueResolverBase
{
  BuildNumberVariable(String name, boolean isProjectPath)
  {
    super(name, isProjectPath);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : ProjectConfig.buildNumber);
  }
}
