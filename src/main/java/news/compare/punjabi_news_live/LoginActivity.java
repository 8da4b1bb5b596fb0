/*
 * Lets the user sign in with a Google account and then registers that account with the app's
 * backend. Tapping the sign-in button starts the Google sign-in intent. onActivityResult passes
 * the returned result to handleSignInResult, which copies the account's name, email, id and photo
 * into fields that loginnow encrypts and posts. A successful server reply stores the returned user
 * id and the profile in Hawk and opens MainActivity with islogin set to yes. The cancel button
 * does the same without signing in, while the back key sends islogin no.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.model.loginsignup.Loginset;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate needs a listener for
 * connection failures the client cannot resolve itself.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    Loginset loginset;
    /**
     * These profile fields are filled by handleSignInResult and read by loginnow, so they must be
     * set before loginnow runs.
     */
    String personName;
    String personEmail;
    String personId;
    Uri personPhoto;
    /**
     * Request code sent with the sign-in intent; onActivityResult only handles results that come
     * back with this same value.
     */
    private int RC_SIGN_IN = 100;

    private RestApi restApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SignInButton signInButton = findViewById(R.id.sign_in_button);
        ImageView cancel = findViewById(R.id.cancel);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("islogin", "yes");
                startActivity(intent);
                finish();
            }
        });

        // The service is chosen by comparing a stored Hawk value with the flag string resource: a
        // match uses the DemoApiBuilder service, anything else the RestApiBuilder one. Every
        // request from this screen goes through the chosen restApi.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
            /*sign in with google*/
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // and the client must exist before signIn asks it for an intent.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            Toast.makeText(LoginActivity.this, "LOADING...", Toast.LENGTH_SHORT).show();
            GoogleSignInAccount acct = result.getSignInAccount();
            personName = acct.getDisplayName();
            personEmail = acct.getEmail();
            personId = acct.getId();
            personPhoto = acct.getPhotoUrl();
            loginnow();
        } else {
            // Shown for every unsuccessful result, including a sign-in the user cancelled.
            Toast.makeText(LoginActivity.this, "Please Try Again Letter. ", Toast.LENGTH_SHORT).show();

        }
    }

    public void loginnow() {
        Andyutil.showCustomProgressDialog(LoginActivity.this, "Processing...", false);
        final Map<String, String> body = new HashMap<>();
        // Each value is encrypted before it goes into the form body. If an encrypt call throws,
        // the keys after it are skipped, but the request below is still sent with the entries
        // already added.
        try {
            body.put("name", CryptoHelper.encrypt(personName));
            body.put("email", CryptoHelper.encrypt(personEmail));
            body.put("signup", CryptoHelper.encrypt(personId));
            // String concatenation gives the Uri's text form, or the literal text null when the
            // account has no photo.
            body.put("image", CryptoHelper.encrypt("" + personPhoto));
            body.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            body.put("state_id", CryptoHelper.encrypt(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.setlogin(body),
                (data) -> {

                    try {
                        loginset = LoganSquare.parse(data, Loginset.class);
                        // Status is compared as the string "true", so any other text, including
                        // "True", takes the failure branch and shows the server's message.
                        if (loginset.getStatus().equals("true")) {
                            // Only the first entry of the returned data list supplies the user id.
                            Hawk.put("user_id", loginset.getData().get(0).getUserId());
                            Hawk.put("name", personName);
                            Hawk.put("email", personEmail);
                            Hawk.put("image", "" + personPhoto);
                            Toast.makeText(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                            final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("islogin", "yes");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, loginset.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // The progress dialog is removed on every outcome (success, refusal, parse
                        // failure or network error), so the screen is never left blocked.
                        Andyutil.removeCustomProgressDialog();
                    } catch (IOException e) {
                        Andyutil.removeCustomProgressDialog();
                        Toast.makeText(LoginActivity.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                        System.out.println(e.toString());
                    }
                },
                error -> {
                    Andyutil.removeCustomProgressDialog();
                    Toast.makeText(LoginActivity.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*google sign in*/
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back sends islogin "no", which MainActivity can tell apart from the "yes" sent after
        // cancel or a successful login.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("islogin", "no");
        startActivity(intent);
        finish();
    }
}
