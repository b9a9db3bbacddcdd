/*
 * Unchecked exception for clock failures, carrying a message and optionally a cause.
 */
package time;

public class ClockException extends RuntimeException {
    private static final long serialVersionUID = -1632418723876261839L;

    public ClockException(String msg) {
        super(msg);
    }

    public ClockException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
