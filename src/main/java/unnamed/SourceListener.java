/*
 * Receives messages, either plain or together with a MessageInfo.
 */
package unnamed;

public interface SourceListener {
    void onMessage(String message);

    void onMessageWith(String message, MessageInfo info);
}
