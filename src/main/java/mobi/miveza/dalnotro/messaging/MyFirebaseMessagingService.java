package mobi.miveza.dalnotro.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The only override is d(), which has an empty body.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void d() {

    }
}
