package solsavo.viewer.presentation;

/** How a confidence rule tests a value. */
public enum TestType {
   EQ
}
