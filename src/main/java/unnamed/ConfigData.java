package unnamed;

public class ConfigData {
    public String version;
    public String serverUrl;
    public String gameUrl;

    public String localUrl;
    public String appId;

    // Set on the device side (SyroDexSDK.init / setUserInfo), not by the server config.
    public String deviceId;
    public String userId;
    public String userName;
    public String userAvatar;
    public String language;
}
