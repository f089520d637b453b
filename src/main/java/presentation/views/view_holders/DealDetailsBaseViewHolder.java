/*
 * Base row holder for the deal detail list, keeping the context, colour swatch and font set passed
 * in at construction for subclasses to read through getters when styling their views. Each
 * subclass binds one deal in updateView and must supply onClick, since the class declares
 * View.OnClickListener without implementing it.
 */
package presentation.views.view_holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;

import models.realm.DealRealmModel;

public abstract class DealDetailsBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private DealsGridColorSwatch swatch;
    private DealsGridFonts fonts;

    public Context getContext() {
        return context;
    }

    public DealsGridColorSwatch getSwatch() {
        return swatch;
    }

    public DealsGridFonts getFonts() {
        return fonts;
    }

    public DealDetailsBaseViewHolder(Context context, View view, DealsGridColorSwatch swatch, DealsGridFonts fonts) {
        super(view);
        this.context = context;
        this.swatch = swatch;
        this.fonts = fonts;
    }

    /**
     * Called with the deal to show; subclasses fill their views from it and may keep it for later
     * use in onClick.
     */
    public abstract void updateView(DealRealmModel dealRealmModel);
}
