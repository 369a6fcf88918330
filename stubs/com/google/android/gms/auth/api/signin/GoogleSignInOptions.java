// Stand-in for Google Sign-In's GoogleSignInOptions: what a sign-in asks for (ID token for a
// client id, e-mail, hosted domain). The stand-in only keeps the values.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, null);

    private final String serverClientId;
    private final boolean emailRequested;
    private final String hostedDomain;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested, String hostedDomain) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
        this.hostedDomain = hostedDomain;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;
        private String hostedDomain;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
            hostedDomain = options.hostedDomain;
        }

        /**
         * Takes any id, even null or empty, whereas Google Sign-In throws IllegalArgumentException
         * for an empty one.
         */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public Builder setHostedDomain(String hostedDomain) {
            this.hostedDomain = hostedDomain;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested, hostedDomain);
        }
    }
}
