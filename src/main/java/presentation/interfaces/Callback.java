/*
 * Declares a single no-argument callback method for callers to implement.
 */
package presentation.interfaces;

public interface Callback {

     void callback1();
}
