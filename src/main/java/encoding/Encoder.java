/*
 * Contract for writing a value into a target, with IOException for output failures.
 */
package encoding;

import java.io.IOException;

public interface Encoder {

  void write(Object metaData, Object target) throws IOException;

}
