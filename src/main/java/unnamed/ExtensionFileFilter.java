package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/** Accepts folders and files with one of its extensions; no extensions accepts all files. */
public class ExtensionFileFilter extends FileFilter {
   private final List<String> extensions = new ArrayList<>();
   private final String description;

   public ExtensionFileFilter(String extensions, String description) {
      this.description = description;
      setExtensions(extensions);
   }

   /** Takes extensions separated by blanks, commas or semicolons, with or without "*" and ".". */
   public void setExtensions(String text) {
      extensions.clear();
      for (String part : text.split("[\\s,;]+")) {
         String extension = part.replace("*", "");
         if (!extension.isEmpty()) {
            extensions.add(extension.startsWith(".") ? extension : "." + extension);
         }
      }
   }

   public Iterable<String> getExtensions() {
      return extensions;
   }

   @Override
   public boolean accept(File file) {
      if (file.isDirectory() || extensions.isEmpty()) {
         return true;
      }
      String name = file.getName().toLowerCase(Locale.ROOT);
      for (String extension : extensions) {
         if (name.endsWith(extension.toLowerCase(Locale.ROOT))) {
            return true;
         }
      }
      return false;
   }

   @Override
   public String getDescription() {
      return description;
   }

   /** The filter of a language's files by its slot; -1 all files, -2 the files of every language. */
   public static ExtensionFileFilter create(int language) {
      if (language == -1) {
         return new ExtensionFileFilter("", "All files");
      }
      if (language == -2) {
         StringBuilder all = new StringBuilder();
         for (AbstractLanguage l : LanguageRegistry.languages) {
            if (l != null && l.extension != null) {
               all.append(l.extension).append(' ');
            }
         }
         return new ExtensionFileFilter(all.toString(), "All languages");
      }
      AbstractLanguage l = LanguageRegistry.languages[language];
      return l == null || l.extension == null ? create(-1) : new ExtensionFileFilter(l.extension, l.displayName);
   }

   /** The same filter, its description naming the extensions. */
   public static ExtensionFileFilter createWide(int language) {
      ExtensionFileFilter filter = create(language);
      return new ExtensionFileFilter(String.join(" ", filter.extensions),
            filter.description + " (" + String.join(", ", filter.extensions) + ")");
   }

   public static ExtensionFileFilter getFilter(int language) {
      return create(language);
   }
}
