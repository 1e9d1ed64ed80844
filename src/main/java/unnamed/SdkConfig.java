/*
 * Holds process-wide SDK settings in one lazily created instance: app ID, sign salt, debug flag,
 * the remote, game and local base URLs, two auth configs and a ConfigData record. The base-URL
 * setters force a trailing slash, which ResourceWebClient relies on when it cuts the relative path
 * after the base. verifySign compares a locally computed MD5 with the sign in the chosen auth
 * config.
 */
package unnamed;

// 单例管理 SDK 配置
public class SdkConfig {
    public static SdkConfig instance;
    public String appId;                 // APP ID
    public String signSalt;              // 验签盐值

    public boolean debug = false;        // 调试模式

    public String gameBaseUrl;
    public String localBaseUrl;

    public String remoteBaseUrl;
    public GameConfig gameAuth;          // 游戏验签
    public GameConfig defaultAuth;       // 默认验签

    public ConfigData serverInfo = new ConfigData();

    /**
     * The first call creates the instance; later calls return that same object unless the public
     * field is replaced.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public String getRemoteBaseUrl() {
        return remoteBaseUrl;
    }

    public String getGameBaseUrl() {
        return gameBaseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    // 设置 Remote Base URL，自动处理结尾斜杠
    public void setRemoteBaseUrl(String baseUrl){
        this.remoteBaseUrl = baseUrl;
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            this.remoteBaseUrl += "/";
        }
    }

    // 设置 Game Base URL，自动处理结尾斜杠
    public void setGameBaseUrl(String baseUrl){
        this.gameBaseUrl = baseUrl;
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            this.gameBaseUrl += "/";
        }
    }

    // 设置 Local Base URL，自动处理结尾斜杠
    public void setLocalBaseUrl(String baseUrl){
        this.localBaseUrl = baseUrl;
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            this.localBaseUrl += "/";
        }
    }

    public String getLocalBaseUrl() {
        return localBaseUrl;
    }

    public void setDefaultAuth(GameConfig defaultAuth) {
        this.defaultAuth = defaultAuth;
    }


    public String getSignSalt() {
        return signSalt;
    }

    public GameConfig getGameAuth() {
        return gameAuth;
    }

    public void setGameAuth(GameConfig gameAuth) {
        this.gameAuth = gameAuth;
    }

    public GameConfig getDefaultAuth() {
        return defaultAuth;
    }

    public void setSignSalt(String signSalt) {
        this.signSalt = signSalt;
    }

    /**
     * Picks gameAuth when isGame is true and defaultAuth otherwise, and fails when that is null;
     * the expected value is the lowercase hex MD5 of signSalt + appId + "quantum", with "ag-"
     * prepended for games.
     */
    public boolean verifySign(boolean isGame) {

        GameConfig gameConfig = isGame ? gameAuth : defaultAuth;

        if(gameConfig == null){
            return false;
        }

        String sign = signSalt + appId + "quantum";

        if(isGame){
            sign = "ag-" + sign;
        }

        String s2 = WebUtils.md5Hex(sign);

        if(!s2.equals(gameConfig.sign)){
            Logger.logWarning("sign not match:" + s2 + ",server:" + gameConfig.sign);
            return false;
        }

        return true;
    }
}
