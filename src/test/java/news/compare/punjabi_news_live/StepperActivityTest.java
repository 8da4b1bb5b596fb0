/*
 * Tests the launcher, which fetches app settings from the backend on start, stores them in Hawk
 * and enables its Next button once a reply or error arrives. The button text shows the outcome.
 * "Click To Start..." follows success, and Next then opens MainActivity. "Try Again..." follows a
 * refusal or network error, and Next then fetches again.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import news.compare.punjabi_news_live.model.stepper.CategoryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepperActivityTest extends ScreenTest {

    @Test
    public void settingsAreStoredAndNextOpensMain() {
        StepperActivity stepper = splash();
        Button next = stepper.findViewById(R.id.next);
        assertEquals("Click To Start...", next.getText().toString());
        // These values come from app 1 in the backend data, and the categories keep the server's
        // order.
        assertEquals("1", Hawk.get("AppID"));
        assertEquals("1", Hawk.get("StateID"));
        assertEquals("live", Hawk.get("More3"));
        List<CategoryItem> categories = Hawk.get("NewsCategory");
        assertEquals(3, categories.size());
        assertEquals("Top News", categories.get(0).getCategoryName());

        next.performClick();
        Intent started = shadowOf(stepper).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("no", started.getStringExtra("islogin"));
    }

    @Test
    public void refusalShowsTheServersMessage() {
        // With this app entry removed the backend refuses with its own message, and nothing is
        // stored in Hawk.
        server.db.getAsJsonArray("apps").remove(0);
        StepperActivity stepper = Robolectric.buildActivity(StepperActivity.class).setup().get();
        Button next = stepper.findViewById(R.id.next);
        waitFor(next::isEnabled);
        assertEquals("Try Again...", next.getText().toString());
        assertEquals("This app is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(Hawk.get("AppID"));
    }

    @Test
    public void networkErrorThenNextRetries() {
        // Stopping the server before launch makes the request fail at the network level, which
        // gives the generic toast rather than a server message.
        server.stop();
        StepperActivity stepper = Robolectric.buildActivity(StepperActivity.class).setup().get();
        Button next = stepper.findViewById(R.id.next);
        waitFor(next::isEnabled);
        assertEquals("Try Again...", next.getText().toString());
        assertEquals("Please Try Again.", ShadowToast.getTextOfLatestToast());

        // Restarting on the same port keeps the BASE_URL values from the base setup valid.
        server.start(port);
        next.performClick();
        // The first click retries the fetch. Only after the text changes back does a second click
        // start MainActivity.
        waitFor(() -> next.getText().toString().equals("Click To Start..."));
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(stepper).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoFlagStoresTheFixedCategories() {
        // Setting more3 to the app's flag string makes the launcher store its fixed category list.
        // The emptied categories table shows that these categories do not come from the server.
        server.db.getAsJsonArray("apps").get(0).getAsJsonObject().addProperty("more3", app.getString(R.string.flag));
        server.db.add("categories", new JsonArray());
        splash();
        List<CategoryItem> categories = Hawk.get("NewsCategory");
        assertEquals(3, categories.size());
        assertEquals("State", categories.get(2).getCategoryName());
        // The fixed list's third entry is State, with id 3.
        assertEquals("3", categories.get(2).getCategoryId());
    }
}
