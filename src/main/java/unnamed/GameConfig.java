package unnamed;

import java.util.ArrayList;
import java.util.List;

// 游戏验签配置：签名 + 游戏列表
public class GameConfig {

    /** Checked by SdkConfig.verifySign against the app's salt and id. */
    public String sign;

    public List<GameInfo> games = new ArrayList<GameInfo>();

    public GameInfo findGame(int gameId) {
        for (GameInfo game : games) {
            if (game.gameId == gameId) {
                return game;
            }
        }
        return null;
    }
}
