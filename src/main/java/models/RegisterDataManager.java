/*
 * Holds an eagerly created single instance and two package-visible flags, fetchingData and
 * requestError.
 */
package models;

public class RegisterDataManager {

    private static final RegisterDataManager instance = new RegisterDataManager();

    boolean fetchingData;
    boolean requestError;
}
