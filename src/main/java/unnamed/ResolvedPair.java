/*
 * Pairs an AssignVariablesAction with an EvalAction, both fixed at construction.
 */
package unnamed;

class ResolvedPair {
	final AssignVariablesAction first;
	final EvalAction second;
	
	ResolvedPair(AssignVariablesAction first, EvalAction second) {
		this.first = first;
		this.second = second;
	}
}
