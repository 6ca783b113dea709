/*
 * A checked exception that carries a numeric code with its message. The fallback fetch raises it
 * with code 0.
 */
package app.remote;

public final class ConnectionException extends Exception {
   public final int code;

   public ConnectionException(String message, int code) {
      super(message);
      this.code = code;
   }
}
