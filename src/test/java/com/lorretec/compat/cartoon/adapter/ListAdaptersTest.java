/*
 * Binds each list adapter in a RecyclerView shown in a running activity, then reads the laid-out
 * rows: texts, colours, badge visibility, sizes and image loads. Item beans are built by hand,
 * with image URLs on the stub server, so the base URL has to be set before they are created. Cases
 * that need ad config first load a fresh device. Image checks wait on the main looper until a
 * network picture replaces the resource placeholder.
 */
package com.lorretec.compat.cartoon.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.AdConfigManager;
import android.RoundOutlineProvider;
import android.UrlProvider;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.lorretec.compat.R;
import com.lorretec.compat.TestSupport;
import com.lorretec.compat.cartoon.bean.*;
import com.lorretec.compat.model.AppGridLayoutManager;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The list adapters on a RecyclerView of a running activity; screen 1080 px wide, density 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListAdaptersTest {

    /**
     * Compared with the resource a status icon was built from. The books built by book() set no
     * VIP value and still show this icon.
     */
    private static final int UNPAID = R.drawable.status_nttgua_lul_mfd_asar_noimal; // VIP "0"
    private Activity activity;

    @Before
    public void host() {
        // the application's AppCompat theme (manifest)
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before any test body builds items, because image() reads the base URL this sets.
        TestSupport.serverUp();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        RecyclerView list = new RecyclerView(activity);
        // A null manager means a vertical linear list.
        list.setLayoutManager(manager != null ? manager : new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Set as content before idling, so the list gets measured and its rows laid out.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V at(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // id 0 returns the whole row view rather than a child of it.
        return (V) (id == 0 ? row : row.findViewById(id));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) at(list, position, id)).getText().toString();
    }

    private static int color(RecyclerView list, int position) {
        return ((TextView) at(list, position, R.id.item_name)).getCurrentTextColor();
    }

    private static int resId(ImageView view) {
        // The resource id the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A loaded picture, not a resource. */
    private static void loaded(ImageView view) {
        // Waits until the placeholder resource has been replaced by a drawable not built from any
        // resource.
        TestSupport.waitFor(() -> view.getDrawable() != null && resId(view) <= 0);
    }

    private static String image(String file) {
        return UrlProvider.getInstance().getBaseUrl() + "images/" + file;
    }

    private static Chapter chapter(String id, String read, String free) {
        Chapter chapter = new Chapter();
        chapter.id = id;
        chapter.is_read = read;
        chapter.free = free;
        chapter.chapter_name = "第" + id + "话";
        // For id "1" this gives "5-01", which the dialog case checks.
        chapter.addtime = "5-0" + id;
        return chapter;
    }

    private static CartoonItem book(int type) {
        CartoonItem item = new CartoonItem();
        item.item_type = type;
        item.title = "书" + type;
        item.intro = "简介";
        item.tags = "热血 校园";
        item.cover = image("cover1.png");
        Category category = new Category();
        category.title = "热血";
        // Only the first category has a title, and it is the one the class grid shows.
        item.category = Arrays.asList(category, new Category());
        return item;
    }

    @Test
    public void chaptersShowNamesAndBadges() {
        RecyclerView list = show(new CartoonChaptersAdapter(Arrays.asList(
                chapter("1", "0", "1"), chapter("2", "0", "0"), chapter("3", "0", null))), null);
        assertEquals("第1话", text(list, 0, R.id.item_name));
        // free "1" hides the badge; "0" and null both show it.
        int[] badges = {View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(badges[i], at(list, i, R.id.item_status).getVisibility());
        }
    }

    @Test
    public void dialogChaptersShowAddTimeAndNoSelection() {
        CartoonChaptersDialogAdapter adapter = new CartoonChaptersDialogAdapter(Arrays.asList(chapter("1", "0", "1")));
        RecyclerView list = show(adapter, null);
        assertEquals("5-01", text(list, 0, R.id.item_duration));
        // Built without a selected id, the adapter reports "0".
        assertEquals("0", adapter.getSelectedId());
    }

    /** Selected beats read; read is grey, any other dark; a moved selection shows on rebind. */
    @Test
    public void chapterColours() {
        CartoonChaptersAdapter adapter = new CartoonChaptersAdapter(Arrays.asList(
                chapter("1", "1", "0"), chapter("2", "1", "0"), chapter("3", null, "0")), "1");
        RecyclerView list = show(adapter, null);
        // Chapter 1 is both read and selected, and selected wins with orange.
        assertEquals(0xFFFF7800, color(list, 0));
        assertTrue(at(list, 0, 0).isSelected());
        assertEquals(0xFFCCCCCC, color(list, 1));
        assertEquals(0xFF333333, color(list, 2));
        // After the selection moves and the list is rebound, row 0 falls back to read grey and
        // unread row 2 turns orange.
        adapter.setSelectedId("3");
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFCCCCCC, color(list, 0));
        assertEquals(0xFFFF7800, color(list, 2));
    }

    @Test
    public void chatsShowNameTimeContentAvatar() {
        Chat chat = new Chat();
        chat.name = "小明";
        chat.time = "10:20";
        chat.content = "好看";
        chat.avatar = image("avatar.png");
        RecyclerView list = show(new CartoonChatsAdapter(Arrays.asList(chat)), null);
        assertEquals("小明", text(list, 0, R.id.item_chat_nickname));
        assertEquals("10:20", text(list, 0, R.id.item_chat_time));
        assertEquals("好看", text(list, 0, R.id.item_chat_content));
        loaded(at(list, 0, R.id.item_chat_avatar));
    }

    @Test
    public void classGridSpansBooksAndAds() {
        // Loads config so the ad row can load its ad.
        TestSupport.newDevice();
        AppGridLayoutManager grid = new AppGridLayoutManager(activity, 3);
        RecyclerView list = show(new CartoonClassAdapter(Arrays.asList(book(1), book(1), book(2), book(3), book(0))), grid);
        // Type 1 books take one of the three columns; types 2, 3 and 0 span the full row.
        int[] spans = {1, 1, 3, 3, 3};
        for (int i = 0; i < spans.length; i++) {
            assertEquals(spans[i], grid.getSpanSizeLookup().getSpanSize(i));
        }
        // 1080 / 3 = 360 px per column.
        assertEquals(360, at(list, 0, 0).getWidth());
        // (1080 - 117) / 3 * 150 / 112
        assertEquals(429, at(list, 0, R.id.item_book_group).getHeight());
        assertEquals("热血", text(list, 0, R.id.item_book_category));
        assertEquals(UNPAID, resId(at(list, 0, R.id.item_book_status)));
        loaded(at(list, 0, R.id.item_book_cover));
        ViewGroup ad = at(list, 3, R.id.ad_container);
        // The ad row gets exactly one ad view once its load finishes.
        TestSupport.waitFor(() -> ad.getChildCount() == 1);
    }

    @Test
    public void followShowsBooks() {
        RecyclerView list = show(new CartoonFollowAdapter(Arrays.asList(book(1))), null);
        assertEquals("书1", text(list, 0, R.id.item_book_title));
        assertEquals(UNPAID, resId(at(list, 0, R.id.item_book_status)));
        // (1080 - 228) / 3 * 140 / 100
        assertEquals(397, at(list, 0, R.id.item_book_group).getHeight());
        loaded(at(list, 0, R.id.item_book_cover));
    }

    @Test
    public void chapterImagesScaleToScreenAndLoadAds() {
        TestSupport.newDevice();
        ChapterImage unknown = new ChapterImage();
        unknown.item_type = 0;
        ChapterImage ad = new ChapterImage();
        ad.item_type = 2;
        // The ad item carries the post ad config from the loaded config.
        ad.ad_config = AdConfigManager.getInstance().getPostConfig();
        ChapterImage scaled = new ChapterImage();
        scaled.width = "800";
        scaled.height = "600";
        scaled.img_path = image("cover2.png");
        ChapterImage unsized = new ChapterImage();
        unsized.height = "600";
        RecyclerView list = show(new CartoonImageAdapter(Arrays.asList(unknown, ad, scaled, unsized)), null);
        // An unknown item type binds a row with no tag.
        assertNull(at(list, 0, 0).getTag());
        ViewGroup container = at(list, 1, R.id.ad_container);
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        // 1080 * 600 / 800
        assertEquals(810, at(list, 2, R.id.item_chapter_image).getHeight());
        loaded(at(list, 2, R.id.item_chapter_image));
        // Without a width, the height stays WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, at(list, 3, R.id.item_chapter_image).getLayoutParams().height);
    }

    @Test
    public void tabsShowTitleAndRoundedIcon() {
        ClassTab tab = new ClassTab();
        tab.title = "排行";
        tab.icon = image("cover3.png");
        RecyclerView list = show(new CartoonTabsAdapter(Arrays.asList(tab)), null);
        assertEquals("排行", text(list, 0, R.id.item_title));
        ImageView icon = at(list, 0, R.id.item_icon);
        // A 15 px corner radius on the tab icon.
        assertEquals(15, ((RoundOutlineProvider) icon.getOutlineProvider()).radius);
        loaded(icon);
    }

    @Test
    public void titlesShowBoldTitleIntroTagsAndCover() {
        RecyclerView list = show(new CartoonTitlesAdapter(Arrays.asList(book(1))), null);
        TextView title = at(list, 0, R.id.item_title);
        assertEquals("书1", title.getText().toString());
        // The title is made bold through the paint's fake-bold flag.
        assertTrue(title.getPaint().isFakeBoldText());
        assertEquals("简介", text(list, 0, R.id.item_desp));
        assertEquals("热血 校园", text(list, 0, R.id.item_dec));
        ImageView cover = at(list, 0, R.id.item_cover);
        // 240 * 105 / 78
        assertEquals(323, cover.getHeight());
        assertEquals(9, ((RoundOutlineProvider) cover.getOutlineProvider()).radius);
        loaded(cover);
    }
}
