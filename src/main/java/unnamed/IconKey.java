package unnamed;

/** The icons of window buttons and tree nodes. */
public enum IconKey {
   ACTIVE_PROJECT,
   ALWAYS_ON_TOP,
   ENTER,
   ESCAPE,
   HIDE_SUBVIEWER,
   NOT_ALWAYS_ON_TOP,
   OBJECT,
   PRIMITIVE,
   PROJECT,
   SHOW_SUBVIEWER,
   STOPPED_THREAD,
   STOPPED_VIRTUAL_THREAD,
   THREAD,
   THREAD_GROUP,
   UML,
   VIRTUAL_THREAD
}
