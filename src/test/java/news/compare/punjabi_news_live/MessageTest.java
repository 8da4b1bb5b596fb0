/*
 * Drives the Message screen, which shows the title and message passed as intent extras, and checks
 * what back does depending on StepperActivity.isopen. With isopen left null by the base setup,
 * back starts StepperActivity and finishes the screen. With isopen set to "close", back only
 * finishes the screen.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ScreenTest {

    /**
     * Builds the activity through its whole lifecycle with the "title1" and "message1" extras,
     * which the screen shows in its two text views.
     */
    private Message open() {
        Intent intent = new Intent(app, Message.class).putExtra("title1", "Polls announced")
                .putExtra("message1", "Panchayat polls will be held in two phases.");
        return Robolectric.buildActivity(Message.class, intent).setup().get();
    }

    @Test
    public void showsBothTextsAndBackStartsTheAppWhenItWasNotOpen() {
        Message message = open();
        assertEquals("Polls announced", ((TextView) message.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("Panchayat polls will be held in two phases.",
                ((TextView) message.findViewById(R.id.tvmsg)).getText().toString());
        // isopen is still null here, because the base setup clears it before each test.
        message.onBackPressed();
        Intent started = shadowOf(message).getNextStartedActivity();
        assertEquals(StepperActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(message.isFinishing());
    }

    @Test
    public void backOnlyClosesWhenTheAppIsOpen() {
        // Set before open(), so the value is in place from creation through the back press.
        StepperActivity.isopen = "close";
        Message message = open();
        message.onBackPressed();
        // Null here means back started no activity at all.
        assertNull(shadowOf(message).getNextStartedActivity());
        assertTrue(message.isFinishing());
    }
}
