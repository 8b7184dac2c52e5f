/*
 * Returns a new HashSet of elements in exactly one of the inputs, without modifying either input.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Utilities für Sets.
 * 
 */
public class SetUtils {
  public static <T> Set<T> symmetricDifference( final Set<? extends T> set, final Collection<? extends T> others ) {
    final Set<T> result = new HashSet<T>( set );
    result.addAll( others );

    final Set<T> intersect = new HashSet<T>( set );
    intersect.retainAll( others );
    // For example, {1,2} and [2,3] give a union of {1,2,3} and an intersection of {2}, so the
    // result is {1,3}.
    result.removeAll( intersect );

    return result;
  }
}
