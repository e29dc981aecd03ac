// Stand-in for the push service's instance id (Firebase Cloud Messaging: a service, not reachable here; its client
// needs Play services and the push servers): getToken gives this app instance's push token for a sender id, made
// the first time it is asked for and the same afterwards, as the push service registers an instance once per sender;
// deleteInstanceId drops them, so that new ones are made.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  /** The tokens given so far, by sender id and scope. */
  private final Map<String, String> tokens = new ConcurrentHashMap<>();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /** This instance's token for the sender (authorizedEntity) and scope ("FCM"). */
  public String getToken(String authorizedEntity, String scope) throws IOException {
    return tokens.computeIfAbsent(authorizedEntity + "/" + scope, key -> UUID.randomUUID().toString());
  }

  /** Drops this instance's tokens. */
  public void deleteInstanceId() throws IOException {
    tokens.clear();
  }
}
