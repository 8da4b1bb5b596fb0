/*
 * Exercises the news list fragment inside MainActivity against the local backend. Top News fills a
 * five-slide pager and a four-row list, and scrolling to the end loads nothing beyond the page
 * count. Rows open NewsCompare and ReviewList, and refresh spins for exactly one second. Tabs
 * switch categories, a search replaces the list until back restores it, and a slide's share sends
 * a plain-text headline. The fields main, list and topview are set by openTopNews() and read by
 * the helpers, so tests that change tabs look the views up again.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import news.compare.punjabi_news_live.fragments.NewsListFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest extends ScreenTest {
    /**
     * The list's titles in display order: scrollToEnd() must collect exactly these, and the
     * restore checks compare the first one.
     */
    static final List<String> PAGE_TWO_ROWS = Arrays.asList("City hockey team wins state title",
            "Free health camps in every block this month", "Old fort to reopen after repairs",
            "Solar pumps for ten thousand farmers");
    MainActivity main;
    RecyclerView list;
    View topview;

    /** Opens MainActivity as the splash's Next does; Top News then loads both its pages. */
    private void openTopNews() {
        splash();
        // "islogin" set to "no" is the extra the launcher's Next button passes, as
        // StepperActivityTest checks.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("islogin", "no")).setup().get();
        list = main.findViewById(R.id.newslist);
        topview = main.findViewById(R.id.topview);
        // Four rows means loading has finished. Replies come in off the main thread, hence the
        // polling wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    /** Drags the list up until its last row shows, collecting the row titles on the way. */
    private List<String> scrollToEnd() {
        List<String> titles = new ArrayList<>();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // At most twenty drags. Each pass first records the titles on screen, so titles come out
        // in display order with no duplicates.
        for (int n = 0; n < 20; n++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                String title = ((TextView) list.getChildAt(i).findViewById(R.id.titlenews)).getText().toString();
                if (!titles.contains(title)) titles.add(title);
            }
            // Stops once the last adapter item is fully visible.
            if (layout.findLastCompletelyVisibleItemPosition() == list.getAdapter().getItemCount() - 1) break;
            long t = SystemClock.uptimeMillis();
            // Each drag starts two pixels above the bottom and moves up in five equal steps. With
            // height 602, bottom is 600, the moves go to 500, 400, 300, 200 and 100, and the drag
            // covers five sixths of the list.
            float bottom = list.getHeight() - 2;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
            for (int i = 1; i <= 5; i++)
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, bottom - bottom * i / 6, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 50, bottom / 6, 0));
            // Idling lets the scroll and any posted callbacks run before the next pass reads the
            // children.
            shadowOf(getMainLooper()).idle();
        }
        return titles;
    }

    /** Leaves time for a reply that must not come. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling plus a 50 ms sleep, about half a second, so a background reply
        // would have time to reach the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private String firstRowTitle() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.titlenews)).getText().toString();
    }

    private void search(String text) {
        EditText search = main.findViewById(R.id.search);
        search.setText(text);
        // Calls the editor action directly with the search action id, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void categoryFillsPagerAndListAndPagesUntilThePageCount() throws InterruptedException {
        openTopNews();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Scrolling to the end brings in no rows beyond these four.
        assertEquals(PAGE_TWO_ROWS, scrollToEnd());
        // settle() gives any further page request time to answer. No toast and still four rows
        // show that nothing was loaded past the page count.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent compare = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsCompare.class.getName(), compare.getComponent().getClassName());
        // Row 0 is news 6. Its review button sends 112 as MediaID with type "news", the id of a
        // single version.
        assertEquals("6", compare.getStringExtra("newsid"));
        list.getChildAt(0).findViewById(R.id.reviewmain).performClick();
        Intent reviews = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("news", reviews.getStringExtra("type"));
        assertEquals("112", reviews.getStringExtra("MediaID"));

        NewsListFragment fragment = (NewsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // The spinner is switched on by hand, as a swipe would, before onRefresh is called
        // directly.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        // The spinner stays on until a full second has passed on the looper clock: at 999 ms it is
        // still on, and one more millisecond turns it off.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(swipe.isRefreshing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void shortCategoryFillsOnlyThePagerAndEmptyOneSaysSo() {
        server.db.getAsJsonArray("news").remove(10); // news 11: State has none left
        openTopNews();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Tab 1's category fills only the pager: one slide, an empty list and no toast.
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager);
        list = main.findViewById(R.id.newslist);
        // Views are looked up again after the tab change, because earlier references may belong to
        // the previous list.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Tab 2 is the category left empty by the removal at the start of this test.
        tabs.getTabAt(2).select();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No news found", ShadowToast.getTextOfLatestToast());

        // A search from the empty tab still shows what it found.
        list = main.findViewById(R.id.newslist);
        topview = main.findViewById(R.id.topview);
        // Upper-case search text still matches the mixed-case headline.
        search("WHEAT");
        // topview being hidden marks that search results have replaced the category view.
        waitFor(() -> topview.getVisibility() == View.GONE);
        shadowOf(getMainLooper()).idle();
        assertEquals("Wheat procurement crosses last year's mark", firstRowTitle());
    }

    @Test
    public void rotationWhileTheFirstPageLoadsShowsTheCategoryAgain() {
        splash();
        ActivityController<MainActivity> controller;
        // The first activity's request waits on this lock, so its reply can only come after
        // recreate(). The checks below show that the new activity still ends up with the full
        // category.
        synchronized (server) { // the backend answers once the first screen is gone
            controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("islogin", "no")).setup();
            controller.recreate();
        }
        main = controller.get();
        list = main.findViewById(R.id.newslist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void searchReplacesTheListAndBackRestoresIt() {
        openTopNews();
        search("WHEAT");
        // iscloase is already 1 as soon as the search is sent, before any reply.
        assertEquals(1, MainActivity.iscloase);
        waitFor(() -> topview.getVisibility() == View.GONE);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Wheat procurement crosses last year's mark", firstRowTitle());

        // While results are showing, back restores the category list and resets iscloase instead
        // of finishing.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, topview.getVisibility());
        assertEquals(0, MainActivity.iscloase);
        assertEquals(4, list.getAdapter().getItemCount());
        // The restored list starts again at the first of its four rows.
        assertEquals(PAGE_TWO_ROWS.get(0), firstRowTitle());
    }

    @Test
    public void searchWithoutMatchKeepsTheCategoryListAndBackLeaves() {
        openTopNews();
        search("cricket");
        // Waits for the toast, then idles once more so any follow-up UI work has run before the
        // checks.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(getMainLooper()).idle();
        assertEquals("No Search Found", ShadowToast.getTextOfLatestToast());
        // A search with no match leaves iscloase at 0, so back below finishes the activity
        // directly.
        assertEquals(0, MainActivity.iscloase);
        assertEquals(View.VISIBLE, topview.getVisibility());
        assertEquals(PAGE_TWO_ROWS.get(0), firstRowTitle());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareOnATopSlideSendsThePlainHeadlineAndItsUrl() {
        // Gives the first news item's first version a headline wrapped in HTML bold tags, to check
        // that share strips the markup.
        server.db.getAsJsonArray("news").get(0).getAsJsonObject().getAsJsonArray("versions").get(0)
                .getAsJsonObject().addProperty("headline", "<b>Canal water</b> to reach tail-end villages");
        openTopNews();
        ViewPager pager = main.findViewById(R.id.pager);
        View slide = null;
        // Slides are found by headline rather than index, because the pager's child order need not
        // match slide order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.titlenews);
            if (title.getText().toString().startsWith("Canal")) slide = pager.getChildAt(i);
        }
        slide.findViewById(R.id.sharenow).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the tag-free headline, a newline, then the version's URL.
        assertEquals("Canal water to reach tail-end villages\nhttps://example.com/panjaab/canal-water",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
