package unnamed;

import com.sun.jdi.ObjectReference;
import com.sun.jdi.ThreadReference;

import java.util.List;

public final class ThreadInfo2 implements ThreadNode {
   private final ThreadReference thread;
   private ThreadGroupInfo group;
   private String name;
   private String text;
   private boolean noFrames;
   private final long uniqueId;
   private final long index;
   private final boolean daemon;
   private static final String[] strings;

   public ThreadInfo2(ThreadReference thread, long index) {
      this.thread = thread;
      this.index = index;
      this.uniqueId = JdiHelper2.uniqueId(this.thread);
      this.daemon = JdiHelper2.isDaemon(this.thread);
   }

   private static String describeStatus(ThreadReference thread) {
      int status = JdiHelper2.status(thread);
      if (status == 0) {
         return strings[12];
      } else if (status == 1) {
         return strings[11];
      } else if (status == 2) {
         return strings[7];
      } else if (status == 3) {
         return strings[0];
      } else if (status == 4) {
         return strings[6];
      } else {
         return status == 5 ? strings[5] : strings[8];
      }
   }

   private static String describeMonitors(ThreadReference thread) {
      List owned = JdiHelper2.ownedMonitors(thread);
      if (owned.isEmpty()) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();

         for(int j = 0; j < owned.size(); ++j) {
            ObjectReference member = (ObjectReference)owned.get(j);
            if (j > 0) {
               builder.append(" ");
            }

            builder.append(JdiHelper2.uniqueId(member));
         }

         ObjectReference contended = JdiHelper2.contendedMonitor(thread);
         if (contended != null) {
            builder.append(strings[4]);
            builder.append(JdiHelper2.uniqueId(contended));
            builder.append("");
         }

         if (builder.length() > 0) {
            return strings[1] + builder;
         } else {
            return "";
         }
      }
   }

   public ThreadReference getThreadReference() {
      return this.thread;
   }

   @Override
   public ThreadTreeNode getParent() {
      return this.group;
   }

   @Override
   public boolean hasNoFrames() {
      return this.noFrames;
   }

   @Override
   public String toString() {
      return this.text;
   }

   // Rebuilds the display text; returns true if it changed.
   public boolean update(ThreadGroupInfo group, FrameList frames, SuspendPolicy suspendPolicy, boolean isWaiting, boolean isSleeping) {
      this.noFrames = frames == null || frames.size() <= 0;
      this.group = group;
      this.name = JdiHelper2.threadName(this.thread);
      StringBuilder builder = new StringBuilder(this.name);
      String[] labels = strings;
      builder.append(labels[13]);
      builder.append(this.uniqueId);
      builder.append(')');
      builder.append(labels[9]);
      builder.append(describeStatus(this.thread));
      builder.append("");
      if (!this.noFrames) {
         if (suspendPolicy != null && suspendPolicy != SuspendPolicy.NOT_SUSPENDED_BY_EVENT) {
            builder.append(labels[14]);
            builder.append(suspendPolicy);
            builder.append("");
         } else if (JdiHelper2.isSuspended(this.thread)) {
            builder.append(strings[2]);
         } else {
            builder.append(strings[15]);
         }
      } else if (isWaiting) {
         builder.append(strings[10]);
      } else if (isSleeping) {
         builder.append(strings[3]);
      }

      String members = describeMonitors(this.thread);
      if (!members.isEmpty()) {
         builder.append(" ");
         builder.append(members);
      }

      String newText = builder.toString();
      boolean changed = !newText.equals(this.text);
      this.text = newText;
      return changed;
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
   public boolean isDaemon() {
      return this.daemon;
   }

   @Override
   public long getIndex() {
      return this.index;
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ '"');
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
               mask = 16;
               break;
            case 1:
               mask = 94;
               break;
            case 2:
               mask = 64;
               break;
            case 3:
               mask = 90;
               break;
            case 4:
               mask = 10;
               break;
            case 5:
               mask = 21;
               break;
            default:
               mask = 34;
         }

         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }

   // Decodes the string table.
   static {
      String[] table = new String[16];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0012';
      int pos = -1;

      outer:
      while(true) {
         int key = 4;
         pos++;
         String chunk = packed.substring(pos, pos + chunkLength);
         int state = -1;

         while(true) {
            String decoded = decrypt(key, xorChars(chunk));
            switch (state) {
               case 0:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     break;
                  }

                  strings = table;
                  break outer;
               default:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     continue outer;
                  }

                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0002';
                  pos = -1;
                  break;
            }

            key = 65;
            pos++;
            chunk = packed.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }
}
