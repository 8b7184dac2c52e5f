package unnamed;

/** A type or method descriptor that cannot be parsed. */
public class DescriptorException extends Exception {
   public DescriptorException(String message) {
      super(message);
   }
}
