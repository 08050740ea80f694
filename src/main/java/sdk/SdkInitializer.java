package sdk;

/**
 * The one-time set-up that the editor's asset lists run when they are built; later calls do
 * nothing.
 */
public class SdkInitializer {
    public static boolean initialized;

    public static void initialize() {
        // Only sets the flag, so later calls change nothing.
        initialized = true;
    }
}
