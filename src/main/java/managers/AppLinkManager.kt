/*
 * Turns an incoming deep-link URI into navigation on the main activity. parseUrl drops an optional
 * locale segment and an optional app segment, then matches the next path segment to a root tab and
 * the one after it to a brand sub-type. navigate then opens that tab and, depending on the tab, a
 * card detail, a deals tab or a store filter for the brand. A URI whose first remaining segment
 * names no tab causes no navigation.
 */
package managers

import android.net.Uri
import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import managers.place.PlaceManager
import models.view_models.cards.AllCardsViewModel
import models.view_models.cards.CardViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import presentation.fragments.DealsFragment
import presentation.fragments.card.CardDetailFragment

class AppLinkManager(val activity: MainActivity) {
    /**
     * Matched against the path segment in lowercase, so the accepted spellings are cards,
     * promotions, store and profile.
     */
    enum class RootTab {
        Cards,
        Promotions,
        Store,
        Profile
    }

    /**
     * Lowercased for matching, so the path segment for the third value is renodepot with no
     * separator.
     */
    enum class SubType {
        Lowes,
        Rona,
        RenoDepot
    }

    fun parseUrl(url: Uri) {
        // A path such as /fr-ca/app/promotions/rona splits into an empty string, fr-ca, app,
        // promotions and rona. A URI without a path returns early on the next line.
        val pathSegment: MutableList<String>? = url.path?.split("/")?.toMutableList()
        pathSegment?: return
        print(pathSegment)
        var noLocalePathSegment = pathSegment.toMutableList()
        // The leading slash produces an empty first element, which is removed so the prefix checks
        // below see real segments.
        if (noLocalePathSegment.firstOrNull() == "") {
            noLocalePathSegment.removeAt(0)
        }
        // The locale and app prefixes are each optional but must appear in this order; the locale
        // value itself is discarded.
        if (noLocalePathSegment.firstOrNull() == "en-ca" || noLocalePathSegment.firstOrNull()== "fr-ca") {
            noLocalePathSegment.removeAt(0)
        }
        if (noLocalePathSegment.firstOrNull() == "app") {
            noLocalePathSegment.removeAt(0)
        }
        // Compares exactly against the lowercased name, so a segment such as Cards matches nothing
        // and parseUrl does nothing.
        val rootPageType = RootTab.values().firstOrNull { it.name.lowercase() == noLocalePathSegment.firstOrNull() }

        rootPageType?.let {
            // Removes the tab segment so the sub-type is read from the next one; a missing or
            // unknown sub-type becomes null, and each tab then uses its default.
            noLocalePathSegment.removeAt(0)
            val subPageType = SubType.values().firstOrNull { subType -> subType.name.lowercase() == noLocalePathSegment.firstOrNull() }
            navigate(rootPageType, subPageType)
        }
    }

    private fun navigate(root: RootTab, subType: SubType?) {

        when(root) {
            RootTab.Cards -> {
                // Stays false without a sub-type, or when the first element of the pair from
                // getCards holds no card of that type.
                var haveNavigated = false
                if (subType != null) {
                    val cardsViewModel = AllCardsViewModel(activity)
                    when (subType) {
                        SubType.Lowes -> {
                            // The cards tab is presented before the detail fragment, so the detail
                            // is pushed after the tab is open.
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.CARD)

                            (cardsViewModel.getCards(CardViewModel.CardType.LOWES).first)?.also { lowesCard ->
                                val f = CardDetailFragment.newInstance(lowesCard)
                                activity.navigationManager.present(f)
                                haveNavigated = true
                            }
                        }
                        SubType.Rona -> {
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.CARD)

                            (cardsViewModel.getCards(CardViewModel.CardType.RONA).first)?.also { ronaCard ->
                                val f = CardDetailFragment.newInstance(ronaCard)
                                activity.navigationManager.present(f)
                                haveNavigated = true
                            }
                        }
                        SubType.RenoDepot -> {
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.CARD)

                            (cardsViewModel.getCards(CardViewModel.CardType.RENODEPOT).first)?.also { renoDepotCard ->
                                val f = CardDetailFragment.newInstance(renoDepotCard)
                                activity.navigationManager.present(f)
                                haveNavigated = true
                            }
                        }
                    }
                }

                // Fallback for the cards tab; when a sub-type is given but its card is missing,
                // this presents the tab a second time after the call above.
                if (haveNavigated == false) {
                    activity.navigationManager.present(NavigationManager.OrderedNavigationType.CARD)
                }
            }
            RootTab.Promotions -> {
                subType?.let {
                    when(subType) {
                        SubType.Lowes -> {
                            (activity.navigationManager.getCurrentFragment() as? DealsFragment)?.tabLayout?.getTabAt(0)?.also {
                                it.select()
                                return
                            }

                            // Otherwise the index is stored on DealsFragment before presenting, so
                            // the screen opened next can read it.
                            DealsFragment.preSelectIndex = 0
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.OFFERS)
                        }
                        SubType.Rona -> {
                            (activity.navigationManager.getCurrentFragment() as? DealsFragment)?.tabLayout?.getTabAt(1)?.also {
                                it.select()
                                return
                            }

                            DealsFragment.preSelectIndex = 1
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.OFFERS)
                        }
                        SubType.RenoDepot -> {
                            (activity.navigationManager.getCurrentFragment() as? DealsFragment)?.tabLayout?.getTabAt(2)?.also {
                                it.select()
                                return
                            }

                            DealsFragment.preSelectIndex = 2
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.OFFERS)
                        }
                    }
                } ?: run {
                    // With no sub-type, the deals screen opens without a tab index being set here.
                    activity.navigationManager.present(NavigationManager.OrderedNavigationType.OFFERS)
                }
            }
            RootTab.Store -> {
                subType?.let {
                    when(subType) {
                        SubType.Lowes -> {
                            // The filter is set before the location screen is presented, so the
                            // screen can read it when it opens.
                            PlaceManager.filterStore(PlaceListAdapterModel.StoreType.LOWES)
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
                        }
                        SubType.Rona -> {
                            PlaceManager.filterStore(PlaceListAdapterModel.StoreType.RONA)
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
                        }
                        SubType.RenoDepot -> {
                            PlaceManager.filterStore(PlaceListAdapterModel.StoreType.RENODEPOT)
                            activity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
                        }
                    }
                } ?: run {
                    // With no sub-type, the location screen opens without calling filterStore.
                    activity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
                }
            }
            RootTab.Profile -> {
                // Any sub-type is ignored for the profile tab.
                activity.navigationManager.present(NavigationManager.OrderedNavigationType.PROFILE)

            }


        }


    }
}
