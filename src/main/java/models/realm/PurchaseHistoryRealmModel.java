/*
 * Holds one purchase record as a Realm object: an integer primary key, a purchase identifier, the
 * buyer's first and last name, the store name, a date, an integer amount and a deactivation flag.
 * Each field has a plain getter and setter with no checks, and the string and date fields are
 * marked non-null. The no-argument constructor fills every non-null field, so a fresh instance
 * never holds null there. The copy constructor builds a new instance from another instance's
 * getters.
 */
package models.realm;

import androidx.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PurchaseHistoryRealmModel extends RealmObject
{
    /**
     * Primary key, so Realm keeps only one stored record for each id value.
     */
    @PrimaryKey
    private int id;

    /**
     * Starts as an empty string, so it is non-null even when Realm builds the object without
     * running the constructors below.
     */
    @NonNull
    private String purchaseId = "";

    @NonNull
    private String firstName;

    @NonNull
    private String lastName;

    @NonNull
    private String storeName;

    @NonNull
    private Date date;

    private int amount;

    private boolean isDeactivated;

    public PurchaseHistoryRealmModel()
    {
        super();
        firstName = "";
        lastName = "";
        storeName = "";
        date = new Date();
    }

    public PurchaseHistoryRealmModel(PurchaseHistoryRealmModel purchaseHistoryRealmModel)
    {
        super();
        this.id = purchaseHistoryRealmModel.getId();
        this.purchaseId = purchaseHistoryRealmModel.getPurchaseId();
        this.firstName = purchaseHistoryRealmModel.getFirstName();
        this.lastName = purchaseHistoryRealmModel.getLastName();
        this.storeName = purchaseHistoryRealmModel.getStoreName();
        this.date = purchaseHistoryRealmModel.getDate();
        this.amount = purchaseHistoryRealmModel.getAmount();
        this.isDeactivated = purchaseHistoryRealmModel.getIsDeactivated();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @NonNull
    public String getPurchaseId()
    {
        return purchaseId;
    }

    public void setPurchaseId(@NonNull String purchaseId)
    {
        this.purchaseId = purchaseId;
    }

    @NonNull
    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(@NonNull String storeName)
    {
        this.storeName = storeName;
    }

    @NonNull
    public Date getDate()
    {
        return date;
    }

    public void setDate(@NonNull Date date)
    {
        this.date = date;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    @NonNull
    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(@NonNull String lastName)
    {
        this.lastName = lastName;
    }

    @NonNull
    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(@NonNull String firstName)
    {
        this.firstName = firstName;
    }

    public void setIsDeactivated(boolean isDeactivated)
    {
        this.isDeactivated = isDeactivated;
    }

    public boolean getIsDeactivated()
    {
        return isDeactivated;
    }
}
