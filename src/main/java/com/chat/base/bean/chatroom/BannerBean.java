/*
 * Describes one banner by path, url and a half_screen int, and decides from the strings data_score
 * and data_ranking whether a rank or a score is shown.
 */
package com.chat.base.bean.chatroom;

import android.text.TextUtils;

import com.chat.base.base.im.BaseBean;

public class BannerBean extends BaseBean {

    private int half_screen;
    private String path;
    private String url;
    public String data_ranking;
    public String data_score;
    public String id;

    public int getHalf_screen() {
        return half_screen;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setHalf_screen(int half_screen) {
        this.half_screen = half_screen;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 是否显示排名
    public boolean showRank() {
        // The rank check also depends on data_score: a null or empty data_score hides the rank
        // whatever data_ranking holds.
        if (TextUtils.isEmpty(data_score)) {
            return false;
        }
        // After that, only the exact strings "-1" and "-2" hide the rank, and a null data_ranking
        // gives true.
        return !"-1".equals(data_ranking) && !"-2".equals(data_ranking);
    }

    // 是否显示积分
    public boolean showScore() {
        if (TextUtils.isEmpty(data_score)) {
            return false;
        }
        return !"-1".equals(data_score) && !"-2".equals(data_score);
    }

}
