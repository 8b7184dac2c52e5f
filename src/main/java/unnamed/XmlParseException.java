package unnamed;

/** An XML document that does not have the expected form: a value the document lacks or gets wrong. */
public class XmlParseException extends XmlValueException {
   public XmlParseException(String message) {
      super(message);
   }
}
