/*
 * Marker interface that declares no methods for implementers at all.
 */
package presentation.interfaces;

public interface GetStartedListener {

}
