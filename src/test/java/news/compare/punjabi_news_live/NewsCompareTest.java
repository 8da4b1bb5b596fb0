/*
 * Tests the NewsCompare screen, which lists every outlet's version of the news item named by the
 * "newsid" extra, as fetched from the local backend. Tapping a row opens WebActivity with that
 * version's link, and tapping its review button opens ReviewList. Rating needs MainActivity.userid
 * to be set; without it the screen toasts and moves to LoginActivity. The rating dialog rejects
 * zero stars, posts the stars and text to the backend's news_reviews table, and shows the
 * backend's own refusal text. Every screen is opened after splash(), so the launcher's stored
 * settings are in place.
 */
package news.compare.punjabi_news_live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsCompareTest extends ScreenTest {

    /**
     * splash() runs first because later screens expect the settings the launcher stores. "newsid"
     * chooses which news item's versions the backend returns.
     */
    private NewsCompare open(String newsId) {
        splash();
        return Robolectric.buildActivity(NewsCompare.class, new Intent(app, NewsCompare.class).putExtra("newsid", newsId)).setup().get();
    }

    private RecyclerView rows(NewsCompare screen) {
        RecyclerView list = screen.findViewById(R.id.newslist);
        // Rows arrive only after the backend replies, so the main looper runs until an adapter is
        // set and at least one row is laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads from a laid-out child, so row is a visible child index, not an arbitrary adapter
     * position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void everyVersionIsListedAndOpensItsLinkAndReviews() {
        NewsCompare screen = open("3");
        RecyclerView list = rows(screen);
        // News 3 has three versions in the seed data, one row each, in the order checked below.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Northern Ledger", text(list, 0, R.id.medianame));
        assertEquals("Wheat procurement crosses last year's mark", text(list, 0, R.id.titlenews));
        assertEquals("Panj Aab Times", text(list, 1, R.id.medianame));
        assertEquals("Doaba Samachar", text(list, 2, R.id.medianame));
        assertEquals("Mandis see heavy wheat arrivals", text(list, 2, R.id.titlenews));

        // A click on the whole row, not a button, opens the in-app browser with that version's
        // link in the "link" extra.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/panjaab/wheat", web.getStringExtra("link"));

        // The review button sends type "news" with the version's own id as MediaID. ReviewList
        // therefore shows reviews of this one version, not of the outlet.
        list.getChildAt(2).findViewById(R.id.reviewnow).performClick();
        Intent reviews = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("news", reviews.getStringExtra("type"));
        assertEquals("107", reviews.getStringExtra("MediaID"));
    }

    @Test
    public void rateAsksSignInWhileSignedOut() {
        NewsCompare screen = open("3");
        // MainActivity.userid is null here, cleared by the base setup, so the screen treats the
        // user as signed out.
        rows(screen).getChildAt(0).findViewById(R.id.ratenow).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingDialogRefusesNoStarsThenSendsStarsAndText() {
        // User 1 exists in the backend data, unlike the 999 used in backendRefusalsShowItsMessage,
        // so the posted review is accepted.
        MainActivity.userid = "1";
        NewsCompare screen = open("3");
        rows(screen).getChildAt(1).findViewById(R.id.ratenow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // A submit with no stars only toasts. The table still holding its three seed reviews shows
        // that nothing was posted.
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.db.getAsJsonArray("news_reviews").size());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.Review)).setText("Clear numbers");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog closes only after the reply comes back, so this wait covers the round trip
        // before the thank-you alert is checked.
        waitFor(() -> !dialog.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Thanks for your review", shadowOf(alert).getMessage().toString());
        JsonArray stored = server.db.getAsJsonArray("news_reviews");
        // The newest review is the last one appended. Its news_detail_id, 106, is the version in
        // row 1, and the backend stores every field as a string.
        JsonObject review = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("106", review.get("news_detail_id").getAsString());
        assertEquals("1", review.get("user_id").getAsString());
        assertEquals("4", review.get("rating").getAsString());
        assertEquals("Clear numbers", review.get("review").getAsString());

        // A new dialog starts with no stars again, so the earlier rating is not sent with it.
        ShadowToast.reset();
        rows(screen).getChildAt(0).findViewById(R.id.ratenow).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        next.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        // After a refused submit the dialog stays open, so stars can still be picked.
        assertTrue(next.isShowing());
    }

    @Test
    public void backendRefusalsShowItsMessage() {
        // The backend has no news with id 99 and refuses with its own message, which is toasted as
        // is. The screen built by this call is not used again.
        open("99");
        waitFor(() -> "News not found".equals(ShadowToast.getTextOfLatestToast()));

        // User 999 is unknown to the backend, so the review posted below is refused with the
        // server's text.
        MainActivity.userid = "999";
        // No second splash() is needed, because the settings stored by the first open are still in
        // place within this test.
        NewsCompare screen = Robolectric.buildActivity(NewsCompare.class, new Intent(app, NewsCompare.class).putExtra("newsid", "3")).setup().get();
        rows(screen).getChildAt(0).findViewById(R.id.ratenow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Please login first".equals(ShadowToast.getTextOfLatestToast()));
        // On this refusal the dialog stays open, nothing is stored and the screen does not finish,
        // unlike the signed-out path.
        assertTrue(dialog.isShowing());
        assertEquals(3, server.db.getAsJsonArray("news_reviews").size());
        assertFalse(screen.isFinishing());
    }
}
