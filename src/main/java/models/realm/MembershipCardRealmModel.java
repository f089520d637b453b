/*
 * Realm record keyed by an integer id, holding a card logo URL and title, with no accessors.
 */
package models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MembershipCardRealmModel extends RealmObject {
    @PrimaryKey
    private int id;
    private String company_logo_url;
    private String card_title;

    public MembershipCardRealmModel() {
    }

}
