// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: forwards to a real
// Glide GIF request (com.bumptech.glide). Results reach this package's listener and targets as
// com.cftech.glide GifDrawables that wrap Glide's.
package com.cftech.glide;

import android.widget.ImageView;

import com.cftech.glide.load.DataSource;
import com.cftech.glide.load.engine.GlideException;
import com.cftech.glide.load.resource.gif.GifDrawable;
import com.cftech.glide.request.RequestListener;
import com.cftech.glide.request.target.CustomTarget;
import com.cftech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<TranscodeType> {
    private com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> delegate;
    /** The target given to into(...), handed to the listener; null for into(ImageView). */
    private Target<TranscodeType> target;
    private com.bumptech.glide.load.resource.gif.GifDrawable lastResource;
    private GifDrawable lastWrapper;

    RequestBuilder(com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> delegate) {
        this.delegate = delegate;
    }

    /** An InputStream (which Glide takes no model for) is read whole and loaded as its bytes. */
    public RequestBuilder<TranscodeType> load(Object model) {
        if (model instanceof InputStream) {
            try (InputStream in = (InputStream) model) {
                model = in.readAllBytes();
            } catch (IOException e) {
                model = null;
            }
        }
        delegate = delegate.load(model);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        delegate = delegate.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        delegate = delegate.error(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> listener(final RequestListener<TranscodeType> listener) {
        delegate = delegate.listener(listener == null ? null
                : new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                        com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> t,
                                        boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : new GlideException(e), model, target,
                        isFirstResource);
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model,
                                           com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> t,
                                           com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(wrap(resource), model, target,
                        DataSource.valueOf(dataSource.name()), isFirstResource);
            }
        });
        return this;
    }

    /** Loads into the view (Glide sets its own GifDrawable there). */
    public void into(ImageView view) {
        delegate.into(view);
    }

    public <Y extends CustomTarget<TranscodeType>> Y into(final Y customTarget) {
        this.target = customTarget;
        // Only onResourceReady and onLoadCleared are passed on to the app's target, and the
        // transition always arrives as null. Glide's onLoadStarted and onLoadFailed are not
        // overridden, so unlike Glide the app's target never sees the loading or error drawable.
        delegate.into(new com.bumptech.glide.request.target.CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>(
                customTarget.getWidth(), customTarget.getHeight()) {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
                                        com.bumptech.glide.request.transition.Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                customTarget.onResourceReady(wrap(resource), null);
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                customTarget.onLoadCleared(placeholder);
            }
        });
        return customTarget;
    }

    /** One wrapper per Glide resource, so the listener and the target get the same drawable. */
    @SuppressWarnings("unchecked")
    private TranscodeType wrap(com.bumptech.glide.load.resource.gif.GifDrawable resource) {
        if (resource == null) {
            return null;
        }
        if (resource != lastResource) {
            lastResource = resource;
            lastWrapper = new GifDrawable(resource);
        }
        return (TranscodeType) lastWrapper;
    }
}
