/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.common.api;

/** Names an API that GoogleApiClient.Builder.addApi accepts, with options of type O. */
public final class Api<O> {
}
