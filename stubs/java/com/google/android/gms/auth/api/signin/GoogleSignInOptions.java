/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
