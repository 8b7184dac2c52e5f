package unnamed;

/** Options of FileUtils.writeText. */
public enum WriteOption {
   /** Write the charset's byte order mark first. */
   BOM,
   /** Read the file back and compare. */
   CHECK,
   /** Say where the read-back file differs. */
   DETAIL_CHECK,
   /** The user asked for this save. */
   USER_SAVE
}
