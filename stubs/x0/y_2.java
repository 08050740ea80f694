package x0;

/**
 * Stand-in for Google Mobile Ads' precondition helper (minified name): a(value, message) throws
 * when the value is null.
 */
public class y_2 {
    public static Object a(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
