package presentation.interfaces;

/**
 * An interface to allow for performing an action when the back button is pressed.
 */
public interface OnBackPressedInterface {

    /**
     * The action we want to perform when the back button is pressed
     */
    void myAction();
}
