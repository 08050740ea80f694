package data;

/**
 * One app of the backend's lists: its name, store link, icon URL and, on the promo list, banner
 * URL.
 */
public class AppEntry {
    public final String name;
    public final String link;
    public final String iconUrl;
    public final String bannerUrl;

    /**
     * These entries have no banner, and getBannerUrl then gives null.
     */
    public AppEntry(String name, String link, String iconUrl) {
        this(name, link, iconUrl, null);
    }

    public AppEntry(String name, String link, String iconUrl, String bannerUrl) {
        this.name = name;
        this.link = link;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
