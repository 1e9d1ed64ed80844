// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): one emoticon, its image uri and its text.
package sj.keyboard.data;

public class EmoticonEntity {
    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }
}
