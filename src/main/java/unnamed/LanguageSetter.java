/*
 * Produces no value; instead sets its language as the member's owner, replacing any earlier owner.
 */
package unnamed;

class LanguageSetter extends ValueResolverBase
{
  private final Language language;

  LanguageSetter(String name, Language language)
  {
    super(name);
    this.language = language;
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    member.owner = language;
    return null;
  }
}
