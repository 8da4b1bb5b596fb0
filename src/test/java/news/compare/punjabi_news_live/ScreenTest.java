package news.compare.punjabi_news_live;

import android.app.Application;
import android.widget.Button;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.fragments.NewsListFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stand-in backend on a free port, the app's settings as its start
 * leaves them, and waiting on the main looper for replies.
 */
public abstract class ScreenTest {
    protected Application app;
    protected BackendServer server;
    protected int port;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer(app.getString(R.string.Encryptkey), app.getString(R.string.username),
                app.getString(R.string.password));
        port = server.start(0);
        RestApiBuilder.BASE_URL = "http://127.0.0.1:" + port + "/api/";
        DemoApiBuilder.BASE_URL = "http://127.0.0.1:" + port + "/demo/api/";
        StepperActivity.isopen = null;
        MainActivity.userid = null;
        MainActivity.showfb = true;
        MainActivity.iscloase = 0;
        NewsListFragment.inpager = 0;
        Hawk.init(app).build();
    }

    @After
    public void stopBackend() {
        Andyutil.removeCustomProgressDialog();
        server.stop();
    }

    /** Runs the launcher until the settings have arrived, as every later screen expects. */
    protected StepperActivity splash() {
        StepperActivity stepper = Robolectric.buildActivity(StepperActivity.class).setup().get();
        Button next = stepper.findViewById(R.id.next);
        waitFor(next::isEnabled);
        return stepper;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the screen did not change in time", condition.getAsBoolean());
    }
}
