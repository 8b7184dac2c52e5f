package unnamed;

/** A value in an XML document that is missing or not what it must be. */
public class XmlValueException extends Exception {
   public XmlValueException(String message) {
      super(message);
   }
}
