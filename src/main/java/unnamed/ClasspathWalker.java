/*
 * Scans each classpath entry, a folder or a jar, for files ending in the suffix and reports each
 * to a ClassEntryListener, with its package and a class loader made for that entry. Folders are
 * walked recursively and jars entry by entry. Read failures go to onError, and the walk moves on
 * to the next entry.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Finds the class files of jars and class folders. */
public final class ClasspathWalker {
   private ClasspathWalker() {
   }

   /**
    * Tells the listener of each class file whose name ends with the suffix: its file name, its package (null for the
    * default package), the entry it is in, and a loader over that entry.
    */
   public static void walk(Iterable<? extends ClasspathEntry> entries, ClassEntryListener listener, String suffix) {
      for (ClasspathEntry entry : entries) {
         ClassLoader loader;
         try {
            // Each entry gets its own loader over just that file, with this class's loader as
            // parent.
            loader = new URLClassLoader(new URL[] { entry.file.toURI().toURL() }, ClasspathWalker.class.getClassLoader());
         } catch (MalformedURLException e) {
            listener.onError(new String[] { "Cannot read " + entry, e.getMessage() });
            // An entry whose path gives no URL is reported and skipped.
            continue;
         }
         if (entry.file.isDirectory()) {
            // Files directly in the folder are in the default package, hence null.
            walkFolder(entry.file, null, entry, loader, listener, suffix);
         } else {
            try (JarFile jar = new JarFile(entry.file)) {
               for (Enumeration<JarEntry> files = jar.entries(); files.hasMoreElements();) {
                  String path = files.nextElement().getName();
                  if (path.endsWith(suffix)) {
                     // With "a/b/C.class", slash is 3, giving package "a.b" and name "C.class";
                     // with no slash it is -1, so the name is the whole path and the package is
                     // null.
                     int slash = path.lastIndexOf('/');
                     String pkg = slash < 0 ? null : path.substring(0, slash).replace('/', '.');
                     listener.onEntry(path.substring(slash + 1), pkg, entry.toString(), loader);
                  }
               }
            } catch (IOException e) {
               listener.onError(new String[] { "Cannot read " + entry, e.getMessage() });
            }
         }
      }
   }

   private static void walkFolder(File folder, String pkg, ClasspathEntry entry, ClassLoader loader,
         ClassEntryListener listener, String suffix) {
      File[] files = folder.listFiles();
      // listFiles gives null when the folder cannot be listed; it is then passed over without an
      // error.
      if (files == null) {
         return;
      }
      for (File file : files) {
         if (file.isDirectory()) {
            // Each subfolder adds its name to the package, so x/y gives "x.y".
            walkFolder(file, pkg == null ? file.getName() : pkg + "." + file.getName(), entry, loader, listener, suffix);
         } else if (file.getName().endsWith(suffix)) {
            listener.onEntry(file.getName(), pkg, entry.toString(), loader);
         }
      }
   }
}
