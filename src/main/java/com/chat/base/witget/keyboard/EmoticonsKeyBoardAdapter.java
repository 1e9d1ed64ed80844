package com.chat.base.witget.keyboard;

import android.content.Context;
import android.widget.ImageView;

import com.cftech.glide.Glide;
import com.cftech.glide.load.DataSource;
import com.cftech.glide.load.engine.GlideException;
import com.cftech.glide.load.resource.gif.GifDrawable;
import com.cftech.glide.request.RequestListener;
import com.cftech.glide.request.target.Target;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.R;
import com.chat.base.imageload.DFImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class EmoticonsKeyBoardAdapter extends BaseQuickAdapter<EmoticonItem, BaseViewHolder> {
    private Context mContext;

    public EmoticonsKeyBoardAdapter(List<EmoticonItem> data, Context mContext) {
        super(R.layout.emoticons_keyboard_adapter);
        this.mContext = mContext;
        // The list passed in becomes the adapter's data; the keyboard builds it once in its
        // constructor.
        setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, EmoticonItem item) {
        ImageView imageView = helper.getView(R.id.asset_iv);
        try {
            // Opening throws IOException when the asset path does not exist, which sends the item
            // straight to the fallback below.
            InputStream inputStream = this.mContext.getAssets().open(item.getAssetsName());
            Glide.with(this.mContext).asGif().load(inputStream).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    try { inputStream.close(); } catch (IOException ignored) {}
                    String uri = "file:///android_asset/" + item.getAssetsName();
                    DFImage.INSTANCE.displayImage(imageView, uri);
                    // Returning true tells Glide the failure is handled, so it does not put its
                    // own error drawable over the fallback image.
                    return true;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try { inputStream.close(); } catch (IOException ignored) {}
                    // Starts the animation explicitly; returning false then lets Glide place the
                    // drawable into the image view as usual.
                    resource.start();
                    return false;
                }
            }).into(imageView);
        } catch (IOException e) {
            e.printStackTrace();
            String uri = "file:///android_asset/" + item.getAssetsName();
            DFImage.INSTANCE.displayImage(imageView, uri);
        }
    }
}
