package com.chat.base.witget.keyboard;

/**
 * One emoticon of the panel: the asset path of its image and the text it stands for.
 */
public class EmoticonItem {

    private String assetsName;
    private String content;

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
