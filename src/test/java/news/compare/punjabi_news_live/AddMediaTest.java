/*
 * Robolectric tests for the AddMedia screen. One walks a full submission: spinners filled with
 * states and languages, clipboard paste buttons, adding and deleting reference link pairs, picking
 * a logo image and submitting. It then checks the record the test server stored and that
 * MainActivity's News Paper tab lists the new paper. The other test checks the refusals for a bad
 * URL, a blank pair and blank fields, and the toast for a failed network call. Helpers open the
 * screen as user 1, paste through the clipboard, read text views and add a link pair, idling the
 * main looper so work posted by clicks runs before the assertions.
 */
package news.compare.punjabi_news_live;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMediaTest extends ScreenTest {
    /**
     * Each test gets a fresh directory for the logo PNG, and JUnit removes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sets the static userid before building the activity, so the screen starts as user 1. It also
     * grants the write-storage permission first, so a check for that permission passes.
     */
    private AddMedia open() {
        splash();
        MainActivity.userid = "1";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddMedia add = Robolectric.buildActivity(AddMedia.class).setup().get();
        Spinner state = add.findViewById(R.id.mediastate);
        // Returns only once the state spinner has entries, so every test starts with its items
        // present.
        waitFor(() -> state.getCount() > 0);
        return add;
    }

    /** Puts the text on the clipboard and taps a paste button. */
    private static void paste(AddMedia add, int button, String text) {
        ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // The clip is set before the tap so the button finds this text on the clipboard. The first
        // test shows that the refname paste fills the refname field.
        add.findViewById(button).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the name and link fields and taps add. Idling the main looper lets any list update or
     * toast posted by the click run before the caller asserts.
     */
    private static void addPair(AddMedia add, String name, String url) {
        ((EditText) add.findViewById(R.id.refname)).setText(name);
        ((EditText) add.findViewById(R.id.reflink)).setText(url);
        add.findViewById(R.id.addtolist).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addsAMediaThatThenShowsInTheMediaList() throws Exception {
        AddMedia add = open();
        Spinner state = add.findViewById(R.id.mediastate), lang = add.findViewById(R.id.lang_type);
        // Each spinner has four entries: a string-resource placeholder at position 0, then three
        // loaded items. Haryana sits at position 2 of the states and English at position 3 of the
        // languages.
        assertEquals(4, state.getCount());
        assertEquals(app.getString(R.string.state), state.getItemAtPosition(0));
        assertEquals("Haryana", state.getItemAtPosition(2));
        assertEquals(4, lang.getCount());
        assertEquals(app.getString(R.string.lang), lang.getItemAtPosition(0));
        assertEquals("English", lang.getItemAtPosition(3));

        paste(add, R.id.medianamebtn, "Sunrise Daily");
        paste(add, R.id.mediadiscbtn, "A morning paper for Punjab.");
        paste(add, R.id.refnamebtn, "Website");
        paste(add, R.id.reflinkbtn, "https://example.com/sunrise");
        assertEquals("Website", text(add, R.id.refname));
        // This tap adds the pasted Website pair, and addPair then adds Old site, giving two rows.
        add.findViewById(R.id.addtolist).performClick();
        addPair(add, "Old site", "https://example.com/old");
        RecyclerView list = add.findViewById(R.id.newslistdata);
        assertEquals(2, list.getChildCount());
        // Deleting row 1 removes Old site and leaves Website as the only row.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Website", ((TextView) list.getChildAt(0).findViewById(R.id.itemname)).getText().toString());
        // Position 1 is the first real state and language; the stored record later shows both as
        // id "1".
        state.setSelection(1);
        lang.setSelection(1);

        // The logo button starts a GET_CONTENT activity for a result. The test answers it with the
        // uri of a real 4x4 PNG written to the temporary folder.
        add.findViewById(R.id.uploadimg).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File png = folder.newFile("logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the result, the uploadimg view's text is the path of a file that exists.
        assertTrue(new File(text(add, R.id.uploadimg)).isFile());

        // The success dialog appears asynchronously, hence the wait; tapping its positive button
        // finishes the activity.
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Media added successfully", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(add.isFinishing());

        // The new record is the last element of the server's media array.
        JsonArray media = server.db.getAsJsonArray("media");
        JsonObject added = media.get(media.size() - 1).getAsJsonObject();
        assertEquals("Sunrise Daily", added.get("name").getAsString());
        assertEquals("A morning paper for Punjab.", added.get("description").getAsString());
        assertEquals("1", added.get("state_id").getAsString());
        assertEquals("1", added.get("language_id").getAsString());
        // The logo is sent as a data URI labelled image/jpeg even though a PNG was picked. The
        // pattern requires at least 20 Base64 characters after the prefix.
        assertTrue(added.get("logo").getAsString().matches("data:image/jpeg;base64,[A-Za-z0-9+/=\\s]{20,}"));
        assertEquals("https://example.com/sunrise",
                added.getAsJsonArray("media_detail").get(0).getAsJsonObject().get("url").getAsString());

        // The News Paper tab's grid now holds it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // Five cells: the four papers the tab showed before plus the new one, which lands at index
        // 4.
        waitFor(() -> {
            RecyclerView grid = main.findViewById(R.id.medialistview);
            return grid != null && grid.getChildCount() == 5;
        });
        RecyclerView grid = main.findViewById(R.id.medialistview);
        assertEquals("Sunrise Daily", ((TextView) grid.getChildAt(4).findViewById(R.id.medianame)).getText().toString());
    }

    @Test
    public void badUrlBlankPairAndBlankFieldsAreRefused() {
        AddMedia add = open();
        RecyclerView list = add.findViewById(R.id.newslistdata);
        // A link that is not a web URL is refused with a toast. The list has no adapter at all, so
        // no row was ever added.
        addPair(add, "Website", "not a url");
        assertEquals("Media URL Must Web URL of media...", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        // A blank name is refused too, and the link field keeps its text instead of being cleared.
        addPair(add, "", "https://example.org/tea");
        assertEquals("Refer Name And URL Can Not Blank...", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        assertEquals("https://example.org/tea", text(add, R.id.reflink));

        // With one valid pair added but the description still empty, submitting gives the
        // blank-fields toast.
        addPair(add, "Website", "https://example.com/sunrise");
        ((EditText) add.findViewById(R.id.medianame)).setText("Sunrise Daily");
        Spinner state = add.findViewById(R.id.mediastate);
        state.setSelection(1);
        add.findViewById(R.id.submit).performClick();
        assertEquals("fields can not be blank", ShadowToast.getTextOfLatestToast());
        // Everything filled but the state, left at its placeholder.
        ((EditText) add.findViewById(R.id.mediadisc)).setText("A morning paper for Punjab.");
        // Position 0 is the placeholder. Counting toasts shows this submit raised a new toast, not
        // that the earlier text lingered.
        state.setSelection(0);
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.submit).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("fields can not be blank", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        // A refused submit shows no dialog and does not finish. The fields and the one list row
        // remain, and the server's media array stays at its six entries, so nothing was sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(add.isFinishing());
        assertEquals("Sunrise Daily", text(add, R.id.medianame));
        assertEquals(1, list.getChildCount());
        assertEquals(6, server.db.getAsJsonArray("media").size());

        // A first submit that fails on the network says so and keeps the screen.
        state.setSelection(1);
        // With the server stopped, the next valid submit fails on the network. The screen reports
        // it by toast and stays open.
        server.stop();
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> "Please Try Again Later.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
