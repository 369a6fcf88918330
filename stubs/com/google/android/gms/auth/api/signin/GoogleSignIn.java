// Stand-in for Google Sign-In's GoogleSignIn entry point: clients and the last signed-in account.
// Nobody is signed in unless a test's own call sets an account (setAccountForTest).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Test only: the account that counts as signed in on this device from now on. */
    public static synchronized void setAccountForTest(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    /** Test only: nobody is signed in any more. */
    public static synchronized void clearAccountForTest() {
        account = null;
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
