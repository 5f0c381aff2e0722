/*
 * Checks that the service PushMessageTest.serviceFor returns for the instance-id event action is
 * the app's own subclass. It then calls onTokenRefresh directly, and the test passes if nothing
 * throws.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.zentetro.neoautolite.services.NeoAutoLiteMyFirebaseInstanceIDService;

/** The service the manifest declares for token refresh reads the instance token without fault. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void tokenRefreshReadsTheInstanceToken() throws Exception {
        FirebaseInstanceIdService service =
                (FirebaseInstanceIdService) PushMessageTest.serviceFor("com.google.firebase.INSTANCE_ID_EVENT");
        assertTrue(service instanceof NeoAutoLiteMyFirebaseInstanceIDService);
        service.onTokenRefresh();
    }
}
