package models.realm;

import io.realm.RealmObject;

/**
 * Element type of UserRealmModel's stored favourite places list. Nothing reads fields of it (the
 * favourite stores are kept in preferences by managers.place.cache.FavoritePlaces), so it has none.
 */
public class PlaceRealmModel extends RealmObject {
}
