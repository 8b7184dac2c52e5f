/*
 * Resolves a variable to the workspace working directory plus a trailing slash, e.g. /work becomes
 * /work/; export or an empty path gives null.
 */
package unnamed;

class WorkingDirectoryVariable extends ValueResolverBase
{
  WorkingDirectoryVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    if (export)
      return null;
    String path = AppContext.getWorkspace().getWorkingDirectory();
    return (path.isEmpty() ? null : path + "/");
  }
}
