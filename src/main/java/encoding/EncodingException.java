/*
 * Unchecked error for encoding failures; callers need not declare it.
 */
package encoding;

public final class EncodingException extends RuntimeException {

  public EncodingException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure as the cause for stack traces.
   */
  public EncodingException(String message, Throwable cause){
      super(message, cause);
  }

}
