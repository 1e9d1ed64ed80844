package unnamed;

public class ConfigData {
    public String version;
    public String serverUrl;
    public String gameUrl;

    public String localUrl;
    public String appId;
}
