package unnamed;

import java.util.prefs.Preferences;

/** The program's stored settings (the user's preferences). */
public final class AppSettings2 {
   private static final AppSettings2 INSTANCE = new AppSettings2();

   final Preferences preferences = Preferences.userNodeForPackage(AppSettings2.class);

   public static AppSettings2 getInstance() {
      return INSTANCE;
   }
}
