// Stand-in for Firebase Auth's FirebaseAuth: signs nobody in by itself. signInWithCredential
// accepts a credential holding the ID token of the account Google Sign-In's stand-in has as signed
// in, and makes that account the current FirebaseUser (its ID token is
// "firebase-id-token;email=<e-mail>;google-id-token=<the account's ID token>"); signOut ends it.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null || credential.googleIdToken == null
                || !credential.googleIdToken.equals(account.getIdToken())) {
            return Tasks.forException(new IllegalArgumentException(
                    "The credential does not belong to a signed-in Google account"));
        }
        String idToken = "firebase-id-token;email=" + account.getEmail()
                + ";google-id-token=" + account.getIdToken();
        currentUser = new FirebaseUser(account.getEmail(), account.getDisplayName(), account.getPhotoUrl(), idToken);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
