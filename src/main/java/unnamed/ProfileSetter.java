/*
 * Produces no value; instead stores its profile in the member's container field, replacing any
 * earlier value.
 */
package unnamed;

class ProfileSetter extends ValueResolverBase
{
  private final Profile profile;

  ProfileSetter(String name, Profile profile)
  {
    super(name);
    this.profile = profile;
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    member.container = profile;
    return null;
  }
}
