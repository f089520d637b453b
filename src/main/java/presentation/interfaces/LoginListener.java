/*
 * Callbacks a host implements to show the password-reset and get-started dialogs.
 */
package presentation.interfaces;

public interface LoginListener {

    void showPasswordResetDialog(String email);
    void showPasswordResetDialogBeforeLogin();
    void showGetStartedDialog();

}
