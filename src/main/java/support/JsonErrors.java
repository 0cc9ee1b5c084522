package support;

/**
 * Raises a JSON error value (a JsonException) as an unchecked exception; raise never returns.
 */
public abstract class JsonErrors {
	public static void raise(Object error) {
		// A RuntimeException is rethrown as it is; anything else is wrapped along with its text.
		if (error instanceof RuntimeException) {
			throw (RuntimeException) error;
		}
		throw new RuntimeException("JSON error: " + error);
	}
}
