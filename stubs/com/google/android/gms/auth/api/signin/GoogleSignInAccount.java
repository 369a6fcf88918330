// Stand-in for Google Sign-In's GoogleSignInAccount: a signed-in Google account (ID token, e-mail,
// name, photo). Only a test makes one, through forTest, and hands it to GoogleSignIn.setAccountForTest.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    private GoogleSignInAccount(String idToken, String email, String displayName, Uri photoUrl) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /** Test only: an account with these values. */
    public static GoogleSignInAccount forTest(String idToken, String email, String displayName, Uri photoUrl) {
        return new GoogleSignInAccount(idToken, email, displayName, photoUrl);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
