/*
 * Names a field together with a property map, and compares by both. Two descriptors made by ofName
 * with the same name are equal, since both have empty maps.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map properties;

  /**
   * Name and properties must be non-null, or equals, hashCode and toString throw
   * NullPointerException.
   */
  public FieldDescriptor(String name,Map properties) {
      this.name = name;
      this.properties = properties;
  }

  public static FieldDescriptor ofName(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FieldDescriptor)) return false;

    FieldDescriptor that = (FieldDescriptor) o;
    if (!this.name.equals(that.name)) return false;
    return properties.equals(that.properties);
  }

  public final int hashCode() {
    int result = name.hashCode();
    // Standard 31 * name hash + properties hash, consistent with equals.
    return 31 * result + properties.hashCode();
  }

  public final String toString() {
    // Prints only the property values, not their keys.
    return "FieldDescriptor{" +
        "name=" + name +
        ", properties=" + properties.values() +
        '}';
  }

}
