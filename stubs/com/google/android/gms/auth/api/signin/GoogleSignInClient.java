// Stand-in for Google Sign-In's GoogleSignInClient: gives the intent that starts sign-in and signs
// the account out (clears the account GoogleSignIn holds).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    /** A plain intent; no sign-in screen exists here, a test answers it with an activity result. */
    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    public Task<Void> signOut() {
        GoogleSignIn.clearAccountForTest();
        return Tasks.forResult(null);
    }
}
