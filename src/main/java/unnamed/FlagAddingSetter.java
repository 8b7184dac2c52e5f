/*
 * Produces no value; instead ORs its fixed flags into the member's extra flags, so repeating a
 * call changes nothing more.
 */
package unnamed;

class FlagAddingSetter extends ValueResolverBase
{
  private final int flags;

  FlagAddingSetter(String name, int flags)
  {
    super(name);
    this.flags = flags;
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    member.extraFlags |= flags;
    return null;
  }
}
