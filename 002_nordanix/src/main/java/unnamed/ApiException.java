package unnamed;

/**
 * A failure while reading from the TestRail model (unchecked).
 */
public class ApiException extends RuntimeException {
}
