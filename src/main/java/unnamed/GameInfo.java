package unnamed;

import java.util.ArrayList;
import java.util.List;

// 游戏信息（来自服务器配置）
public class GameInfo {
    public int gameId;
    public String name;

    /** Display models the game offers: "full", "hd", "half". */
    public List<String> models = new ArrayList<String>();

    /** Entry page, relative to the game base URL, e.g. "games/12/index.html". */
    public String path;

    /** Resource version, sent as v= so cached files are refreshed when it changes. */
    public String version;

    /** Files to cache ahead of play, relative to the game base URL. */
    public List<String> files = new ArrayList<String>();
}
