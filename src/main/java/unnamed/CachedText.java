/*
 * Pairs a file's text with the modification time it was read at.
 */
package unnamed;

class CachedText {
    long lastModified;
    String text;
}
