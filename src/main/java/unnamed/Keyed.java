package unnamed;

/**
 * Something identified within its owner: the owner, a base name, a serial number and an offset. The debugger's trees
 * name the same as parent, key and id; each implementer gives one of the two forms, the other follows from it.
 */
public interface Keyed {
   default Keyed getOwner() {
      return null;
   }

   default String getBaseName() {
      return null;
   }

   default long getSerial() {
      return 0;
   }

   default long getOffset() {
      return 0;
   }

   default Keyed getParent() {
      return getOwner();
   }

   default String getKey() {
      return getBaseName();
   }

   default long getId() {
      return getSerial();
   }

   default long getParentId() {
      return getParent() == null ? 0 : getParent().getId();
   }
}
