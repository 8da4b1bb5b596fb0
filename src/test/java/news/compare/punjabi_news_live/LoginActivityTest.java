/*
 * Robolectric tests of LoginActivity. The sign-in intent the screen starts is answered with a
 * made-up account. The tests check that a new account is registered on the test server, that a
 * known id reuses its existing user, that an account without an email is refused, and that cancel
 * and back both go to MainActivity with different islogin extras.
 */
package news.compare.punjabi_news_live;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTest {

    /** Taps sign in and answers the sign-in intent with an account (email may be null). */
    private LoginActivity signIn(String email, String id) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.SIGN_IN_ACTION, asked.intent.getAction());
        // The name and photo are fixed; the email and id come from the caller, and a null email is
        // put into the intent as is.
        Intent data = new Intent().putExtra(GoogleSignInAccount.EXTRA_NAME, "Jaspreet Gill")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, email).putExtra(GoogleSignInAccount.EXTRA_ID, id)
                .putExtra(GoogleSignInAccount.EXTRA_PHOTO, "http://127.0.0.1/users/new.jpg");
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return login;
    }

    /** Signs in, checks the MainActivity started and creates it; returns its user id. */
    private String signInAndOpenMain(String id) {
        LoginActivity login = signIn("jaspreet@example.com", id);
        // Waits until the login screen has finished, then reads the activity it started. The
        // target must be MainActivity with islogin set to yes.
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("yes", main.getStringExtra("islogin"));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // After MainActivity is built, its static userid must equal the user_id stored in Hawk,
        // and the helper returns that value.
        assertEquals(Hawk.get("user_id"), MainActivity.userid);
        return MainActivity.userid;
    }

    @Test
    public void signInRegistersTheAccountAndOpensMain() {
        splash();
        // A new account id gets user id 3, one past the two users the server starts with, and the
        // third row records the signup id, name, email and photo.
        assertEquals("3", signInAndOpenMain("200000000000000000009"));
        JsonObject user = server.db.getAsJsonArray("users").get(2).getAsJsonObject();
        assertEquals("3", user.get("user_id").getAsString());
        assertEquals("200000000000000000009", user.get("signup").getAsString());
        assertEquals("Jaspreet Gill", user.get("name").getAsString());
        assertEquals("jaspreet@example.com", user.get("email").getAsString());
        assertEquals("http://127.0.0.1/users/new.jpg", user.get("image").getAsString());

        // The first stored user's id signs in as user 1 without adding a row, so the array stays
        // at three.
        assertEquals("1", signInAndOpenMain("100000000000000000001"));
        assertEquals(3, server.db.getAsJsonArray("users").size());
    }

    @Test
    public void accountWithoutEmailIsRefused() {
        splash();
        // With no email the screen toasts Invalid request, stores no user_id in Hawk and stays
        // open, and the server's users array keeps its two entries.
        LoginActivity login = signIn(null, "200000000000000000010");
        waitFor(() -> "Invalid request".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Hawk.get("user_id"));
        assertFalse(login.isFinishing());
        assertEquals(2, server.db.getAsJsonArray("users").size());
    }

    @Test
    public void cancelAndBackGoToMain() {
        splash();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancel passes islogin yes and back passes no; both start MainActivity and finish the
        // login screen.
        login.findViewById(R.id.cancel).performClick();
        assertEquals("yes", shadowOf(login).getNextStartedActivity().getStringExtra("islogin"));
        assertTrue(login.isFinishing());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("no", main.getStringExtra("islogin"));
        assertTrue(login.isFinishing());
    }
}
