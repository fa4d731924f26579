/*
 * Requests the Firebase instance ID token when the service is created and again whenever the token
 * is refreshed; the returned token is not kept or passed anywhere.
 */
package pl.aldenex.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.getInstance().getToken();
    }
}
