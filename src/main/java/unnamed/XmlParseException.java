package unnamed;

/** An XML document that does not have the expected form. */
public class XmlParseException extends Exception {
   public XmlParseException(String message) {
      super(message);
   }
}
