/*
 * Resolves a variable to ProjectConfig's session id, or to null when exporting.
 */
package unnamed;

class SessionIdVariable extends ValueResolverBase
{
  SessionIdVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : ProjectConfig.sessionId());
  }
}
