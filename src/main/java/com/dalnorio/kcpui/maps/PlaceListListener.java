/*
 * Callbacks from the place list; PlaceListAdaptor calls listUpdated after each list change.
 */
package com.dalnorio.kcpui.maps;

import android.widget.ListView;

public interface PlaceListListener {
    void placeFavourited(ListView parent, int position);
    void listUpdated();
}
