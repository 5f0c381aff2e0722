/*
 * Responds to instance ID token refreshes by reading the current token from FirebaseInstanceId and
 * passing it to sendTokenToServer.
 */
package pe.zentetro.neoautolite.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public final class NeoAutoLiteMyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        sendTokenToServer(instance.getToken());
    }

    private final void sendTokenToServer(String token) {
    }
}
