package unnamed;

/**
 * A method signature record of a signature list: the signature, its display text (from
 * MethodListDialog.splitSignature) and whether it is on. Records are equal when their signatures are; they sort by
 * display text.
 */
public class Record implements RowItem, Comparable<Record> {
   public final String signature;
   public final String displayText;
   public boolean enabled = true;

   public Record(String signature) throws RecordParseException {
      this.signature = signature.trim();
      displayText = MethodListDialog.splitSignature(this.signature)[0];
   }

   public Record(Record record) {
      signature = record.signature;
      displayText = record.displayText;
      enabled = record.enabled;
   }

   @Override
   public boolean isEnabled() {
      return enabled;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public String getDisplayText() {
      return displayText;
   }

   @Override
   public int compareTo(Record other) {
      return displayText.compareTo(other.displayText);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof Record && ((Record) o).signature.equals(signature);
   }

   @Override
   public int hashCode() {
      return signature.hashCode();
   }

   @Override
   public String toString() {
      return displayText;
   }
}
