package unnamed;

/** Something identified within its owner: the owner, a base name, a serial number and an offset. */
public interface Keyed {
   Keyed getOwner();

   String getBaseName();

   long getSerial();

   long getOffset();
}
