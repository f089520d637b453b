/*
 * Shows a tabbed grid of deals backed by an activity-scoped view model and cached database
 * records, refreshing them through a shared network retry manager. Tabs, pull-to-refresh, back
 * navigation and favourite broadcasts all end in populateModels, which rebuilds the view model's
 * list for the current showType and redraws the adapter. Fetches go through mRetryRunnable, which
 * the retry manager owns while it is registered. Registration happens in onViewCreated, on
 * non-saved tab selection and in onBackResumed, and removal happens on saved tabs and in
 * onDestroy. mCached records whether stored promotions exist, and it decides whether a spinner is
 * shown and whether failures are retried.
 */
package presentation.fragments;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalnorio.kcpui.deals.DealsCardViewListener;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapter;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.zenmetix.contractorrewards.R;

import handlers.DealsHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import managers.NetworkRetryManager;
import managers.offers.PromotionManager;

import models.realm.DealRealmModel;
import models.view_models.DealsListViewModel;

import networking.RealmModelListResponseListener;

import org.jetbrains.annotations.NotNull;

import presentation.FragmentListener;
import presentation.activities.BaseActivity;
import presentation.activities.main.MainActivity;
import presentation.activities.main.OnBackResumeListener;
import presentation.activities.main.ToolbarBuilder;
import presentation.activities.main.ToolbarManager;
import presentation.activities.main.UserStatusManager;

/**
 * Fragment to view a list of Deals
 */
public class DealsFragment extends Fragment implements DealsCardViewListener,
    RealmModelListResponseListener, SwipeRefreshLayout.OnRefreshListener, ToolbarBuilder,
    OnBackResumeListener {

  // Index of the tab to select on the next resume; cleared once applied.
  @Nullable
  public static Integer preSelectIndex = null;
  private DealsGridAdapter dealsGridAdapter;
  private SwipeRefreshLayout lSwipeRefresh;
  private DealsListViewModel viewModel;
  /**
   * Remembers the requested visibility so a call made before the view exists is applied once
   * onCreateView finds the header and tabs.
   */
  private boolean showHeaderAndTabs = true;
  private DealsHandler dealsHandler;
  /**
   * Deal category currently shown; it changes on tab selection and drives populateModels,
   * setToolbar and the view-all target.
   */
  private DealsListViewModel.DealsType showType;
  private AppBarLayout layoutHeader;
  public TabLayout tabLayout;
  private FragmentListener fragmentListener;
  /**
   * True once any stored depth-1 deal has at least one promotion; while true, fetches run without
   * a spinner and failures just stop refreshing instead of retrying.
   */
  private boolean mCached = false;
  private MainActivity mActivity;
  private float currentYPos = 0F;
  private float lastYPos = 0F;
  /**
   * Shared main retry manager; the register, run, succeed, retry and remove calls in this class
   * all go through this one instance.
   */
  @NonNull
  private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();

  @NonNull
  private Runnable mRetryRunnable = new Runnable() {
    @Override
    public void run() {
      // The spinner shows only when there is nothing cached to display during the fetch.
      lSwipeRefresh.setRefreshing(!mCached);
      PromotionManager.INSTANCE.getRequest()
          .getPromotions()
          .getAllIfNeeded(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String error) {
              // A non-null error string routes to the failure path; null means the promotions are
              // available and the list is rebuilt.
              if (error != null) {
                modelsFetchFailed(error);
              } else {
                modelsFetched();
              }
              return Unit.INSTANCE;
            }
          });
    }
  };

  // region Enums
  public enum DISPLAY_STYLE {
    /**
     * Each constant carries the lowercase string that byValue matches against.
     */
    CAROUSEL("carousel"), GRID("grid"), LIST("list"), FLYER("flyer");

    private String value;

    DISPLAY_STYLE(String value) {
      this.value = value;
    }

    /**
     * Matching ignores case, so "Grid" and "GRID" both give GRID; an unknown or null value matches
     * nothing and returns null, which callers pass on to handleDealPress.
     */
    public static DISPLAY_STYLE byValue(String value) {
      for (DISPLAY_STYLE displayStyle : values()) {
        if (displayStyle.value.equalsIgnoreCase(value)) {
          return displayStyle;
        }
      }
      return null;
    }

    public String value() {
      return value;
    }
  }
  // endregion

  // region Constructors
  public static DealsFragment newInstance(DealsListViewModel.DealsType showType) {
    // showType is held in this field and also written to the fragment arguments for recreation.
    DealsFragment dealsFragment = new DealsFragment();
    dealsFragment.showType = showType;
    Bundle args = new Bundle();
    args.putSerializable("showType", showType);
    dealsFragment.setArguments(args);
    return dealsFragment;
  }
  // endregion

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After the system recreates the fragment the field is null, so the type is restored from the
    // arguments written in newInstance.
    if (showType == null && getArguments() != null) {
      showType = (DealsListViewModel.DealsType) getArguments().getSerializable("showType");
    }
    if (getActivity() instanceof MainActivity) {
      mActivity = (MainActivity) getActivity();
    }
  }

  // region Lifecycle Methods
  @SuppressLint("ClickableViewAccessibility")
  @Nullable
  @Override
  public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Create the view
    View view = inflater.inflate(R.layout.fragment_deals, container, false);

    layoutHeader = view.findViewById(R.id.layout_header);
    tabLayout = view.findViewById(R.id.deal_tab_main);
    // Applies any visibility set before the view existed, now that the header and tab views are
    // bound.
    this.showHeaderAndTabs(this.showHeaderAndTabs);
    // Saved types get no tab; every other type gets one, in enum order, and the one equal to
    // showType is selected.
    for (DealsListViewModel.DealsType type : DealsListViewModel.DealsType.values()) {
      TabLayout.Tab tab = tabLayout.newTab();
      switch (type) {
        case LOWES:
          tab.setText(getContext().getText(R.string.deals_list_tab_show_lowes));
          break;
        case RONA:
          tab.setText(getContext().getText(R.string.deals_list_tab_show_rona));
          break;
        case RENODEPOT:
          tab.setText(getContext().getText(R.string.deals_list_tab_show_reno_depot));
          break;
        case SAVED_RONA:
        case SAVED_LOWES:
        case SAVED_RENODEPOT:
        case SAVED_ALL:
          continue;
        default:
          break;
      }
      tabLayout.addTab(tab);
      if (type.equals(showType)) {
        tab.select();
      }
    }

    // The instance is closed when the block ends; an empty set of top-level deals triggers a fetch
    // straight away.
    try (Realm realm = Realm.getDefaultInstance()) {
      final RealmResults<DealRealmModel> rPromotions = realm.where(DealRealmModel.class)
          .equalTo("depth", 1)
          .findAll();

      if (rPromotions.size() == 0) {
        mRetryManager.run();
      }
    }

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as an index into DealsType.values(), so it only maps
        // correctly while the tabbed types come first in enum order, in the same order they were
        // added.
        DealsFragment.this.showType = DealsListViewModel.DealsType.values()[tab.getPosition()];
        // Saved deals need no network fetch, so the spinner stops and the retry task is
        // unregistered until a non-saved tab or onBackResumed registers it again.
        if (DealsListViewModel.DealsType.isSaved(
            DealsFragment.this.showType)) {
          DealsFragment.this.lSwipeRefresh.setRefreshing(false);
          mRetryManager.remove();
        } else {
          mRetryManager.register(mRetryRunnable, (BaseActivity) getActivity());
          HashMap<String, String> paramMap = new HashMap<>();
          paramMap.put("member_id",
              AnalyticsTags.PARAMS_VAL.getLoginMemberId());

          // Only two of the tabbed types log a tap event; any other tab logs nothing.
          if (DealsFragment.this.showType == DealsListViewModel.DealsType.LOWES) {
            Analytics.getInstance(getContext())
                .logEvent("Offers",
                    "offers_header_btn",
                    "Tap",
                    "Lowes tab was touched",
                    "Offers - Landing",
                    "Lowes tab was touched",
                    paramMap
                );
          } else if (DealsFragment.this.showType == DealsListViewModel.DealsType.RONA) {
            Analytics.getInstance(getContext())
                .logEvent("Offers",
                    "offers_my_saved_offers_header_btn",
                    "Tap",
                    "Rona tab was touched",
                    "Offers - Landing",
                    "Rona tab was touched",
                    paramMap
                );
          }

          // With cached data already shown, switching tabs does not start another fetch.
          if (!mCached) {
            mRetryManager.run();
          }
        }
        // Runs for every selection, saved or not, so the grid always reflects the new showType.
        populateModels();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // Scoped to the activity, so the deals list, swatch and fonts survive recreation of this
    // fragment.
    viewModel = ViewModelProviders.of(getActivity()).get(DealsListViewModel.class);
    dealsHandler = new DealsHandler(getContext());

    // Fonts are built only once per view model and reused by later views.
    if (viewModel.getDealsGridFonts() == null) {
      DealsGridFonts fontsPreferences = new DealsGridFonts();
      fontsPreferences.setHeaderTitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
      fontsPreferences.setHeaderSubtitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
      fontsPreferences.setBannerTitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
      fontsPreferences.setBannerSubtitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
      fontsPreferences.setGridTitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
      fontsPreferences.setGridSubtitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
      fontsPreferences.setGridOriginalPrice(
          ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
      fontsPreferences.setEmptyDealsTitle(
          ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
      fontsPreferences.setGridDiscountedPrice(
          ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
      fontsPreferences.setGridViewAll(
          ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
      viewModel.setDealsGridFonts(fontsPreferences);
    }

    RecyclerView lv = view.findViewById(R.id.deal_list_recycler_view);
    lv.setHasFixedSize(true);
    lSwipeRefresh = view.findViewById(R.id.deal_swipe_refresh_layout);
    lSwipeRefresh.setOnRefreshListener(this);
    dealsGridAdapter = new DealsGridAdapter(viewModel.getDealsList(), this,
        getContext(), viewModel.getSwatch(), viewModel.getDealsGridFonts());
    // A single-column grid whose span lookup comes from the adapter, letting it size its item
    // types itself.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    layoutManager.setSpanSizeLookup(dealsGridAdapter.getSpanSizeLookup());
    lv.setLayoutManager(layoutManager);
    lv.setAdapter(dealsGridAdapter);
    lv.setBackgroundColor(
        ContextCompat.getColor(getContext(), viewModel.getSwatch().getHeaderBackground()));
    lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // SETTLING is reached when a drag ends in a fling, so each fling logs one event while a
        // drag that stops without flinging logs none.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
          HashMap<String, String> paramMap = new HashMap<>();
          paramMap.put("member_id",
              AnalyticsTags.PARAMS_VAL.getLoginMemberId());
          Analytics.getInstance(getContext())
              .logEvent("Offers",
                  "offers_scrolling",
                  "Scroll",
                  "Anywhere on offers screen",
                  "Offers - Landing",
                  "Scroll Offers - Offers",
                  paramMap
              );
        }
      }
    });

    // Favourite changes made elsewhere arrive on this local broadcast and rebuild the list; the
    // receiver is unregistered in onDestroy.
    LocalBroadcastManager.getInstance(getContext())
        .registerReceiver(mDealsFavChangedReceiver,
            new IntentFilter("DEALS_FAVORITE_CHANGED_BROADCAST"));

    setHasOptionsMenu(true);

    this.populateModels();
    return view;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof FragmentListener) {
      fragmentListener = (FragmentListener) context;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The static index is shared by all instances and cleared after one use; an out-of-range index
    // gives no tab and is dropped all the same.
    if (DealsFragment.preSelectIndex != null) {
      TabLayout.Tab tab = tabLayout.getTabAt(DealsFragment.preSelectIndex);
      if (tab != null) {
        tab.select();
      }
      DealsFragment.preSelectIndex = null;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Sets mCached if any top-level deal holds at least one promotion, before the first fetch
    // reads it.
    try (Realm realm = Realm.getDefaultInstance()) {
      final RealmResults<DealRealmModel> rPromotions = realm.where(DealRealmModel.class)
          .equalTo("depth", 1)
          .findAll();
      for (DealRealmModel model : rPromotions) {
        if (model.getPromotions().size() > 0) {
          mCached = true;
        }
      }
    }

    mRetryManager.register(mRetryRunnable, (BaseActivity) getActivity());
    // The first fetch starts at once: a screen presented over this one in the same turn (a deal
    // from a notification) registers its own task, which would cancel a posted run.
    mRetryRunnable.run();
    // Attaches a password check to the activity's status manager; onDestroy detaches it.
    List<UserStatusManager.UserStatusCheckType> mActivePromotionChecks = new ArrayList<>();
    mActivePromotionChecks.add(UserStatusManager.UserStatusCheckType.PASSWORD_CHECK);
    mActivity.getStatusManager().attach(mActivePromotionChecks);
    mActivity.getStatusManager().syncPasswordRequired();
  }
  // endregion

  // region DealsCardViewListener
  @Override
  public void saveDealPressed(String dealId, int position) {
    // Toggles the favourite flag only on the adapter's own model and does not persist it through
    // dealsHandler.
    boolean saved = !dealsGridAdapter.getDealsList().get(position)
        .isFavorite();
    dealsGridAdapter.getDealsList().get(position)
        .setFavorite(saved);
  }

  @Override
  public void favouriteDealPressed(String dealId, int position, boolean isFavourite) {
    // Looks the deal up in the view model's flat list by position, unlike onDealFavourited, which
    // resolves through the adapter type.
    DealsGridAdapterModel dealsGridAdapterModel =
        viewModel.getDealsList().get(position);
    dealsHandler.changeFavoriteDeal(dealId, dealsGridAdapterModel, isFavourite);

    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("member_id",
        AnalyticsTags.PARAMS_VAL.getLoginMemberId());
    paramMap.put("offer_id", dealId);
    paramMap.put("offer_name", dealsGridAdapterModel.getTitle());

    Analytics.getInstance(getContext())
        .logEvent("Offers",
            "offer_saved",
            "Tap",
            "Promotion star icon",
            "Offers - Landing",
            "Promotion ID - like",
            paramMap
        );
  }

  @Override
  public void onDealFavourited(@NotNull String dealId, int position, boolean isFavourite,
      @NotNull DealsCardViewListener.AdapterType adapterType) {
    // For carousel items dealId finds the parent, so the resolved model's own id is the one
    // persisted and logged.
    DealsGridAdapterModel dealsGridAdapterModel = this.getDealFromAdapter(dealId,
        position, adapterType);
    this.dealsHandler.changeFavoriteDeal(dealsGridAdapterModel.getId(),
        dealsGridAdapterModel, isFavourite);

    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("member_id",
        AnalyticsTags.PARAMS_VAL.getLoginMemberId());
    paramMap.put("offer_id", dealsGridAdapterModel.getId());
    paramMap.put("offer_name", dealsGridAdapterModel.getTitle());

    Analytics.getInstance(getContext())
        .logEvent("Offers",
            "offer_saved",
            "Tap",
            "Promotion star icon",
            "Offers - Landing",
            "Promotion ID - like",
            paramMap
        );
  }

  @Override
  public void showBottomSheet(String content) {

  }

  @Override
  public void onDealSelected(String dealId, int position,
      DealsCardViewListener.AdapterType adapterType) {

    DealsGridAdapterModel model = this.getDealFromAdapter(dealId, position,
        adapterType);
    // An unrecognised display style reaches handleDealPress as null, as byValue returns.
    this.dealsHandler.handleDealPress(model.getId(),
        model.getTargetUrl(),
        DISPLAY_STYLE.byValue(model.getDisplayStyle()),
        position);

    try (Realm realm = Realm.getDefaultInstance()) {
      DealRealmModel deal = realm.where(DealRealmModel.class)
          .equalTo("id", model.getId())
          .findFirst();
      // Analytics are logged only when the deal is also stored locally.
      if (deal != null) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("member_id",
            AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        paramMap.put("external_code", deal.getExternalCode());
        paramMap.put("offer_name", deal.getTitle());
        paramMap.put("offer_id", deal.getId());
        paramMap.put("offer_description", deal.getDescription());
        paramMap.put("offer_sdu", deal.getProductSku());

        Analytics.getInstance(getContext())
            .logEvent("Offers",
                "offer_detail",
                "Tap",
                "An offer was selected",
                "Offers - Landing",
                "An offer was selected",
                paramMap
            );
      }
    }
  }

  @Override
  public void dealPressed(String dealId, int position) {
    // The model comes from the flat list by position, while the id passed on is the one the caller
    // supplied.
    DealsGridAdapterModel model = viewModel.getDealsList().get(position);
    this.dealsHandler.handleDealPress(dealId,
        model.getTargetUrl(),
        DISPLAY_STYLE.byValue(model.getDisplayStyle()),
        position);

    try (Realm realm = Realm.getDefaultInstance()) {
      DealRealmModel deal = realm.where(DealRealmModel.class)
          .equalTo("id", dealId)
          .findFirst();
      if (deal != null) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("member_id",
            AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        paramMap.put("external_code", deal.getExternalCode());
        paramMap.put("offer_name", deal.getTitle());
        paramMap.put("offer_id", deal.getId());
        paramMap.put("offer_description", deal.getDescription());
        paramMap.put("offer_sdu", deal.getProductSku());

        Analytics.getInstance(getContext())
            .logEvent("Offers",
                "offer_detail",
                "Tap",
                "An offer was selected",
                "Offers - Landing",
                "An offer was selected",
                paramMap
            );
      }
    }
  }

  @NotNull
  private DealsGridAdapterModel getDealFromAdapter(@NotNull String dealId,
      int position, @NotNull DealsCardViewListener.AdapterType adapterType) {
    // In a carousel dealId names the parent row and position indexes its sub-list; every other
    // adapter type indexes the flat list directly.
    switch (adapterType) {
      case CAROUSEL:
        return this.viewModel.getParent(dealId).getSubList()
            .get(position);
      default:
        return this.viewModel.getDealsList().get(position);
    }
  }
  // endregion

  // region RealmModelListResponseListener
  @Override
  public void modelsFetched() {
    // The retry manager is told of success even if the fragment has detached; only the view
    // updates require it to be added.
    mRetryManager.succeed();
    // Validate fragment is still attached
    if (isAdded()) {
      this.populateModels();
      lSwipeRefresh.setRefreshing(false);
    }
  }

  private void populateModels() {
    // Rebuilds the view model's deals for the current showType, then redraws the whole grid.
    this.viewModel.populateDeals(getContext(), this.showType);
    this.dealsGridAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clears any entries added by other menu owners, so this screen shows no options menu.
    menu.clear();
  }

  @Override
  public void modelsFetchFailed(String errorMessage) {
    // Validate fragment is still attached
    if (getContext() != null && !mCached) {
      mRetryManager.retry(getContext(),
          getContext().getString(R.string.no_internet_fetch_offers));
    } else {
      lSwipeRefresh.setRefreshing(false);
    }
  }
  // endregion

  // region OnRefreshListener
  @Override
  public void onRefresh() {
    // Redraws the current list first, then shows the spinner and starts a fetch through the retry
    // manager.
    this.dealsGridAdapter.notifyDataSetChanged();
    lSwipeRefresh.setRefreshing(true);
    mRetryManager.run();
  }
  // endregion

  private BroadcastReceiver mDealsFavChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Rebuilds from the view model so favourite flags changed elsewhere show up in this grid.
      DealsFragment.this.populateModels();
    }
  };

  @Override
  public void onDestroy() {
    // Undoes, in turn, the receiver registration, the retry task registration and the
    // status-manager attachment made when the view was set up.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDealsFavChangedReceiver);
    mRetryManager.remove();
    mActivity.getStatusManager().detach();
    super.onDestroy();
  }

  @Override
  public void onSelectViewAllDeals(DealsGridAdapterModel model,
      DealsGridAdapterModel.ItemType type) {
    DealsListViewModel.DealsType currentDealsType = showType;
    // In the combined saved view, a banner code equal to a tabbed type's enum name narrows the
    // target to that banner's saved type; any other code keeps SAVED_ALL.
    if (showType == DealsListViewModel.DealsType.SAVED_ALL) {
      if (model.getBannerCode().equals(DealsListViewModel.DealsType.LOWES.name())) {
        currentDealsType = DealsListViewModel.DealsType.SAVED_LOWES;
      } else if (model.getBannerCode().equals(DealsListViewModel.DealsType.RONA.name())) {
        currentDealsType = DealsListViewModel.DealsType.SAVED_RONA;
      }
    }
    // Opens the full list for the chosen row on top of this screen through the activity's
    // navigation manager.
    AllDealsFragment allDealsFragment = AllDealsFragment.Companion
        .newInstance(model.getTitle(), type, currentDealsType);
    mActivity.getNavigationManager().present(allDealsFragment);
  }

  /**
   * Safe to call before or after the view exists; the flag is stored and the views are updated
   * only once bound.
   */
  public void showHeaderAndTabs(boolean show) {
    showHeaderAndTabs = show;
    if (tabLayout != null) {
      tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    if (layoutHeader != null) {
      layoutHeader.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setToolbar(@NotNull ToolbarManager.Edit builder) {
    // Tabbed banner views hide the toolbar, saved views show a titled toolbar with a back button,
    // and any other type leaves the builder unchanged.
    switch (showType) {
      case LOWES:
      case RONA:
        builder.setVisible(false);
        break;
      case SAVED_ALL:
      case SAVED_RONA:
      case SAVED_LOWES:
        builder.setVisible(true);
        builder.setTitle(R.string.saved_offers_title);
        builder.setBackButton(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackResumed() {
    // Registers the task again in case a saved tab or another screen removed it, then refreshes as
    // if pulled.
    mRetryManager.register(mRetryRunnable, mActivity);
    this.onRefresh();
  }
}
