/*
 * Reads, clears and refreshes the signed-in user stored in the default Realm; loggedIn and
 * updateAuthToken open and close their own Realm, while fetchUser uses the caller's.
 */
package managers;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Set;

import models.realm.RemoteNotificationRealmModel;
import models.realm.UserRealmModel;

public class UserProfile {
    public static boolean loggedIn() {
        Realm realm = Realm.getDefaultInstance();
        UserRealmModel user = fetchUser(realm);
        boolean loggedIn = user != null;
        realm.close();
        return loggedIn;
    }

    /**
     * Returns the first stored user or null; the result is only usable while the given Realm stays
     * open.
     */
    public static UserRealmModel fetchUser(Realm realm) {
        return realm.where(UserRealmModel.class).findFirst();
    }

    /**
     * Clears all tables in one transaction, so a failure part way leaves no partial logout.
     */
    public static void logout() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                Set<Class<? extends RealmModel>> realmObjects = realm1.getConfiguration().getRealmObjectClasses();
                for (Class realmObject : realmObjects) {
                    if (realmObject != RemoteNotificationRealmModel.class) { // saved remote notifications are kept
                        realm1.delete(realmObject);
                    }
                }
            });
        }
    }

    public static void updateAuthToken(Context context) {
        LowesNetworkManager.fetchBuildFlavour(context);
        // The flavour is fetched before the client is built from the stored user.
        Realm realm = Realm.getDefaultInstance();
        LowesNetworkManager.createActiveClient(realm.where(UserRealmModel.class).findFirst(), realm);
        realm.close();
    }
}
