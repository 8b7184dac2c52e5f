/*
 * Serves as the cache key for resolved type parameters, combining the argument list with a source
 * and a target ReferenceType. Two keys match when each part is either null in both or equal in
 * both. Types are compared through JdiHelper2.isSameType and args through List.equals.
 */
package unnamed;

import com.sun.jdi.ReferenceType;

import java.util.List;

class ResolverKey
{
    ResolverKey(List<String> args, ReferenceType type, ReferenceType targetType)
    {
        // The list is stored as given, so changing it while the key sits in a HashMap would break
        // later lookups.
        this.args = args;
        this.type = type;
        this.targetType = targetType;
    }
    @Override
    public boolean equals(Object other)
    {
        ResolverKey key;

        if (!(other instanceof ResolverKey))
            return false;
        key = (ResolverKey)other;
        return
        ((targetType == null) == (key.targetType == null))
        && ((type == null) == (key.type == null))
        && ((args == null) == (key.args == null))
        && ((targetType == null) || JdiHelper2.isSameType(key.targetType, targetType))
        && ((type == null) || JdiHelper2.isSameType(key.type, type))
        && ((args == null) || args.equals(key.args));
    }
    @Override
    public int hashCode()
    {
        // Each part gets its own weight, so swapping type and targetType usually changes the hash.
        // Null parts add 0: a key with only a type whose hash is 2 gives 20062.
        return ((args == null) ? 0 : args.hashCode())
        + ((type == null) ? 0 : 10031 * type.hashCode())
        + ((targetType == null) ? 0 : 7892 * targetType.hashCode());
    }
    private final List<String> args;
    private final ReferenceType type;
    private final ReferenceType targetType;
}
