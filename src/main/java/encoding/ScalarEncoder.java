/*
 * Encodes strings and booleans; each call returns an encoder for chaining.
 */
package encoding;

import java.io.IOException;

public interface ScalarEncoder {

  ScalarEncoder encodeString(String value) throws IOException;

  ScalarEncoder encodeBoolean(boolean value) throws IOException;

}
