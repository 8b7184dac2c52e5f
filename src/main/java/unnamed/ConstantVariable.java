/*
 * Resolves to one fixed string every time, ignoring the export flag, the member and the config.
 */
package unnamed;

class ConstantVariable extends ValueResolverBase
{
  private final String constant;

  /**
   * This form uses the variable's own name as its constant value.
   */
  ConstantVariable(String name)
  {
    super(name);
    constant = name;
  }

  ConstantVariable(String name, String constant)
  {
    super(name);
    this.constant = constant;
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    return constant;
  }
}
