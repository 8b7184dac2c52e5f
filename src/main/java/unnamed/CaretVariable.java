/*
 * Resolves a variable to the config's caret value, or to null when exporting.
 */
package unnamed;

class CaretVariable extends ValueResolverBase
{
  CaretVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : config.caret);
  }
}
