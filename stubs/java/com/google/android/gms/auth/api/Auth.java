/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
