package unnamed;

/** Told of each class file a ClasspathWalker finds, and of the errors on the way. */
public interface ClassEntryListener {
   void onEntry(String classFileName, String packageName, String sourceId, ClassLoader loader);

   void onError(String[] lines);
}
