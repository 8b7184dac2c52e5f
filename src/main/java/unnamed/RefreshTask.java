/*
 * Queued unit of debug work. When run, it forwards its stored arguments unchanged to the session's
 * refreshNode, together with the context it is given. All inputs are fixed at construction, so one
 * task always repeats the same refresh.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

class RefreshTask implements DebugTask {
   final ChangeList node;
   final ChangeList nodeCopy;
   final ChangeNotifier notifier;
   final boolean childrenOnly;
   final boolean reset;
   final DebugSession2 session;
   private static final String description = decrypt(29, xorChars(""));

   RefreshTask(DebugSession2 session, ChangeList node, ChangeList nodeCopy, ChangeNotifier notifier, boolean childrenOnly, boolean reset) {
      this.session = session;
      this.node = node;
      this.nodeCopy = nodeCopy;
      this.notifier = notifier;
      this.childrenOnly = childrenOnly;
      this.reset = reset;
   }

   @Override
   public boolean execute(DebugContext context) {
      // childrenOnly and reset are passed through as-is; refreshNode interprets them.
      this.session.refreshNode(context, this.node, this.nodeCopy, this.notifier, this.childrenOnly, this.reset);
      // Reports true whatever refreshNode did.
      return true;
   }

   @Override
   public String toString() {
      // Returns one static label shared by every instance, decoded once at class load.
      return description;
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         // Only strings shorter than two chars have their char flipped before decrypt.
         chars[0] = (char)(chars[0] ^ ')');
      }

      return chars;
   }

   private static String decrypt(int seed, char[] chars) {
      int length = chars.length;
      int pos = 0;
      int key = seed;

      while(length > pos) {
         char[] array = chars;
         int keyValue = key;
         int slot = pos;
         char c = array[slot];
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 25;
               break;
            case 1:
               mask = 29;
               break;
            case 2:
               mask = 115;
               break;
            case 3:
               mask = 118;
               break;
            case 4:
               mask = 30;
               break;
            case 5:
               mask = 92;
               break;
            default:
               mask = 41;
         }

         // Each char is XORed with the seed and with a mask chosen by position modulo 7.
         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }
}
