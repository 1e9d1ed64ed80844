/*
 * Holds two static tables of emoticon image file names, each entry written as a bracketed name
 * followed by .png.
 */
package com.chat.base.util.emoji;

public class DefXhsEmoticons {
    /**
     * Public and non-final, so any code can replace or edit the array; entries keep the
     * bracketed-name-plus-extension form.
     */
    public static String[] xhsEmoticonNames = new String[]{"[GG].png", "[啊].png", "[便便].png", "[馋].png", "[大哭].png", "[大笑].png", "[呆].png", "[得意].png", "[低头].png", "[顶圈].png", "[丢魂].png", "[飞吻].png", "[尴尬].png", "[哈哈].png", "[汗].png", "[很开心].png", "[禁言].png", "[惊吓].png", "[开心].png", "[瞌睡].png", "[可爱亲].png", "[可爱伸舌头].png", "[恐怖].png", "[苦恼].png", "[酷].png", "[礼貌].png", "[流泪].png", "[迷恋].png", "[勉笑].png", "[恼火].png", "[撇嘴].png", "[期待].png", "[亲亲].png", "[伸舌头].png", "[生气].png", "[叹气].png", "[痛苦].png", "[喔].png", "[无脸].png", "[无奈].png", "[无语].png", "[笑哭].png", "[一字眼].png", "[晕].png", "[可爱].png", "[调皮].png", "[心动].png", "[心碎].png", "[鼓掌].png", "[干杯].png", "[秀肌肉].png","[扎心].png","[相爱].png","[棒棒糖].png","[玫瑰花].png"};
    /**
     * A second, separate list in the same bracketed-name-plus-.png format; nothing here links its
     * entries to those of the first array.
     */
    public static String[] emoticonFileNames = new String[]{"[happ2].png", "[hei].png", "[kugua].png", "[kugua2].png", "[o].png", "[OK].png", "[oo].png", "[tu].png", "[wing].png", "[wing2].png", "[xiao].png", "[ziya].png", "[不喜欢].png", "[不开心].png", "[亲亲].png", "[发烧].png", "[可爱].png", "[后脑勺].png", "[吐].png", "[吐舌头].png", "[吐血].png", "[哈哈].png", "[喜欢].png", "[大哭].png", "[尴尬].png", "[开心2].png", "[微笑].png", "[戴墨镜].png", "[斜眼笑].png", "[星星].png", "[流鼻涕].png", "[爱].png", "[爱了].png", "[生气].png", "[生病].png", "[痛苦].png", "[皱眉].png", "[笑哭].png", "[震惊].png", "[非常生气].png", "[高兴].png", "[鬼脸2].png", "[鬼脸].png"};

}
