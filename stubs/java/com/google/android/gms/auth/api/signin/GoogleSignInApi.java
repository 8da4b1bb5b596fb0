/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    /** Action of the sign-in intent; whoever answers it returns the account as result extras. */
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    /** Unsuccessful when there is no result intent or it carries no account id. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null);
        }
        String photo = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO);
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(GoogleSignInAccount.EXTRA_NAME),
                data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL), id, photo == null ? null : Uri.parse(photo)));
    }
}
