/*
 * Tests ReviewList for both review types, "media" and "news", chosen by the "type" and "MediaID"
 * extras, against the backend's review tables. Each paging test first appends ten newer reviews,
 * so page one holds only those ten. Scrolling to its end then brings in the older seed reviews. A
 * media item with no reviews shows a "No Review Found" alert, and its OK button closes the screen.
 */
package news.compare.punjabi_news_live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewListTest extends ScreenTest {

    private ReviewList open(String type, String id) {
        splash();
        return Robolectric.buildActivity(ReviewList.class,
                new Intent(app, ReviewList.class).putExtra("type", type).putExtra("MediaID", id)).setup().get();
    }

    /** Adds ten reviews by Aman Singh, newer than the seed ones, so the list has two pages. */
    private void addReviews(String table, String field, String id) {
        for (int i = 1; i <= 10; i++) {
            JsonObject review = new JsonObject();
            // field names the foreign-key column, media_id or news_detail_id, so one helper can
            // fill either table.
            review.addProperty(field, id);
            // User 2 is the seed user whose name assertTwoPagesShow expects in row 0.
            review.addProperty("user_id", "2");
            review.addProperty("rating", "3");
            review.addProperty("review", "Review " + i);
            // All ten share one timestamp that is later than the seed rows, so they come before
            // them. Among the ten, "Review 10" is expected at the top.
            review.addProperty("created_at", "2024-06-01 10:00");
            server.db.getAsJsonArray(table).add(review);
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        // Looks rows up by adapter position rather than child index, waiting until that position
        // has a bound view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Checks the first page, scrolls to its end and checks that the second page follows. */
    private void assertTwoPagesShow(ReviewList screen, int total, String lastName, String lastReview) {
        RecyclerView list = screen.findViewById(R.id.reviewlist);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Aman Singh", text(list, 0, R.id.username));
        assertEquals("Review 10", text(list, 0, R.id.review));

        // This test relies on showing row 9 to bring in the next page. The wait ends once the
        // count reaches total: for media 1 that is 12, the ten added plus two seed reviews.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == total);
        // The last row is the oldest seed review.
        list.scrollToPosition(total - 1);
        assertEquals(lastName, text(list, total - 1, R.id.username));
        assertEquals(lastReview, text(list, total - 1, R.id.review));
    }

    @Test
    public void mediaReviewsShowPageByPage() {
        addReviews("media_reviews", "media_id", "1");
        assertTwoPagesShow(open("media", "1"), 12, "Harpreet Kaur", "Clear writing and good village coverage.");
    }

    @Test
    public void newsVersionReviewsShowPageByPage() {
        addReviews("news_reviews", "news_detail_id", "101");
        // Eleven rows for version 101: the ten added plus one seed review.
        assertTwoPagesShow(open("news", "101"), 11, "Harpreet Kaur", "Explains which villages get the water first.");
    }

    @Test
    public void noReviewFoundAndOkClosesTheScreen() {
        // Media 2 has no reviews in the seed data.
        ReviewList screen = open("media", "2");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Review Found".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }
}
