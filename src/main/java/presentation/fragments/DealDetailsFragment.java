/*
 * Shows the details of one deal, chosen by the id passed in the fragment arguments, as a
 * two-column grid. When the view is created the deal is read from the default Realm; if it is
 * missing or its isSystemLocale flag is false, the shared retry manager runs mRetryRunnable, which
 * requests the promotion from the server and then reads Realm again. createAdapter builds the
 * fonts, colours, adapter, layout, spacing and scroll analytics from whichever copy was loaded. A
 * local favourite-changed broadcast refreshes the list, a locale-change event repeats the server
 * fetch, and onDestroy unregisters the receiver, observer and retry runnable.
 */
package presentation.fragments;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.deals.DealsCardViewListener;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapter;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;
import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.zenmetix.contractorrewards.R;

import handlers.DealsHandler;

import io.realm.Realm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import managers.InAppObserver;
import managers.InAppObserverManager;
import managers.NetworkRetryManager;
import managers.offers.PromotionManager;

import models.realm.DealRealmModel;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.main.MainActivity;
import presentation.activities.main.ToolbarBuilder;
import presentation.activities.main.ToolbarManager;
import presentation.adapters.DealsDetailsAdapter;

import utilities.LogUtils;

/**
 * The fragment is passed to DealsDetailsAdapter in two listener positions, so card callbacks and
 * plain view clicks from the adapter both end up here.
 */
public class DealDetailsFragment extends Fragment implements DealsCardViewListener, View.OnClickListener, InAppObserver, ToolbarBuilder{

    private static String TAG = "DealDetailsFragment";

    private RecyclerView dealRecyclerView;
    private DealsHandler dealsHandler;
    private MainActivity mActivity;
    private String dealId;
    private ProgressBar progressBar;
    private RecyclerView.ItemDecoration mItemDecoration;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * The shared main retry manager: onCreateView registers mRetryRunnable with it, and each later
     * run() call executes that runnable.
     */
    private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();
    /**
     * Fetches the promotion for dealId while the progress bar shows. The callback's String is
     * treated as an error: non-null shows a retry prompt, and null means the deal can be read from
     * Realm again.
     */
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
            PromotionManager.INSTANCE.getRequest().
                    getPromotion().get(dealId, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    progressBar.setVisibility(View.GONE);
                    if (s != null) {
                        // The callback can arrive after the fragment is detached, so the retry
                        // prompt is only shown while a context exists.
                        if (getContext() != null) {
                            mRetryManager.retry(getContext(), R.string.no_internet_fetch_offers);
                        }
                    } else {
                        // A fresh Realm read after the request, so the grid is built from the
                        // newly loaded data and not from the cached copy checked in onCreateView.
                        DealRealmModel dealRealmModel = fetchDealsFromRealmModel(dealId);

                        if (dealRealmModel != null) {
                            createAdapter(dealRealmModel);
                        } else {
                            LogUtils.Companion.p(LogUtils.Level.WTF, TAG, "User clicked on offer notification, " +
                                    "but offer id not found even after reload from server offers.");
                            // The deal cannot be shown at all, so the host activity is closed
                            // rather than leaving an empty screen.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            });

        }
    };

    @Override
    public void setToolbar(@NotNull ToolbarManager.Edit edit) {
        edit.setVisible(true);
        edit.setBackButton(true);
        edit.setTitle(R.string.deal_details_activity_title);
    }

    /**
     * Set only by createAdapter. It stays null until a deal has been loaded, which onClick and
     * redirectToTargetURL check before reading it.
     */
    @Nullable
    private DealRealmModel dealRealmModel;

    /**
     * Stores the id under the "id" key that onCreateView reads back; a fragment created any other
     * way has no arguments and shows an empty view.
     */
    @NotNull
    public static DealDetailsFragment newInstance(String id) {
        DealDetailsFragment fragment = new DealDetailsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity stays null unless the host is MainActivity; createAdapter uses it to show the
        // expired-offer error.
        if (getActivity() instanceof MainActivity) {
            mActivity = (MainActivity) getActivity();
        }

    }

    /**
     * Any broadcast that carries the DEALS_FAVORITE_CHANGED_ID extra rebinds every item, because
     * the extra's value is never read to pick one item. Nothing happens before an adapter has been
     * set.
     */
    private BroadcastReceiver dealsFavoriteChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null
                    && intent.hasExtra("DEALS_FAVORITE_CHANGED_ID")
                    && dealRecyclerView.getAdapter()!=null) {
                dealRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retry runnable is only registered when the host is a BaseActivity, since the manager
        // takes one.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            mRetryManager.register(mRetryRunnable, (BaseActivity)getActivity());
        }
        InAppObserverManager.INSTANCE.register(this);

        dealsHandler = new DealsHandler(getContext());

        View view = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        dealRecyclerView = view.findViewById(R.id.fragment_deal_detail_recycler_view);
        progressBar = view.findViewById(R.id.pb_progress_bar);
        // Without arguments there is no deal id, so the view is returned empty and neither the
        // receiver nor the fetch is set up.
        if (getArguments() == null) {
            LogUtils.Companion.p(LogUtils.Level.WTF, TAG, "Cannot find arguments. A deal id has to pass in to the detail fragment.");
            return view;
        }
        dealId = getArguments().getString("id");
        DealRealmModel cachedDeal = fetchDealsFromRealmModel(dealId);

        // Registered only after the argument check, but onDestroy unregisters it in every case.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dealsFavoriteChangedReceiver,
                new IntentFilter("DEALS_FAVORITE_CHANGED_BROADCAST"));

        // A cached deal is used only if it exists and matches the system locale. For example, a
        // deal cached in another language triggers the server fetch instead of being displayed.
        if (cachedDeal == null || !cachedDeal.isSystemLocale()) {
            mRetryManager.run();
        } else {
            createAdapter(cachedDeal);
        }

        return view;
    }

    @Nullable
    private DealRealmModel fetchDealsFromRealmModel(String dealId) {

        DealRealmModel dealRealmModel;

        // try-with-resources closes the Realm instance on exit, and copyFromRealm detaches the
        // result, so the returned object can still be read after the close.
        try (Realm r = Realm.getDefaultInstance()){
            dealRealmModel = r.where(DealRealmModel.class)
                    .equalTo("id", dealId)
                    .findFirst();
            if (dealRealmModel != null) {
                dealRealmModel = r.copyFromRealm(dealRealmModel);
            }
        }

        return dealRealmModel;
    }

    /**
     * Can run more than once: from onCreateView with a cached deal, and from the retry callback
     * after each fetch, including fetches caused by locale changes. For that reason it replaces
     * the previous decoration and scroll listener instead of adding new ones.
     */
    private void createAdapter(DealRealmModel dealRealmModel) {

        this.dealRealmModel = dealRealmModel;

        // An expired deal only adds the retry error view; the adapter below is still built and
        // shown.
        if (PromotionManager.INSTANCE.isExpired(dealRealmModel)) {
            mActivity.setErrorView(BaseActivity.ERROTYPE.RETRY, R.string.offer_expired);
        }
        DealsGridFonts dealsGridFonts = new DealsGridFonts();
        dealsGridFonts.setHeaderTitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
        dealsGridFonts.setHeaderSubtitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
        dealsGridFonts.setBannerTitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
        dealsGridFonts.setBannerSubtitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
        dealsGridFonts.setGridTitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
        dealsGridFonts.setGridSubtitle(
                ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
        dealsGridFonts.setGridOriginalPrice(
                ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
        dealsGridFonts.setGridDiscountedPrice(
                ResourcesCompat.getFont(getContext(), R.font.dinn_medium));

        DealsGridColorSwatch dealsGridColorSwatch = new DealsGridColorSwatch();
        dealsGridColorSwatch.setDateBackgroundDrawable(
                R.drawable.deals_header_date_background);
        dealsGridColorSwatch.setHeaderTitle(
                R.color.font_text_quaternary);
        dealsGridColorSwatch.setHeaderSubtitle(
                R.color.font_text_ternary);
        dealsGridColorSwatch.setBannerTitle(
                R.color.font_text_quaternary);
        dealsGridColorSwatch.setBannerSubtitle(
                R.color.font_text_ternary);
        dealsGridColorSwatch.setGridOriginalPrice(
                R.color.iconBlack);
        dealsGridColorSwatch.setGridDiscountPrice(
                R.color.iconBlack);

        DealsDetailsAdapter adapter =
                new DealsDetailsAdapter(getContext(),
                        dealRealmModel,
                        this,
                        dealsGridColorSwatch,
                        dealsGridFonts,this);

        dealRecyclerView.setHasFixedSize(true);

        // Two columns. The adapter's span lookup decides which rows span both columns and which
        // sit side by side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        dealRecyclerView.setLayoutManager(gridLayoutManager);

        // getDimension returns pixels as a float, and the cast truncates it; for example, 10.5
        // becomes 10.
        int tempItemSpacing = (int)this.getResources().getDimension(R.dimen.deals_list_inter_item_spacing);
        int sideMargin = (int)this.getResources().getDimension(com.dalnorio.kcpui.R.dimen.deals_list_side_margin);
        int recycleviewDealsMarginBottom =  (int) this.getResources().getDimension(R.dimen.recycleview_deals_margin_bottom);

        DealsGridAdapter.GridSpacingItemDecoration itemDecoration =
                new DealsGridAdapter.GridSpacingItemDecoration(tempItemSpacing, sideMargin,recycleviewDealsMarginBottom);
        // Without this removal, each repeated createAdapter call would stack another spacing
        // decoration and widen the gaps.
        if (mItemDecoration != null) {
            dealRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = itemDecoration;
        dealRecyclerView.addItemDecoration(itemDecoration);
        dealRecyclerView.setAdapter(adapter);
//------------------------------------------------------------Google Analytics: Start----------------------------------------------------------------------
        if (mScrollListener != null) {
            // Removes the listener from an earlier call, so one scroll logs one event and not one
            // per createAdapter run.
            dealRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Logs only when the list enters SETTLING, which happens after a fling. A drag
                // that stops without velocity goes straight to idle and logs nothing.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    HashMap<String, String> params_1 = new HashMap<>();
                    params_1.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
                    // Reads the dealRealmModel parameter of this call, so events carry the deal
                    // that this listener was built for.
                    params_1.put("offer_id", dealRealmModel.getId());
                    params_1.put("offer_name", dealRealmModel.getTitle());

                    Analytics.getInstance(getContext()).logEvent("OfferDetail",
                            "offer_detail_scrolling",
                            "Scroll",
                            "Anywhere on offer detail screen",
                            "Offer Detail - Landing",
                            "Scroll Offer Detail - Landing",
                            params_1);
                }
            }
        };
        dealRecyclerView.addOnScrollListener(mScrollListener);
//-------------------------------------------Google Analytics : End----------------------------------------------------------------------------------------

    }

    @Override
    public void onDealFavourited(@NotNull String dealId, int position, boolean favourite, @NotNull AdapterType adapterType) {

    }

    @Override
    public void saveDealPressed(String dealId, int position) {
        //No-op
    }

    /**
     * Hands the toggle to DealsHandler with null as its second argument; the screen itself changes
     * only when the favourite-changed broadcast arrives.
     */
    @Override
    public void favouriteDealPressed(String dealId, int position, boolean isFavourite) {
        dealsHandler.changeFavoriteDeal(dealId, null, isFavourite);
    }

    @Override
    public void dealPressed(String dealId, int position) {
        // Forwards the press with the grid position and null for both extra arguments.
        dealsHandler.handleDealPress(dealId,null,null, position);
    }

    @Override
    public void onDealSelected(String dealId, int position, AdapterType adapterType) {

    }

    @Override
    public void onSelectViewAllDeals(DealsGridAdapterModel dealsGridAdapterModel, DealsGridAdapterModel.ItemType currentItemType) {

    }

    /**
     * No bottom sheet is shown; the URL is shared through a plain-text send intent.
     */
    @Override
    public void showBottomSheet(String targetURL) {
        shareUrl(targetURL);
    }

    private void shareUrl(String targetURL ) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, targetURL);
        shareIntent.setType("text/plain");
        // The send intent is started directly, without a chooser wrapper.
        startActivity(shareIntent);

    }

    /**
     * Undoes the three registrations from onCreateView. This runs in onDestroy, not onDestroyView,
     * so they stay active while the view alone is torn down.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dealsFavoriteChangedReceiver);
        InAppObserverManager.INSTANCE.deregister(this);
        mRetryManager.remove();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Ignores clicks until a deal has been loaded, because the target URL comes from the
        // loaded model.
        if(dealRealmModel==null || dealRealmModel==null){
            return;
        }
        redirectToTargetURL(dealRealmModel.getTargetUrl());
    }

    //--------------------CTA Action-------------------
    private void redirectToTargetURL(String  targetURL) {

        if(dealRealmModel==null || dealRealmModel==null){
            return;
        }

        // The analytics event is logged before the URL is checked, so a tap on an invalid URL is
        // still counted.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("member_id",AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        params.put("offer_id", dealRealmModel.getId());
        params.put("offer_name",dealRealmModel.getTitle());

        Analytics.getInstance(getContext()).logEvent("OfferDetail",
                "offer_detail_view_on_web_btn",
                "Tap",
                "View on web button touched",
                "Offers - Promotion with products",
                "Promotion ID - view on web",
                params);


        try {
            // java.net.URL rejects strings without a known protocol; for example, a bare host name
            // throws MalformedURLException and leads to the dialog below.
            URL url = new URL(targetURL);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The validated URL is converted back to a string and parsed into a Uri for the VIEW
            // intent.
            intent.setData(Uri.parse(url.toString()));
            startActivity(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String urlMessage = getString(R.string.url_not_valid_text);
            // A single OK button that only dismisses, so the user stays on the detail screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(urlMessage)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Runs on locale change: resets the title from the newly localized resources and repeats the
     * fetch. This happens only while the fragment is attached, since both steps need the activity.
     */
    @Override
    public void invoke(@org.jetbrains.annotations.Nullable InAppObserverManager.Type type) {
        if (getActivity() != null  && isAdded()) {
            String title = getActivity().getString(R.string.deal_details_activity_title);
            getActivity().setTitle(title);
            mRetryManager.run();
        }
    }

    @NotNull
    @Override
    public List<InAppObserverManager.Type> subscribedEvents() {
        // Locale change is the only event this observer receives, so invoke never needs to check
        // the type.
        return Collections.singletonList(InAppObserverManager.Type.LOCALE_CHANGED);
    }
}
