/*
 * Listener for new Firebase instance ID tokens that keeps the FirebaseMessaging instance passed at
 * construction, while its onNewToken callback has an empty body and does nothing with the token.
 */
package app.messaging;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
 public final FirebaseMessaging messaging;
 public FirebaseTokenListener(FirebaseMessaging messaging) {
  this.messaging = messaging;
 }

 @Override
 public void onNewToken(String token) {
 }
}
