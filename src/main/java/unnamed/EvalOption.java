package unnamed;

/** Options of an evaluation. */
public enum EvalOption {
   /** Load classes that the expression names and that are not loaded yet. */
   FORCE_CLASS_LOADING
}
