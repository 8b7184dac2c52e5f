package unnamed;

/** Takes the answer of a message: the label of the button chosen. */
public interface MessageCallback {
   void call(String answer);
}
