/*
 * A ViewPager adapter that shows one CarouselSingleCardFragment per entry of the carousel's merged
 * card list. getCount and getItem both read mCards.getMergedCards(), so page p is built from the
 * p-th entry of the list whose size sets the page count. Each page is 0.92 of the pager width, so
 * part of the neighbouring card stays in view.
 */
package presentation.adapter_models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenmetix.contractorrewards.R;

import models.view_models.cards.CardDetailViewModel;
import models.view_models.cards.CardViewModel;
import models.view_models.cards.CardsViewModel;

import presentation.fragments.CarouselSingleCardFragment;

public class CarouselCardDetailAdapterModel extends FragmentStatePagerAdapter {

    @NonNull
    private final CardDetailViewModel.CardDetailRow.DigitalCardCarouselRow.LogoWithMemberCarouselInfo mCarouselInfo;
    @NonNull
    private final CardsViewModel mCards;
    @NonNull
    private final Context mContext;

    public CarouselCardDetailAdapterModel(@NonNull FragmentManager fm, @NonNull Context context,
                                          @NonNull CardDetailViewModel.CardDetailRow.DigitalCardCarouselRow.LogoWithMemberCarouselInfo carouselInfo) {
        // With this behaviour flag, only the page currently shown is moved to the resumed state.
        // The other retained pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mCarouselInfo = carouselInfo;
        // The card collection is read once here. Every later lookup goes through this cached
        // reference, not back through carouselInfo.
        mCards = carouselInfo.getCards();
        mContext = context;
    }

    @Override
    public float getPageWidth(int position) {
        // The same fraction is used for every position. The remaining 8% of the pager width shows
        // the edge of the adjacent page.
        return 0.92f;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        CardViewModel card = mCards.getMergedCards().get(position);
        // Card types not listed in the switch keep null here. That null is passed on to
        // newInstance unchanged.
        Integer logoMargin = null;
        switch (card.getCardType()) {
            case LOWES:
                logoMargin = R.dimen.iv_lowes_logo_top_margin;
                break;
            case RONA:
                logoMargin = R.dimen.iv_rona_logo_top_margin;
                break;
            case RENODEPOT:
                logoMargin = R.dimen.iv_reno_depot_logo_top_margin;
                break;
            case AIR_MILES:
                logoMargin = R.dimen.iv_airmiles_logo_top_margin;
                break;
            case PRO_PAINT_ADVANTAGE:
                logoMargin = R.dimen.iv_pro_paint_logo_top_margin;
                break;
            case MAJOR_APPLIANCES:
                logoMargin = R.dimen.iv_major_appliances_logo_top_margin;
                break;
            case STEPHENSON:
                logoMargin = R.dimen.iv_stephenson_logo_top_margin;
                break;
            // Both charge-account card types share one logo margin resource.
            case RONA_CHARGE_ACCOUNT:
            case RONA_CHARGE_CARD:
                logoMargin = R.dimen.iv_rona_charge_logo_top_margin;
                break;
        }
        // Dimension resource ids are passed to barcodeBitmap, not pixel sizes. action(position)
        // ties the page's action to its index in the merged list.
        return CarouselSingleCardFragment.Companion.newInstance(
                card.logoCompact(mContext),
                logoMargin,
                card.backgroundColor(mContext),
                mCarouselInfo.getName(),
                card.descriptionColor(mContext),
                mCarouselInfo.getBusiness(),
                card.descriptionColor(mContext),
                card.barcodeBitmap(mContext,
                        R.dimen.iv_barcode_width, R.dimen.iv_barcode_height),
                card.barcode(mContext),
                mCards.getRegions(mContext, card),
                mCarouselInfo.action(position),
                mCarouselInfo.getRegionsHelpButtonAction());
    }

    @Override
    public int getCount() {
        return mCards.getMergedCards().size();
    }
}
