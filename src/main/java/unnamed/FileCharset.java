/*
 * Plain holder that pairs a File with a Charset; it has no behaviour.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

class FileCharset {
    File file;
    Charset charset;
}
