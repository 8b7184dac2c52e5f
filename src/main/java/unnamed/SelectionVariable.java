/*
 * Resolves a variable to the config's current selection, or to null when exporting.
 */
package unnamed;

class SelectionVariable extends ValueResolverBase
{
  SelectionVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return (export ? null : config.selection);
  }
}
