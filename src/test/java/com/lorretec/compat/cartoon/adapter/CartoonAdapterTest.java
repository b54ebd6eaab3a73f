/*
 * Checks the index adapter's row types and the row views it builds on a 1080 px wide screen at
 * density 3. Books are fetched from the stub server and hosted in a bare activity themed with the
 * app theme. Separate cases cover the express ad view's load checks and collapse on close or
 * failure, and the ranking list's numbering and star parsing. Glide's request on a cover view is
 * read by reflection to learn which image URL it was asked to load.
 */
package com.lorretec.compat.cartoon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ApiConstants;
import android.ApiService;
import android.ResultCallback;
import android.RoundOutlineProvider;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.lorretec.compat.R;
import com.lorretec.compat.TestSupport;
import com.lorretec.compat.cartoon.activity.RecommendsBaseActivity;
import com.lorretec.compat.cartoon.bean.CartoonIndex;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.lorretec.compat.cartoon.view.CartoonsVertical;
import com.lorretec.compat.mob.photo.ExpressAdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The index list and its rows on a 360 dp screen of 1080 px, with the stub server's config and books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CartoonAdapterTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Loads the stub server's config, which the ad row and the ad views read.
        TestSupport.newDevice();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Applies the app theme after setup, so views inflated later get the app's styles.
        activity.setTheme(R.style.AppTheme);
    }

    private static CartoonIndex index(int type, List<CartoonItem> books) {
        CartoonIndex index = new CartoonIndex();
        index.item_type = type;
        index.books = books;
        // Banners use the same list, so banner rows also get exactly the fetched books.
        index.banners = books;
        return index;
    }

    private static CartoonItem book(String star) {
        CartoonItem book = new CartoonItem();
        book.star = star;
        return book;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls and idles so the row is laid out before its holder is looked up; otherwise the
        // lookup returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The image a cover was asked to load (Glide's request holds it). */
    private static String source(View cover) throws Exception {
        // The cover's tag holds Glide's request. Its "full" field holds the inner request, whose
        // "model" is the URL string. Any other tag type makes the field lookup throw.
        Object request = cover.getTag();
        Field full = request.getClass().getDeclaredField("full");
        full.setAccessible(true);
        request = full.get(request);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    @Test
    public void indexListShowsEveryRowType() throws Exception {
        final List<List<CartoonItem>> answer = new ArrayList<>();
        // Asks for 4 books, so every row below shows exactly 4 of them.
        ApiService.getInstance().postRequest(ApiConstants.URL_RECOMMENDS, ApiConstants.PARAM_VERSION, 1,
                Collections.singletonMap("size", "4")).subscribe(new ResultCallback<List<CartoonItem>>() {
                    @Override
                    public void call(List<CartoonItem> result) {
                        answer.add(result);
                    }
                });
        // The callback runs on the main looper, so the looper is idled until the answer arrives.
        TestSupport.waitFor(() -> !answer.isEmpty());
        List<CartoonItem> books = answer.get(0);
        // Zero-height rows (0, 5) sit between shown ones, where the list lays them out.
        int[] types = {7, 0, 8, 5, 6, 1, 2, 3, 4};
        List<CartoonIndex> rows = new ArrayList<>();
        for (int type : types) {
            rows.add(index(type, books));
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new CartoonAdapter(rows));
        shadowOf(Looper.getMainLooper()).idle();

        // Type 7 builds a group of 4 children whose last child is an ImageView.
        ViewGroup banner = (ViewGroup) row(list, 0);
        assertEquals(4, banner.getChildCount());
        assertTrue(banner.getChildAt(3) instanceof ImageView);
        // Types 0 and 5 render as bare Views, the zero-height rows.
        assertEquals(View.class, row(list, 1).getClass());
        assertEquals(View.class, row(list, 3).getClass());
        // Tapping the type 8 row opens the recommendation list with type "102".
        row(list, 2).performClick();
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendsBaseActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("102", jump.getStringExtra("type"));
        // The config's ad_stream entry is a banner: 328 dp wide (360 - 32), 600:90 gives 49.2 dp.
        ViewGroup ad = row(list, 4).findViewById(R.id.ad_container);
        assertTrue(ad.getChildAt(0) instanceof ATBannerView);
        // In pixels: 328 dp × 3 = 984 px wide, and 984 × 90 / 600 = 147.6, rounded to 148 px high.
        assertEquals(984, ad.getChildAt(0).getLayoutParams().width);
        assertEquals(148, ad.getChildAt(0).getLayoutParams().height);

        // Cover heights of types 1, 2, 3, 4 (type 1 square) at 1080 px; book 1 has a crosswise image.
        int[] heights = {303, 339, 318, 502};
        for (int i = 0; i < 4; i++) {
            // Positions 5 to 8 hold types 1 to 4, each a nested list of 4 cards.
            RecyclerView cards = (RecyclerView) row(list, 5 + i);
            assertEquals(4, cards.getChildCount());
            View card = cards.getChildAt(0);
            View cover = card.findViewById(R.id.item_book_cover);
            assertEquals(heights[i], cover.getLayoutParams().height);
            // A 36 px corner radius (12 dp at density 3), with outline clipping turned on so the
            // cover is drawn rounded.
            assertEquals(36, ((RoundOutlineProvider) cover.getOutlineProvider()).radius);
            assertTrue(cover.getClipToOutline());
            assertEquals(books.get(0).title, text(card, R.id.item_book_title));
            // Only the type 3 row (i == 2) loads the cover1 image; the others load the banner
            // image.
            assertTrue(source(cover).endsWith(i == 2 ? "images/cover1.png" : "images/banner.png"));
        }
        View cardsRow = row(list, 5);
        // The type 1 cover is square, 303 px on each side, and its cards scroll sideways.
        assertEquals(303, cardsRow.findViewById(R.id.item_book_cover).getLayoutParams().width);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) ((RecyclerView) cardsRow).getLayoutManager()).getOrientation());
        // Row 7 is type 3: its first card shows the rank label and the star value as both text and
        // rating.
        View ranked = ((RecyclerView) row(list, 7)).getChildAt(0);
        assertEquals("TOP1", text(ranked, R.id.item_book_top));
        assertEquals("4.5", text(ranked, R.id.item_book_rating_tv));
        assertEquals(4.5f, ((RatingBar) ranked.findViewById(R.id.item_book_rating)).getRating(), 0);
    }

    @Test
    public void expressAdRefusesOrLoadsAndCollapses() {
        ExpressAdView ad = new ExpressAdView(activity);
        activity.setContentView(ad);
        ViewGroup container = ad.findViewById(R.id.ad_container);
        // Refused while no post, source or type is set.
        assertFalse(ad.loadAd());
        ad.setAdPost("native_1");
        ad.setAdSource("anythink");
        ad.setAdType("video");
        // The "video" type is refused, and so is any source other than "anythink"; only native
        // with anythink loads.
        assertFalse(ad.loadAd());
        ad.setAdType("native");
        ad.setAdSource("other");
        assertFalse(ad.loadAd());
        ad.setAdSource("anythink");
        assertTrue(ad.loadAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof ATNativeAdView);
        // A loaded native ad records a height of 240.
        assertEquals(240f, ad.adHeight, 0.001f);
        // The close callback removes the ad view and collapses the container's height to 0.
        ad.adListener.inClose();
        assertEquals(0, container.getChildCount());
        assertEquals(0, container.getLayoutParams().height);

        // A banner outside any activity fails to load: the container collapses.
        ExpressAdView lone = new ExpressAdView(RuntimeEnvironment.getApplication());
        lone.setAdPost("banner_1");
        lone.setAdSource("anythink");
        lone.setAdType("banner");
        // loadAd reports true here even though the banner then fails, and that failure collapses
        // the container.
        assertTrue(lone.loadAd());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup loneContainer = lone.findViewById(R.id.ad_container);
        assertEquals(0, loneContainer.getChildCount());
        assertEquals(0, loneContainer.getLayoutParams().height);
    }

    @Test
    public void rankingNumbersRowsAndParsesStars() {
        CartoonsVertical ranking = new CartoonsVertical(activity);
        activity.setContentView(ranking);
        // Stars "3.5", "" and "n/a": the empty and unparsable values both rate as 5.
        ranking.setBooks(index(3, Arrays.asList(book("3.5"), book(""), book("n/a"))));
        shadowOf(Looper.getMainLooper()).idle();
        String[] tops = {"TOP1", "TOP2", "TOP3"};
        float[] ratings = {3.5f, 5f, 5f};
        for (int i = 0; i < 3; i++) {
            View card = ranking.getChildAt(i);
            assertEquals(tops[i], text(card, R.id.item_book_top));
            assertEquals(ratings[i], ((RatingBar) card.findViewById(R.id.item_book_rating)).getRating(), 0);
        }
        // The label keeps the raw star text even when it can't be parsed.
        assertEquals("n/a", text(ranking.getChildAt(2), R.id.item_book_rating_tv));
    }
}
