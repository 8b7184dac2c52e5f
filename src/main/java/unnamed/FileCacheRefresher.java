package unnamed;

/** Forgets what was fetched of files, so that it is fetched again. */
public final class FileCacheRefresher {
   private FileCacheRefresher() {
   }

   public static void refresh() {
      FileIcons.cache.clear();
   }
}
