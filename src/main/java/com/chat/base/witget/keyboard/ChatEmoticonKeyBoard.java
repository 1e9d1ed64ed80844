/*
 * Builds an emoji picker panel: the constructor turns the names in
 * DefXhsEmoticons.emoticonFileNames into EmoticonItem entries, shows them in a six-column grid and
 * wires the item and delete clicks. Clicks on items whose asset name ends in ".gif" go to the
 * listener set by setOnGifEmoticonClickListener; other items insert their text at the cursor of
 * the edit text. initEmoticonsEditText must be called before text insertion or the delete button
 * can act on an edit text, since both read the editText field.
 */
package com.chat.base.witget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.R;
import com.chat.base.util.emoji.DefXhsEmoticons;
import com.chat.base.util.emoji.XhsFilter;
import com.chat.base.witget.SimpleCommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;

public class ChatEmoticonKeyBoard extends RelativeLayout {

    /**
     * Stays null until initEmoticonsEditText runs; the insert branch checks for null, but the
     * delete button passes it on unchecked.
     */
    public EmoticonsEditText editText;
    public ImageView delIconIv;
    private OnGifEmoticonClickListener gifEmoticonClickListener;

    public ChatEmoticonKeyBoard(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mEmoticonView = inflater.inflate(R.layout.im_chat_emoticon_view, null, false);
        // The panel is sized to the full screen width, whatever the parent's width, and fills the
        // parent's height.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        mEmoticonView.setLayoutParams(layoutParams);
        addView(mEmoticonView);
        RecyclerView emotiRecycleView = mEmoticonView.findViewById(R.id.emoti_recycle_view);
        View delEmotiIv = mEmoticonView.findViewById(R.id.del_emoti_iv);
        delIconIv = mEmoticonView.findViewById(R.id.emoti_iv);
        String[] emoticonFileNames = DefXhsEmoticons.emoticonFileNames;
        List<EmoticonItem> data = new ArrayList<>();
        if (emoticonFileNames != null && emoticonFileNames.length > 0) {
            for (int i = 0; i < emoticonFileNames.length; ++i) {
                // Null or empty names are skipped, so the grid can hold fewer items than the array
                // has entries.
                if (!TextUtils.isEmpty(emoticonFileNames[i])) {
                    String fileName = emoticonFileNames[i].trim();
                    EmoticonItem emoticonItem = new EmoticonItem();
                    // Only the part after the last dot is stripped, e.g. "a.b.png" gives "a.b",
                    // and a name without a dot is kept whole.
                    String fileNamePrefix=fileName.contains(".")?fileName.substring(0,fileName.lastIndexOf(".")):fileName;
                    String encodeFileName;
                    try {
                        // Form-style URL encoding turns characters such as spaces into "+" or
                        // "%XX", so the asset path matches an encoded file name, e.g. "smile.png"
                        // gives "flutter_assets/assets/emoji/smile.gif".
                        encodeFileName= URLEncoder.encode(fileNamePrefix,"UTF-8");
                        emoticonItem.setAssetsName("flutter_assets/assets/emoji/"+ encodeFileName+".gif");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The item's text is the raw, unencoded prefix, even when encoding failed and
                    // no asset name was set.
                    emoticonItem.setContent(fileNamePrefix);
                    data.add(emoticonItem);
                }
            }
        }
        EmoticonsKeyBoardAdapter emoticonAdapter = new EmoticonsKeyBoardAdapter(data, context);
        emotiRecycleView.setLayoutManager(new GridLayoutManager(context, 6));
        emotiRecycleView.setAdapter(emoticonAdapter);
        emoticonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                EmoticonItem emoticonItem = emoticonAdapter.getItem(position);
                if (emoticonItem != null) {
                    String content = emoticonItem.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        String asset = emoticonItem.getAssetsName();
                        // Every asset name built above ends in ".gif", so text insertion is
                        // reached only for items without such a name.
                        boolean isGif = asset != null && asset.toLowerCase().endsWith(".gif");
                        if (isGif) {
                            if (gifEmoticonClickListener != null) {
                                gifEmoticonClickListener.onGifEmoticonClick(emoticonItem);
                            }
                        } else {
                            if (editText != null) {
                                // Inserts at the selection start; with a range selected, the text
                                // goes before it and nothing is replaced.
                                int index = editText.getSelectionStart();
                                Editable editable = editText.getText();
                                editable.insert(index, content);
                            }
                        }
                    }
                }
            }
        });
        delEmotiIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleCommonUtils.delClick(editText);
            }
        });
    }

    public void setOnGifEmoticonClickListener(OnGifEmoticonClickListener gifEmoticonClickListener) {
        this.gifEmoticonClickListener = gifEmoticonClickListener;
    }

    public void setDelIcon(boolean isDel) {
    }

    /**
     * Adds the XhsFilter to the given edit text before storing it, so later inserts and deletes
     * act on the filtered field.
     */
    public void initEmoticonsEditText(EmoticonsEditText editText) {
        editText.addEmoticonFilter(new XhsFilter());
        this.editText = editText;
    }

    public interface OnGifEmoticonClickListener {
        void onGifEmoticonClick(EmoticonItem emoticonItem);
    }

}
