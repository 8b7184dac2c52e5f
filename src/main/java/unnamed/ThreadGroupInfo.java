/*
 * Thread-tree node for one JDI thread group. The constructor reads the group's name and unique id
 * once through JdiHelper2 and builds the display text from them. Every getter and toString
 * therefore return those snapshot values. The parent link and index are kept exactly as the caller
 * supplied them.
 */
package unnamed;

import com.sun.jdi.ThreadGroupReference;

public final class ThreadGroupInfo implements ThreadTreeNode {
   private final ThreadGroupReference group;
   private final ThreadGroupInfo parent;
   private final String text;
   private final String name;
   private final long uniqueId;
   private final long index;
   private static final String separator = decrypt(83, xorChars(""));

   public ThreadGroupInfo(ThreadGroupReference group, ThreadGroupInfo parent, long index) {
      this.group = group;
      this.parent = parent;
      this.index = index;
      this.name = JdiHelper2.groupName(group);
      // Computed before text, which needs both the name and the id.
      this.uniqueId = JdiHelper2.uniqueId(group);
      String groupName = this.name;
      long id = this.uniqueId;
      // The id is appended as a decimal long after the separator; for name N and id 42 the text is
      // N, then the separator, then 42.
      this.text = groupName + separator + id + "";
   }

   public ThreadGroupReference getGroupReference() {
      return this.group;
   }

   @Override
   public ThreadTreeNode getParent() {
      // Returns the supplied parent group, widened to ThreadTreeNode.
      return this.parent;
   }

   @Override
   public String toString() {
      // Final snapshot; later changes to the group's name are not reflected here.
      return this.text;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public long getUniqueId() {
      return this.uniqueId;
   }

   @Override
   public long getIndex() {
      return this.index;
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 'l');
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
               mask = 43;
               break;
            case 1:
               mask = 78;
               break;
            case 2:
               mask = 65;
               break;
            case 3:
               mask = '\u007f';
               break;
            case 4:
               mask = 'r';
               break;
            case 5:
               mask = 'k';
               break;
            default:
               mask = 'l';
         }

         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }
}
