package unnamed;

/** Hears the events of an open file: its members, and changes of the file. */
public interface DocumentEventListener {
   void onMembersEvent(NamedMembersEvent event);

   void onFileEvent(FileEvent event);
}
