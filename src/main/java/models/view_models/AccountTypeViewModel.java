package models.view_models;

/**
 * The account-type step's list of choices, kept across configuration changes.
 */
public class AccountTypeViewModel extends BaseRegisterListViewModel {
}
