/*
 * Resolves a variable to the config's project name, or to null when exporting.
 */
package unnamed;

class ProjectNameVariable extends ValueResolverBase
{
  ProjectNameVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : config.projectName);
  }
}
