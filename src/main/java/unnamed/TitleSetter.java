/*
 * Produces no value; instead writes its fixed title into the member's signature field.
 */
package unnamed;

class TitleSetter extends ValueResolverBase
{
  private final String title;

  TitleSetter(String name, String title)
  {
    super(name);
    this.title = title;
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    member.signature = title;
    return null;
  }
}
