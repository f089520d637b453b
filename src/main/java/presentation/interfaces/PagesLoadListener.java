/*
 * Callbacks for the start and end of a fragment's page load, plus a return to the main page.
 */
package presentation.interfaces;

import androidx.fragment.app.Fragment;

public interface PagesLoadListener {

    void onPageLoadStarted(Fragment fragment);
    void onPageLoadFinished(Fragment fragment);
    void goBackToMainPage();
}
