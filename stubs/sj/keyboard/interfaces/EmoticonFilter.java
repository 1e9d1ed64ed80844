// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a filter an EmoticonsEditText runs on each text
// change (e.g. to put emoticon images over their codes), and the lookup of an emoticon's image.
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public abstract class EmoticonFilter {

    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /**
     * The emoticon image: the asset at that path, or else the drawable resource of that name;
     * null when neither exists.
     */
    public static Drawable getDrawable(Context context, String emojiName) {
        try (InputStream in = context.getAssets().open(emojiName)) {
            Drawable drawable = Drawable.createFromStream(in, emojiName);
            if (drawable != null) return drawable;
        } catch (IOException ignored) {
            // not an asset: try a resource below
        }
        int id = context.getResources().getIdentifier(emojiName, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
