package android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import pl.droidsonroids.gif.GifImageView;

/**
 * Image loading utility class that provides a unified interface to load images from
 * different sources (url, resource id, file, etc.) with various customizations.
 *
 */
public class ImageLoader {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built loader.
     */
    public static volatile ImageLoader instance;

    /**
     * Get the singleton instance of ImageLoader
     * @return ImageLoader instance
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Load a network image into the target ImageView
     * 加载网络图片
     * @param imageView Target view to display the image
     * @param url Network image URL
     */
    public void loadUrl(ImageView imageView, String url) {
        // Null context makes the view's own context drive the load; the three-argument overload
        // adds radius 5 and ic_default_cover as error image.
        loadUrl(null, imageView, url);
    }

    /**
     * Load an image with rounded corners
     * 加载网络图片
     * @param imageView Target view
     * @param url Network image URL
     * @param cornerRadius Radius for rounded corners
     */
    public void loadUrlWithRadius(ImageView imageView, String url, int cornerRadius) {
        // Error image is always ic_default_cover; loadUrlWithRadiusAndPlaceholder lets the caller
        // choose another.
        loadUrl(null, imageView, url, cornerRadius, R.drawable.ic_default_cover);
    }

    /**
     * Load an image with custom rounded corners and error placeholder
     * 加载网络图片，自定义圆角
     * @param imageView Target view
     * @param url Network image URL
     * @param cornerRadius Corner radius
     * @param defaultRes Error placeholder resource
     */
    public void loadUrlWithRadiusAndPlaceholder(ImageView imageView, String url, int cornerRadius, int defaultRes) {
        loadUrl(null, imageView, url, cornerRadius, defaultRes);
    }

    /**
     * Load an image with GIF support
     * Automatically detects GIF format and uses appropriate loading mode
     * @param context Context for image loading
     * @param imageView Target view
     * @param source Image source (url, resource id, file, etc.)
     * @param errorRes Resource id for error placeholder
     */
    public void loadImageWithGifSupport(Context context, ImageView imageView, Object source, int errorRes) {
        try {
            // Loading image is always ic_default_cover; only the error image follows errorRes.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .disallowHardwareConfig()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(errorRes);

            // Handle GIF images specifically
            if (source instanceof String && (((String) source).endsWith(".GIF") || ((String) source).endsWith(".gif"))) {
                // This branch is taken only for a String ending in ".gif" or ".GIF"; ".Gif", or a
                // URL with a query after the extension, goes to the standard branch. Null context
                // falls back to the view's context; a null imageView then throws
                // NullPointerException, which the RuntimeException catch absorbs.
                Context finalContext = (context == null) ? imageView.getContext() : context;
                Glide.with(finalContext)
                        .asGif()
                        .load((String) source)
                        .apply(requestOptions)
                        .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // On success the drawable is set on the view directly when
                                    // non-null; both callbacks return false.
                                    if (resource != null) {
                                        imageView.setImageDrawable(resource);
                                    }
                                    return false;
                                }
                            }
                        ).into(imageView);
            } else {
                // Standard image loading
                Context finalContext = (context == null) ? imageView.getContext() : context;
                Glide.with(finalContext)
                        .asBitmap()
                        .load(source)
                        .apply(requestOptions)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void setResource(Bitmap resource) {
                                super.setResource(resource);
                            }
                        });
            }
        } catch (RuntimeException e) {
            // Every failure is printed and swallowed, so callers never see an exception and get no
            // result.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load an image with default error placeholder
     * 加载图片
     * @param imageView Target view
     * @param source Image source
     */
    public void displayImage(ImageView imageView, Object source) {
        loadImageWithGifSupport(null, imageView, source, R.drawable.ic_default_cover);
    }

    /**
     * Load an image with custom error placeholder
     * 加载图片
     * @param imageView Target view
     * @param source Image source
     * @param errorRes Resource id for error placeholder
     */
    public void displayImageWithPlaceholder(ImageView imageView, Object source, int errorRes) {
        loadImageWithGifSupport(null, imageView, source, errorRes);
    }

    /**
     * Load a low-resolution thumbnail for better performance
     * 加载图片缩略图
     * @param imageView Target view
     * @param source Image source
     */
    public void loadThumbnail(ImageView imageView, Object source) {
        // Returns silently on a null view; later failures are caught as Throwable.
        if (imageView == null) return;

        RequestOptions baseOptions = new RequestOptions();
        baseOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true);
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                    .load(source)
                    .apply(baseOptions)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .thumbnail(0.1f);

            requestBuilder.into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Standard image loading with source
     * @param context Context for loading
     * @param imageView Target view
     * @param source Image source
     */
    public void loadImage(Context context, ImageView imageView, Object source) {
        loadImageWithPlaceholder(context, imageView, source, R.drawable.ic_default_cover);
    }

    /**
     * Load image with custom error placeholder
     * @param context Context for loading
     * @param imageView Target view
     * @param source Image source
     * @param errorRes Resource id for error placeholder
     */
    public void loadImageWithPlaceholder(Context context, ImageView imageView, Object source, int errorRes) {
        // A null view or a view without context is ignored. The loading image stays
        // ic_default_cover whatever errorRes is.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CenterCrop())
                .placeholder(R.drawable.ic_default_cover)
                .error(errorRes);

        try {
            Context finalContext = (context == null) ? imageView.getContext() : context;
            Glide.with(finalContext)
                    .load(source)
                    .apply(requestOptions)
                    .thumbnail(0.1f)
                    .into(imageView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load image with default error placeholder
     * @param imageView Target view
     * @param source Image source
     */
    public void loadImageDefault(ImageView imageView, Object source) {
        loadImageWithPlaceholder(null, imageView, source, R.drawable.ic_default_cover);
    }

    /**
     * Load image with custom error placeholder
     * @param imageView Target view
     * @param source Image source
     * @param errorRes Resource id for error placeholder
     */
    public void loadImageWithError(ImageView imageView, Object source, int errorRes) {
        loadImageWithPlaceholder(null, imageView, source, errorRes);
    }

    /**
     * Load a GIF image into a GifImageView
     * @param gifImageView Target GIF view
     * @param url GIF URL or path
     */
    public void loadGif(GifImageView gifImageView, String url) {
        // Passes 0 as errorRes, which reaches both placeholder and error.
        loadGifWithPlaceholder(gifImageView, url, 0);
    }

    /**
     * Load a GIF with error placeholder
     * @param gifImageView Target GIF view
     * @param url GIF URL or path
     * @param errorRes Resource id for error placeholder
     */
    public void loadGifWithPlaceholder(GifImageView gifImageView, String url, int errorRes) {
        // Null view, view without context, or null or empty url is ignored.
        if (gifImageView == null || gifImageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Same case-sensitive suffix test as elsewhere; other URLs still load into the
            // GifImageView through the second chain.
            if ((url.endsWith(".gif") || url.endsWith(".GIF"))) {
                Glide.with(gifImageView.getContext())
                        .asGif()
                        .load(url)
                        .apply(new RequestOptions().placeholder(errorRes).error(errorRes))
                        .into(gifImageView);
            } else {
                Glide.with(gifImageView.getContext())
                        .load(url)
                        .apply(new RequestOptions().placeholder(errorRes).error(errorRes).diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(gifImageView);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Standard image loading with source
     *
     * @param context   Context for loading
     * @param imageView Target view
     * @param source    Image source
     */
    public void loadImageInContext(Context context, ImageView imageView, Object source) {
        // Delegation chain: loadImageWithFallback, then loadImageWithPlaceholderAndError with
        // ic_default_cover as placeholder, then loadImageWithTransform with fullCrop true.
        loadImageWithFallback(context, imageView, source, R.drawable.ic_default_cover);
    }

    /**
     * Load image with custom error placeholder
     *
     * @param context    Context for loading
     * @param imageView  Target view
     * @param source     Image source
     * @param errorPlaceholder Resource id for error placeholder
     */
    public void loadImageWithFallback(Context context, ImageView imageView, Object source, int errorPlaceholder) {
        // Placeholder is fixed to ic_default_cover; only errorPlaceholder comes from the caller.
        loadImageWithPlaceholderAndError(context, imageView, source, R.drawable.ic_default_cover, errorPlaceholder);
    }

    /**
     * Load image with custom error placeholder
     *
     * @param context    Context for loading
     * @param imageView  Target view
     * @param source     Image source
     * @param placeholder Resource id for placeholder
     * @param errorPlaceholder Resource id for error placeholder
     */
    public void loadImageWithPlaceholderAndError(Context context, ImageView imageView, Object source, int placeholder, int errorPlaceholder) {
        loadImageWithTransform(context, imageView, source, placeholder, errorPlaceholder, true);
    }

    public void loadImageWithSize(Context context, ImageView imageView, Object source, int width, int height, int errorPlaceholder) {
        // Null view or null source is ignored; width and height go to override as given.
        if (imageView == null || source == null) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .override(width, height)
                .placeholder(R.drawable.ic_default_cover)
                .error(errorPlaceholder);

        try {
            Context finalContext = (context == null) ? imageView.getContext() : context;
            // Same ".gif"/".GIF" suffix rule as loadImageWithGifSupport.
            if (source instanceof String && (((String) source).endsWith(".gif") || ((String) source).endsWith(".GIF"))) {
                Glide.with(finalContext)
                        .asGif()
                        .load((String) source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageView);
            } else {
                Glide.with(finalContext)
                        .load(source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageView);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only loader that takes both the placeholder and the error image from the caller.
     */
    public void loadImageWithTransform(Context context, ImageView imageView, Object source, int placeholder, int errorPlaceholder, boolean fullCrop) {
        RequestOptions baseOptions = new RequestOptions();
        baseOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(placeholder)
                .error(errorPlaceholder);

        try {
            // A null imageView throws here or at into; the Throwable catch absorbs it, so nothing
            // is shown and nothing propagates.
            Context finalContext = (context == null) ? imageView.getContext() : context;
            RequestBuilder<Drawable> requestBuilder = Glide.with(finalContext)
                    .load(source)
                    .apply(baseOptions)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().diskCacheStrategy(fullCrop ? DiskCacheStrategy.ALL : DiskCacheStrategy.DATA));

            requestBuilder.into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For custom targets: context is used as given, since there is no view to take one from, and
     * no error image is set.
     */
    public void loadImageIntoTarget(Context context, Target imageTarget, Object source) {
        if (imageTarget == null || source == null) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(R.drawable.ic_default_cover);

        try {
            if (source instanceof String && (((String) source).endsWith(".gif") || ((String) source).endsWith(".GIF"))) {
                Glide.with(context)
                        .asGif()
                        .load((String) source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageTarget);
            } else {
                Glide.with(context)
                        .load(source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageTarget);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Standard image loading with source
     *
     * @param imageView Target view
     * @param source    Image source
     */
    public void loadImageSimple(ImageView imageView, Object source) {
        loadImageWithFallback(null, imageView, source, R.drawable.ic_default_cover);
    }

    /**
     * Load image with custom error placeholder
     *
     * @param imageView  Target view
     * @param source     Image source
     * @param errorPlaceholder Resource id for error placeholder
     */
    public void loadImageWithPlaceholderSimple(ImageView imageView, Object source, int errorPlaceholder) {
        loadImageWithFallback(null, imageView, source, errorPlaceholder);
    }

    public void loadImageResized(ImageView imageView, Object source, int width, int height) {
        loadImageWithSize(null, imageView, source, width, height, R.drawable.ic_default_cover);
    }

    public void loadImageResizedWithError(ImageView imageView, Object source, int width, int height, int errorPlaceholder) {
        loadImageWithSize(null, imageView, source, width, height, errorPlaceholder);
    }

    public void loadImageSkipCache(ImageView imageView, Object source, int errorPlaceholder, boolean isUrl) {
        // Only Exception is caught here, so an Error escapes; a null imageView throws
        // NullPointerException, which is caught.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(errorPlaceholder);

            if (isUrl) {
                Glide.with(imageView.getContext())
                        .load(source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(source)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageWithCrop(ImageView imageView, Object source, boolean fullCrop) {
        // Passes 0 for both the placeholder and the error image.
        loadImageWithTransform(null, imageView, source, 0, 0, fullCrop);
    }

    /**
     * Load a network image into the target ImageView and support to show rounded corners drawable
     * 加载网络图片
     *
     * @param imageView Target view
     * @param url       Network image URL
     */
    public void loadUrl(Context cxt, ImageView imageView, String url) {
        // Default corner radius is 5.
        loadUrl(cxt, imageView, url, 5, R.drawable.ic_default_cover);
    }

    /**
     * Load an image with rounded corners
     *
     * @param imageView Target view
     * @param url       Network image URL
     */
    public void loadUrlWithRadius(Context cxt, ImageView imageView, String url, int radius) {
        loadUrl(cxt, imageView, url, radius, R.drawable.ic_default_cover);
    }

    public void loadUrl(Context cxt, ImageView imageView, String url, int radius, int errorPlaceholder) {
        // Null view, view without context, or null or empty url is ignored before the outline is
        // touched.
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Placeholder fixed to ic_default_cover; errorPlaceholder chooses only the error image.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(R.drawable.ic_default_cover)
                .error(errorPlaceholder);

        // setOutlineProvider exists from API 21 (Lollipop), hence the version check. A radius of 0
        // or less leaves whatever provider the view already had, so a recycled view keeps earlier
        // rounding.
        if (radius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new RoundOutlineProvider(radius));
        }
        try {
            Context finalContext = (cxt == null) ? imageView.getContext() : cxt;
            Glide.with(finalContext)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
