/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    /** String extras of the sign-in result intent; EXTRA_PHOTO holds the photo URL as text. */
    public static final String EXTRA_NAME = "signin.name";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_PHOTO = "signin.photo";

    private final String displayName;
    private final String email;
    private final String id;
    private final Uri photoUrl;

    GoogleSignInAccount(String displayName, String email, String id, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
