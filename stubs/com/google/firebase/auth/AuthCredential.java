// Stand-in for Firebase Auth's AuthCredential: here only a Google ID token, as GoogleAuthProvider
// makes it.
package com.google.firebase.auth;

public class AuthCredential {
    final String googleIdToken;

    AuthCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }
}
