package mobi.miveza.dalnotro.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The app's Firebase Cloud Messaging service (declared in the manifest). Notification messages are
 * shown by Firebase itself while the app is in the background; the only override is
 * onDeletedMessages, which has an empty body.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {

    }
}
