/*
 * Robolectric tests of MediaDetails opened with MediaID 1. They cover the fields shown, the
 * description cut short with a READ MORE label, link rows that open WebActivity, and the reviews
 * button that opens ReviewList. They also cover adding a review, both signed out and signed in as
 * user 2, and the row the server stores.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailsTest extends ScreenTest {

    /**
     * Returns once the name text is filled, so later assertions see the loaded details.
     */
    private MediaDetails open() {
        splash();
        MediaDetails screen = Robolectric.buildActivity(MediaDetails.class,
                new Intent(app, MediaDetails.class).putExtra("MediaID", "1")).setup().get();
        TextView name = screen.findViewById(R.id.medianame);
        waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    private static String text(MediaDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowAndLinksAndReviewsOpen() {
        // One sentence a line: more than the three lines shown before the READ MORE label (Robolectric's
        // legacy text layout breaks lines only at line feeds).
        JsonObject media = server.db.getAsJsonArray("media").get(0).getAsJsonObject();
        // The description is changed before open() so the screen loads the multi-line text.
        media.addProperty("description", media.get("description").getAsString().replace(". ", ".\n"));
        MediaDetails screen = open();
        assertEquals("Panj Aab Times", text(screen, R.id.medianame));
        assertEquals("Punjab", text(screen, R.id.mediastate));
        assertEquals("Punjabi", text(screen, R.id.medialang));
        // The average rating shows both as text and on the RatingBar, where 4.5 is checked within
        // a tolerance of 0.01.
        assertEquals("4.5", text(screen, R.id.rattext));
        assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.mediarat)).getRating(), 0.01f);
        // The label arrives asynchronously, hence the wait. The shown text keeps the description's
        // opening words and is shorter than the full description.
        waitFor(() -> text(screen, R.id.mediadetail).endsWith("... READ MORE"));
        assertTrue(text(screen, R.id.mediadetail).startsWith("Panj Aab Times is a morning daily"));
        assertTrue(text(screen, R.id.mediadetail).length() < media.get("description").getAsString().length());

        RecyclerView links = screen.findViewById(R.id.mediago);
        waitFor(() -> links.getAdapter() != null && links.getChildCount() > 0);
        // This media has two links. Tapping the first sends its url to WebActivity under the link
        // extra.
        assertEquals(2, links.getAdapter().getItemCount());
        assertEquals("Website", ((TextView) links.getChildAt(0).findViewById(R.id.linkname)).getText().toString());
        links.getChildAt(0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/panjaab", web.getStringExtra("link"));

        // The reviews button passes type media and the same MediaID to ReviewList.
        screen.findViewById(R.id.viewreview).performClick();
        Intent reviews = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("media", reviews.getStringExtra("type"));
        assertEquals("1", reviews.getStringExtra("MediaID"));
    }

    @Test
    public void addReviewAsksSignInWhileSignedOut() {
        // No userid is set here. Adding a review toasts, starts LoginActivity and finishes this
        // screen.
        MediaDetails screen = open();
        screen.findViewById(R.id.addmedia).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addReviewSendsStarsAndText() {
        // A signed-in user is set before opening, so the add button shows the review dialog
        // instead of redirecting.
        MainActivity.userid = "2";
        MediaDetails screen = open();
        screen.findViewById(R.id.addmedia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) dialog.findViewById(R.id.Review)).setText("Best letters page");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog closes once the review is posted. The stored row holds media 1, user 2, the
        // text and a rating of "5" (not "5.0") for the five stars set.
        waitFor(() -> !dialog.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thanks for your review", shadowOf(alert).getMessage().toString());
        JsonArray stored = server.db.getAsJsonArray("media_reviews");
        JsonObject review = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("1", review.get("media_id").getAsString());
        assertEquals("2", review.get("user_id").getAsString());
        assertEquals("5", review.get("rating").getAsString());
        assertEquals("Best letters page", review.get("review").getAsString());

        // A new dialog starts with no stars again, so the earlier rating is not sent with it.
        screen.findViewById(R.id.addmedia).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        // Submitting with no stars is refused by toast, and the dialog stays open.
        next.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        assertTrue(next.isShowing());
    }
}
