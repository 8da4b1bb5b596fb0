/*
 * Tests WebActivity, the in-app browser opened with a "link" extra. It loads the link, shows a
 * percentage label while the page loads and hides it at 100. Its buttons reload, hand the link to
 * an outside viewer and hide the tabs view. Back walks the page history before finishing.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ScreenTest {
    private static final String LINK = "https://example.com/panjaab/canal-water";

    private WebActivity open() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("link", LINK);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Sends both the down and the up event, so a back key handled on either one is covered.
     */
    private static void pressBack(WebActivity web) {
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheLinkShowingProgressAndButtonsWork() {
        WebActivity web = open();
        WebView webView = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(LINK, shadow.getLastLoadedUrl());

        TextView lyload = web.findViewById(R.id.lyload);
        // The chrome client is called directly to report progress: 40 shows "Loading...(40%)".
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, lyload.getVisibility());
        assertEquals("Loading...(40%)", lyload.getText().toString());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, lyload.getVisibility());

        web.findViewById(R.id.refresh).performClick();
        // Refresh calls reload rather than loading the URL again.
        assertEquals(1, shadow.getReloadInvocations());

        web.findViewById(R.id.defaultweb).performClick();
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // The default-browser button starts an ACTION_VIEW intent for the same link.
        assertEquals(Uri.parse(LINK), outside.getData());

        web.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void backGoesThroughHistoryBeforeClosing() {
        WebActivity web = open();
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.webview));
        // With history available, back calls goBack once and the activity stays open.
        shadow.setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadow.setCanGoBack(false);
        pressBack(web);
        // Without history, back finishes the activity. The goBack count staying at 1 shows it was
        // not called again.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(web.isFinishing());
    }
}
