/*
 * Checks ImageLoader under Robolectric with native graphics. Images load from the server's images
 * path and from temporary files into 100x100 views of a live activity. Each check draws the view's
 * drawable and compares its centre pixel with a known colour. The tests also cover the app's Glide
 * memory cache, reached by reflection, and its trim rules on a cache of known size; which file
 * names load as animated GIFs; inputs that load nothing; and the fallback to error images.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.lorretec.compat.R;
import com.lorretec.compat.TestSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * ImageLoader on Glide into views of a running activity, images from the stub server and files,
 * and the app's Glide memory cache.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /** Centre colours: cover1.png, float.gif's first frame, ic_default_cover, the error drawable used. */
    private static final int COVER = 0xffe05a5a, GIF = 0xffeb407a, DEFAULT = 0xff9e9e9e, ERROR = 0xffe53935;

    /**
     * Rebuilt for each test. Views are added to its content so they are attached and get a real
     * size.
     */
    private AppCompatActivity activity;
    /**
     * Base URL of the server's images, ending in a slash so file names append directly.
     */
    private String images;
    private final ImageLoader loader = ImageLoader.getInstance();

    @Before
    public void setUp() {
        TestSupport.serverUp();
        images = UrlProvider.getInstance().getBaseUrl() + "images/";
        // setup drives the activity through create, start and resume, so views added afterwards
        // are attached and laid out.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Every view is 100x100, which gives Glide a size to load at and matches the 100x100 bitmap
     * that shows draws into.
     */
    private <V extends ImageView> V add(V view) {
        activity.addContentView(view, new FrameLayout.LayoutParams(100, 100));
        return view;
    }

    /** Whether the view shows a drawable whose centre has this colour (scaling may shift it by 1). */
    private static boolean shows(ImageView view, int colour) {
        // No drawable means nothing has loaded yet, so the waits keep polling.
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return false;
        }
        // The bounds are saved and restored because drawing into the test bitmap needs 0..100
        // bounds, and the view keeps using the same drawable afterwards.
        Rect bounds = drawable.copyBounds();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        // Only the centre pixel is tested, which keeps scaled or padded edges out of the check.
        int c = bitmap.getPixel(50, 50);
        // The pixel must be opaque and within a summed RGB distance of 3. For example, 0xffe15a5b
        // against COVER differs by 1+0+1=2 and passes.
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(colour))
                + Math.abs(Color.green(c) - Color.green(colour)) + Math.abs(Color.blue(c) - Color.blue(colour)) <= 3;
    }

    /**
     * Copies a server image into a new temp directory under the given name, so the name alone
     * decides which load path is taken.
     */
    private static File copy(String image, String name) throws Exception {
        File file = new File(Files.createTempDirectory("img").toFile(), name);
        // The source path is relative to the working directory, so the tests must run from the
        // project root.
        Files.copy(Paths.get("stubs/server/data/images", image), file.toPath());
        return file;
    }

    @Test
    public void showsImagesInViews() throws Exception {
        ImageView url = add(new ImageView(activity));
        loader.loadUrl(url, images + "cover1.png");
        TestSupport.waitFor(() -> shows(url, COVER));
        // loadUrl also installs a rounded outline, here with radius 5.
        assertEquals(5, ((RoundOutlineProvider) url.getOutlineProvider()).radius);

        ImageView file = add(new ImageView(activity));
        // The same image loaded from a File instead of a URL.
        loader.loadImageSimple(file, copy("cover1.png", "cover.png"));
        TestSupport.waitFor(() -> shows(file, COVER));
    }

    @Test
    public void memoryCacheTrimRules() throws Exception {
        ImageView view = add(new ImageView(activity));
        // cover2.png is loaded only to put one bitmap into the memory cache.
        loader.loadUrl(view, images + "cover2.png");
        // A BitmapDrawable that doesn't show the default cover colour means the real image
        // arrived.
        TestSupport.waitFor(() -> view.getDrawable() instanceof BitmapDrawable && !shows(view, DEFAULT));
        // Clearing the view releases the resource from active use, so Glide moves it into the
        // memory cache.
        Glide.with(activity).clear(view);
        // Glide keeps its memory cache in a private field. The cast below fails unless the app
        // installed a ResourceMemoryCache.
        Field field = Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        ResourceMemoryCache glideCache = (ResourceMemoryCache) field.get(Glide.get(activity));
        assertTrue(glideCache.getCurrentSize() > 0);
        // The trim sent to the application reaches Glide's cache and empties it.
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(0, glideCache.getCurrentSize());

        // Four 10x10 images (400 bytes each) in a cache of 2000: half the maximum keeps two.
        int[][] levelAndSizeLeft = {{ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, 1600},
                {ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, 1600}, {ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, 800},
                {ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, 800}, {ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, 0},
                {ComponentCallbacks2.TRIM_MEMORY_COMPLETE, 0}};
        // Each row refills this 2000-byte cache with four 10x10 ARGB_8888 bitmaps, at 4 bytes a
        // pixel.
        ResourceMemoryCache cache = new ResourceMemoryCache(2000);
        List<Resource<?>> removed = new ArrayList<>();
        // Records evictions in order, so the test can see which entries went first.
        cache.setResourceRemovedListener(removed::add);
        for (int[] row : levelAndSizeLeft) {
            List<Resource<?>> put = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                put.add(BitmapResource.obtain(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), Glide.get(activity).getBitmapPool()));
                // Keys 0 to 3 are put in order, so key 0 is the least recently used.
                cache.put(new ObjectKey(i), put.get(i));
            }
            // The puts total 1600 bytes, under the maximum, so only evictions caused by the trim
            // are counted.
            removed.clear();
            cache.trimMemory(row[0]);
            assertEquals(row[1], cache.getCurrentSize());
            // The oldest entries go first. With 1600 left, 4 - 1600/400 = 0 entries were evicted;
            // with 800 left, 2 were, keys 0 and 1; with 0 left, all four were.
            assertEquals(put.subList(0, 4 - row[1] / 400), removed);
            // Clears between rows, so each level starts from the same four entries.
            cache.clearMemory();
        }
    }

    @Test
    public void gifSuffixRule() throws Exception {
        // Only ".gif" and ".GIF" load as an animated GIF; other names take the bitmap path.
        for (String name : new String[]{"a.gif", "a.GIF", "a.Gif"}) {
            ImageView view = add(new ImageView(activity));
            // displayImage takes a path string, and its suffix decides between GIF and bitmap
            // decoding.
            loader.displayImage(view, copy("float.gif", name).getPath());
            // Both paths show the first frame, so the colour check passes either way and the type
            // check below tells them apart.
            TestSupport.waitFor(() -> shows(view, GIF));
            // The file name is the assertion message, so a failure names the case.
            assertEquals(name, !name.endsWith("Gif"), view.getDrawable() instanceof GifDrawable);
        }
        GifImageView gifView = add(new GifImageView(activity));
        // loadGif fetches from a URL into a GifImageView, and the animation must be left running.
        loader.loadGif(gifView, images + "float.gif");
        TestSupport.waitFor(() -> gifView.getDrawable() instanceof GifDrawable);
        assertTrue(((GifDrawable) gifView.getDrawable()).isRunning());

        List<Drawable> got = new ArrayList<>();
        // A caller's own target receives the result; a GIF URL still arrives as a GifDrawable.
        loader.loadImageIntoTarget(activity, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                got.add(resource);
            }
        }, images + "float.gif");
        TestSupport.waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0) instanceof GifDrawable);
    }

    @Test
    public void ignoredInputsAndErrorImages() {
        ImageView empty = add(new ImageView(activity));
        // An empty URL and a null view are both ignored, and neither call throws.
        loader.loadUrl(empty, "");
        loader.loadUrl((ImageView) null, images + "cover1.png");
        loader.loadImageWithPlaceholder(activity, null, images + "cover1.png", R.drawable.ic_default_cover);
        GifImageView gifView = add(new GifImageView(activity));
        loader.loadGif(gifView, "");
        TestSupport.waitFor(() -> true);
        assertNull(empty.getDrawable());
        // An ignored load also leaves the view's outline unchanged.
        assertFalse(empty.getOutlineProvider() instanceof RoundOutlineProvider);
        assertNull(gifView.getDrawable());

        // A URL that fails: the default error image, or the one the caller chose.
        ImageView failed = add(new ImageView(activity));
        // No error drawable is given here, so the default cover shows on failure.
        loader.loadUrl(failed, images + "missing.png");
        ImageView chosen = add(new ImageView(activity));
        // Radius 8 and a chosen error drawable replace the defaults.
        loader.loadUrlWithRadiusAndPlaceholder(chosen, images + "missing.png", 8, R.drawable.status_mjp_xwxjk_jiv_usbq_error);
        ImageView gif = add(new ImageView(activity));
        // The missing GIF falls back to the same chosen error drawable.
        loader.displayImageWithPlaceholder(gif, images + "missing.gif", R.drawable.status_mjp_xwxjk_jiv_usbq_error);
        // Waits only on the two chosen cases; failed is then checked once, with no wait of its
        // own.
        TestSupport.waitFor(() -> shows(chosen, ERROR) && shows(gif, ERROR));
        assertTrue(shows(failed, DEFAULT));
        assertEquals(8, ((RoundOutlineProvider) chosen.getOutlineProvider()).radius);
    }
}
