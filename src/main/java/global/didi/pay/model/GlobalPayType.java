package global.didi.pay.model;

/**
 * A pay method as the check view shows it: name, and an icon by URL or by resource.
 */
public class GlobalPayType {
    public int channelId;
    public String name;
    public String iconUrl;
    public int iconRes;
}
