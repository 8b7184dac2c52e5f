/*
 * Stand-in for the program's native library (name order): a Java replacement that orders names naturally,
 * runs of digits by their number and the rest ignoring case.
 */
package nativ;

public final class NativeStringCompare {
   private NativeStringCompare() {
   }

   public static boolean isAvailable() {
      return true;
   }

   public static int compare(String a, String b) {
      int i = 0;
      int j = 0;
      while (i < a.length() && j < b.length()) {
         char x = a.charAt(i);
         char y = b.charAt(j);
         if (Character.isDigit(x) && Character.isDigit(y)) {
            int endA = i;
            int endB = j;
            while (endA < a.length() && Character.isDigit(a.charAt(endA))) {
               endA++;
            }
            while (endB < b.length() && Character.isDigit(b.charAt(endB))) {
               endB++;
            }
            String numberA = a.substring(i, endA).replaceFirst("^0+(?=.)", "");
            String numberB = b.substring(j, endB).replaceFirst("^0+(?=.)", "");
            int result = numberA.length() != numberB.length() ? numberA.length() - numberB.length()
                  : numberA.compareTo(numberB);
            if (result != 0) {
               return result;
            }
            i = endA;
            j = endB;
         } else {
            int result = Character.compare(Character.toLowerCase(x), Character.toLowerCase(y));
            if (result != 0) {
               return result;
            }
            i++;
            j++;
         }
      }
      return (a.length() - i) - (b.length() - j);
   }
}
