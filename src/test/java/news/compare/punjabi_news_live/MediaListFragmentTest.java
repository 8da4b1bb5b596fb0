/*
 * Robolectric tests of the media tabs in MainActivity. The News Paper tab's grid lists four
 * papers; a search filters them by name regardless of case, and tapping a cell opens MediaDetails.
 * Picking a language reloads the grid by state and language. Recreating the activity while the
 * media request is held leaves the top news list showing with no toast from the old activity's
 * replies. The fields are set by openMediaTab and read by every helper, so it must run first.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest extends ScreenTest {
    MainActivity main;
    RecyclerView grid;
    AutoCompleteTextView lang;

    /** Opens MainActivity as the splash's Next does and selects the media tab at index tab. */
    private void openMediaTab(int tab) {
        splash();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("islogin", "no")).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Idling lets the selected tab's content attach so its grid and dropdown can be found.
        shadowOf(getMainLooper()).idle();
        grid = main.findViewById(R.id.medialistview);
        lang = main.findViewById(R.id.lang);
    }

    /**
     * Reads the name in each laid-out cell, in display order.
     */
    private List<String> cells() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.medianame)).getText().toString());
        return names;
    }

    private void search(String text) {
        EditText search = main.findViewById(R.id.search);
        search.setText(text);
        // Fires the keyboard search action, then idles so the filtered grid is redrawn before
        // reading it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    /** Picks a language from the dropdown's list as a tap on it would. */
    private void pickLanguage(String language) {
        waitFor(() -> lang.getAdapter().getCount() > 0);
        // onItemClick needs an AdapterView parent, so a ListView on the same adapter supplies one.
        ListView dropdown = new ListView(main);
        dropdown.setAdapter(lang.getAdapter());
        // Calls the listener with the match's index as both position and id. A name not in the
        // list triggers nothing.
        for (int i = 0; i < lang.getAdapter().getCount(); i++)
            if (lang.getAdapter().getItem(i).equals(language))
                lang.getOnItemClickListener().onItemClick(dropdown, null, i, i);
    }

    @Test
    public void newsPaperTabShowsItsMediaFiltersByNameAndOpensDetails() {
        openMediaTab(3);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(Arrays.asList("Panj Aab Times", "Doaba Samachar", "Northern Ledger", "Haryana Morning"), cells());

        // LEDGER matches Northern Ledger, so matching ignores case. That cell opens details for
        // MediaID 3, and an empty search brings back all four.
        search("LEDGER");
        assertEquals(Arrays.asList("Northern Ledger"), cells());
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("MediaID"));
        search("");
        assertEquals(4, cells().size());
    }

    @Test
    public void rotationWhileTheMediaLoadShowsTopNewsWithoutTheOldReplies() {
        server.db.add("languages", new JsonArray()); // the language list is refused
        splash();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("islogin", "no")).setup();
        waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.newslist)).getAdapter() != null);
        // Both the tab selection and the recreate happen inside this block, so the held reply can
        // only be answered after the old activity is gone.
        synchronized (server) { // the backend answers once the media tab is gone
            ((TabLayout) controller.get().findViewById(R.id.tablayout)).getTabAt(3).select();
            shadowOf(getMainLooper()).idle();
            controller.recreate();
        }
        RecyclerView list = controller.get().findViewById(R.id.newslist);
        // The recreated activity shows four top news items, and no toast appears from the old
        // activity's replies.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagePickReloadsByStateAndLanguage() {
        openMediaTab(3);
        waitFor(() -> grid.getChildCount() == 4);
        // The dropdown holds the three languages in server order. Picking Hindi leaves only Doaba
        // Samachar and puts Hindi into the hint.
        waitFor(() -> lang.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("Punjabi", "Hindi", "English"),
                Arrays.asList(lang.getAdapter().getItem(0), lang.getAdapter().getItem(1), lang.getAdapter().getItem(2)));
        pickLanguage("Hindi");
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(Arrays.asList("Doaba Samachar"), cells());
        assertEquals("Hindi", lang.getHint().toString());

        server.db.getAsJsonArray("media").remove(0); // media 1: no Punjabi paper left
        // Punjabi now matches nothing. A No media found toast appears, and the grid keeps the
        // Hindi result instead of emptying.
        pickLanguage("Punjabi");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No media found", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Doaba Samachar"), cells());
    }
}
