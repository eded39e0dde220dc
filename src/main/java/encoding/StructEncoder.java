/*
 * Encodes fields identified by a FieldDescriptor; each call returns an encoder so calls chain.
 */
package encoding;

import java.io.IOException;

public interface StructEncoder  {

  StructEncoder encodeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;

  StructEncoder encodeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;


}
