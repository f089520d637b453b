/*
 * Wraps a single nullable string in a Realm object, with a public field and plain accessors.
 */
package models.realm;

import io.realm.RealmObject;

public class RealmString extends RealmObject
{
    public String string;

    public String getString()
    {
        return string;
    }

    public void setString(String string)
    {
        this.string = string;
    }
}
