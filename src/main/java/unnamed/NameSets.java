/*
 * Two mutable hash sets, initially empty, for blocked and allowed names.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

class NameSets {
	final Collection<String> blockedNames = new HashSet<>();
	final Collection<String> allowedNames = new HashSet<>();
}
