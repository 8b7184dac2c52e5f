package solsavo.viewer.presentation;

/** A rule of the confidence tables: its test (a pattern, compared as the test type says) and its weight's index. */
public class TestAndIndex {
   public final String test;
   public final TestType type;
   public final int index;

   public TestAndIndex(String test, int index) {
      this(test, null, index);
   }

   public TestAndIndex(String test, TestType type, int index) {
      this.test = test;
      this.type = type;
      this.index = index;
   }
}
