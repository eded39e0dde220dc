/*
 * Encoder subtype with no methods of its own, usable as a distinct type.
 */
package encoding;

public interface ValueWriter extends Encoder {
}
