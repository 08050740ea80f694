package storage;

/**
 * Values the screens hand each other: the backend's links and the path of the image saved last.
 */
public class ImageStore {
    /**
     * Static fields, so every screen in the process sees the same values until they are
     * reassigned.
     */
    public static String acLink;
    public static String privacyLink;
    public static String savedImagePath;
}
