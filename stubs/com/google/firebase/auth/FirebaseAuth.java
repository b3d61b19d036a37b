// Stand-in for Firebase sign-in (a sign-in service, not rebuilt here); nothing calls it.
package com.google.firebase.auth;

public class FirebaseAuth {
    public interface AuthStateListener {
    }
}
