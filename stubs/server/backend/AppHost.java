/*
 * The start of the app here: Robolectric is its host. It starts the stand-in backend, opens the
 * launcher StepperActivity, taps Next once the settings have arrived and prints what MainActivity
 * then shows. Run it with the README's start command; it is not part of the test suite.
 */
package backend;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import news.compare.punjabi_news_live.MainActivity;
import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.StepperActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = new BackendServer(app.getString(R.string.Encryptkey),
                app.getString(R.string.username), app.getString(R.string.password));
        int port = server.start(0);
        RestApiBuilder.BASE_URL = "http://127.0.0.1:" + port + "/api/";
        DemoApiBuilder.BASE_URL = "http://127.0.0.1:" + port + "/demo/api/";
        try {
            StepperActivity stepper = Robolectric.buildActivity(StepperActivity.class).setup().get();
            Button next = stepper.findViewById(R.id.next);
            waitFor(() -> next.isEnabled());
            System.out.println("Splash: " + next.getText());
            next.performClick();
            Intent started = shadowOf(stepper).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
            RecyclerView list = main.findViewById(R.id.newslist);
            waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            ViewPager pager = main.findViewById(R.id.pager);
            TabLayout tabs = main.findViewById(R.id.tablayout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
            }
            for (ViewGroup rows : new ViewGroup[]{pager, list}) {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    TextView headline = rows.getChildAt(i).findViewById(R.id.titlenews);
                    System.out.println("Headline: " + headline.getText());
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the screen shows what is waited for, for ten seconds at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
