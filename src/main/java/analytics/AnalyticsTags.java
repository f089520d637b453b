/*
 * Supplies constant text for analytics event fields, grouped into nested classes named after the
 * logEvent argument slots: category, action, screen, label, tag location and event name, plus keys
 * for the extra parameter map. Many member names recur across LABEL, TAG_LOC and EVENT, giving
 * matching values for one member name in each of those fields. Only PARAMS_VAL computes anything:
 * it reads the signed-in user's id from the default Realm and turns a card type into a display
 * name. The string values, not the constant names, are what reach the analytics backend, so
 * editing a value changes what reports show while renaming a constant does not.
 */
package analytics;

import android.util.Log;

import io.realm.Realm;

import managers.UserProfile;

import models.view_models.cards.CardViewModel;

/**
 *Naming Conventions:
 Event names: Snake Case - All Small and "_" separation between words.
 ex. sign_in.
 */
public class AnalyticsTags {
    /**
     * Log tag used by PARAMS_VAL.getCardName when a card type has no name.
     */
    public static final String TAG = "AnalyticsTag";

    /**
     * Category values; none contains a space, unlike the screen, label and tag location texts.
     */
    public static class CATEGORY {
        public static final String PROFILE = "Profile";
        public static final String MAP = "Map";
        public static final String CARDS = "Cards";
        public static final String SIGN_IN = "SignIn";
        public static final String RESET_PASSWORD = "ResetPassword";
        public static final String ONBOARDING = "Onboarding";
        public static final String OFFERS = "Offers";
        public static final String OFFERS_DETAIL = "OfferDetail";
        public static final String MAP_STORE_DETAILS = "MapStoreDetails";
        public static final String CARD_INFO = "CardInfo";
    }

    /**
     * A second category set: PROFILE, MAP and CARDS have the same text as in CATEGORY, but LOG_IN
     * is "Log in" while CATEGORY.SIGN_IN is "SignIn", so the two sets give different categories
     * for sign-in.
     */
    public static class CATEGORY_OLD {
        public static final String LOG_IN = "Log in";
        public static final String PROFILE = "Profile";
        public static final String MAP = "Map";
        public static final String CARDS = "Cards";
    }

    /**
     * Values for the action field, naming a gesture; each is far below the 100-character value
     * cut, so it is always sent whole.
     */
    public static class ACTION {
        public static final String CLICK = "Click";
        public static final String SWIPE = "Swipe";
        public static final String SCROLL = "Scroll";
        public static final String TAP = "Tap";
    }

    /**
     * Screen values, written with spaces and mixed case as they appear in reports.
     */
    public static class SCREEN {
        public static final String MEMBER_CARD_INFO = "Member Card Info";
        public static final String MAP_LANDING = "Map landing";
        public static final String CARDS = "Cards";
        public static final String SEARCH_MAP = "Search map";
        public static final String SIGN_IN = "Sign In";
        public static final String REST_PASSWORD = "Reset Password";
        public static final String ON_BOARDING = "Onboarding 1";
        public static final String PROFILE_LANDING = "Profile Landing";
        public static final String PROFILE_GENERAL = "Profile General";
        public static final String PROFILE_BUSINESS_INFORMATION = "Profile Business Information";
        public static final String PROFILE_PERSONAL_INFORMATION = "Profile Personal Information";
        public static final String PROFILE_BUSINESS_MANAGE_MEMBERS = "Profile Business Manage Members";
        public static final String OFFERS_LANDING = "Offers - Landing";
        public static final String STORE_INFOMATION = "Store Information";
        public static final String OFFER_DETAIL_LANDING = "Offer Detail - Landing";
        public static final String OFFERS_PROMOTION_WITH_PRODUCTS = "Offers - Promotion with products";
        public static final String OFFERS_PRODUCT = "Offers Product";
    }


    /**
     * A second screen set; PROFILE_LANDING here is "Profile landing" while SCREEN.PROFILE_LANDING
     * is "Profile Landing", so the two differ only in letter case and are distinct strings.
     */
    public static class SCREEN_OLD {
        /**
         * CARDS, SEARCH_MAP and RESET_PASSWORD carry the same text as SCREEN.CARDS,
         * SCREEN.SEARCH_MAP and SCREEN.REST_PASSWORD, so either set gives the same value for those
         * screens.
         */
        public static final String CARDS = "Cards";
        public static final String SEARCH_MAP = "Search map";
        public static final String STORE_DETAIL = "Store Detail";
        public static final String LOG_IN = "Log in";
        public static final String RESET_PASSWORD = "Reset Password";
        public static final String PROFILE_LANDING = "Profile landing";
        public static final String EDIT_MEMBER_INFORMATION = "Edit Member Information";
    }
    /**
     * Label values grouped by screen; most member names here also exist in TAG_LOC and EVENT.
     */
    public static class LABEL {

        /*
        Map Screen labels
         */
        public static final String MAP_ZOOM = "A store was selected";
        public static final String MAP_EXPANSION = "Expand Map";
        /**
         * MAP_STORE_SELECTED and MAP_ZOOM above hold the same text, so a report grouped by label
         * alone merges the two; only the event name still tells them apart.
         */
        public static final String MAP_STORE_SELECTED = "A store was selected";
        public static final String MAP_DONE_BUTTON = "Search location done";
        public static final String MAP_SEARCH_BOX = "Search location start";
        public static final String MAP_STORE_SAVED = "My saved Locations";
        /**
         * Same text as MAP_SEARCH_BOX, so these two labels coincide as well.
         */
        public static final String MAP_FOOTER_TAB_TOUCHED = "Search location start";

        /*
        Cards Screen labels
         */
        public static final String CARD_INFO_BTN = "Card information touched (i)";
        /**
         * Differs from TAG_LOC.CARDS_FOOTER_TAB_TOUCHED ("Card tab Touched"), while CARD_INFO_BTN
         * above has identical text in both classes.
         */
        public static final String CARDS_FOOTER_TAB_TOUCHED = "Card tab";

        // Card Information
        public static final String CARD_INFO_WEBSITE = "Visit Website";
        /**
         * The TAG_LOC counterparts of these four card information labels all start with "Card
         * Info" and end with "row touched".
         */
        public static final String CARD_INFO_PRIVACY_AND_TERMSOFUSE = "Privacy and Terms of Use";
        public static final String CARD_INFO_TERMS_CONDITIONS = "Terms and Conditions";
        public static final String CARD_INFO_PRIVACY_POLICY = "Privacy Policy";

        /*
        Sign in screen
        */
        public static final String SIGN_IN_BUTTON = "Sign In";
        /**
         * Identical in LABEL and TAG_LOC, whereas SIGN_IN_BUTTON above is "Sign In" here but "Sign
         * In button" in TAG_LOC.
         */
        public static final String SIGN_IN_RESET_PASSWORD_LINK = "Reset Password Link Touched";

        /*
        Reset Password Screen
        */
        public static final String RESET_PASSWORD_BUTTON ="Send reset email";

        /*
        Onboarding screen Labels
        */
        // signin and register button
        public static final String ON_BOARDING_REGISTER_BUTTON = "Register Button Touched";
        /**
         * Both onboarding button labels and all five slide labels match their TAG_LOC counterparts
         * character for character.
         */
        public static final String ON_BOARDING_SIGN_IN_BUTTON = "SignIn Button Touched";

        // Slides
        public static final String ON_BOARDING_START_SCREEN_01 = "Onboarding swipe screen 1";
        /**
         * Slides are numbered 1 to 5 in this text but 01 to 05 in EVENT, e.g.
         * ON_BOARDING_START_SCREEN_03 is "Onboarding swipe screen 3" here and
         * "onboarding_start_screen_03" in EVENT.
         */
        public static final String ON_BOARDING_START_SCREEN_02 = "Onboarding swipe screen 2";
        public static final String ON_BOARDING_START_SCREEN_03 = "Onboarding swipe screen 3";
        public static final String ON_BOARDING_START_SCREEN_04 = "Onboarding swipe screen 4";
        public static final String ON_BOARDING_START_SCREEN_05 = "Onboarding swipe screen 5";

        /*
        Profile Screen Labels
        */
        public static final String PROFILE_LOGOUT = "Logout";
        /**
         * PROFILE_SAVED_OFFERS and PROFILE_MANAGE_MEMBER have the same text in TAG_LOC, while
         * PROFILE_MEMBER_REWARDS there differs by capitals and a trailing "button".
         */
        public static final String PROFILE_MEMBER_REWARDS = "View member rewards";
        public static final String PROFILE_PERSONAL_INFO = "Edit Member Information";
        public static final String PROFILE_SAVED_OFFERS = "Saved Offers";
        public static final String PROFILE_PERSONAL_PURCHASE_HISTORY = "Personal Purchase History";
        /**
         * Same text as SCREEN.PROFILE_BUSINESS_INFORMATION, so the label and screen fields can
         * carry equal values.
         */
        public static final String PROFILE_BUSINESS_INFORMATION = "Profile Business Information";
        public static final String PROFILE_BUSINESS_PURCHASE_HISTORY = "Business Purchase History";
        public static final String PROFILE_MANAGE_MEMBER = "Profile Business Manage Members";
        public static final String PROFILE_ACCOUNT_SETTINGS = "Profile Account Settings";
        public static final String PROFILE_TERMS_CONDITIONS = "Terms and Conditions row";
        /**
         * Same text as CARD_INFO_PRIVACY_POLICY ("Privacy Policy"), so the label alone does not
         * show which screen the tap came from.
         */
        public static final String PROFILE_PRIVACY_POLICY = "Privacy Policy";
        public static final String PROFILE_FOOTER_TAB_TOUCHED = "Profile Tab Touched";

        /*
        Offers Screen Labels
        */
        public static final String OFFERS_SCROLLING = "Scroll Offers - Offers";
        /**
         * Both tab labels repeat the TAG_LOC text exactly; their EVENT values are
         * "offers_header_btn" and "offers_my_saved_offers_header_btn".
         */
        public static final String OFFERS_LOWES_TAB = "Lowes tab was touched";
        public static final String OFFERS_RONA_TAB = "Rona tab was touched";
        public static final String OFFERS_FOOTER_TAB_TOUCHED = "Offers home";

        /*
        Offer Detail Screen Labels
        */
        public static final String OFFER_DETAIL_SCROLLING = "Scroll Offer Detail - Landing";
        public static final String OFFER_DETAIL = "An offer was selected";
        /**
         * Texts such as "Promotion ID - view on web" are fixed strings; this class never puts a
         * real ID into them.
         */
        public static final String OFFER_DETAIL_VIEW_ON_WEB = "Promotion ID - view on web";
        public static final String OFFER_DETAIL_OFFER_SAVED = "Product ID -  like";
        public static final String OFFER_DETAIL_FEATURED_PRODUCT = "Product ID from Promotion ID";

        /*
        Store Details Screen Labels
        */
        public static final String STORE_DETAILS_TOUCHES_ON_SCREEN = "Scroll Store Information";
        public static final String STORE_DETAILS_GET_DIRECTION = "Get direction was touched";
        /**
         * Same text as MAP_STORE_SAVED ("My saved Locations"), so saving from the map and from
         * store details give one label.
         */
        public static final String STORE_DETAILS_STORE_SAVED = "My saved Locations";
        /**
         * "Scroll Store Info" here and "Scroll Store Information" in
         * STORE_DETAILS_TOUCHES_ON_SCREEN are distinct strings despite the similar wording.
         */
        public static final String STORE_DETAILS_SCROLLING = "Scroll Store Info";

        /*
        Offers Page Labels
        */
        public static final String OFFER_SAVED = "Promotion ID - like";
    }

    /**
     * Tag location values, keyed by the same member names as LABEL but often with different text.
     */
    public static class TAG_LOC {

        /*
        Map Screen tag locations
         */
        public static final String MAP_ZOOM = "Centrelizing my location";
        /**
         * MAP_STORE_SELECTED below matches LABEL.MAP_STORE_SELECTED exactly, while MAP_ZOOM above
         * differs from its label.
         */
        public static final String MAP_EXPANSION = "Expand map row";
        public static final String MAP_STORE_SELECTED = "A store was selected";
        public static final String MAP_DONE_BUTTON = "Done button";
        public static final String MAP_SEARCH_BOX = "Search box";
        public static final String MAP_STORE_SAVED = "Star icon touched";
        /**
         * Map, profile and offers footer values follow the "<name> Tab Touched" pattern.
         */
        public static final String MAP_FOOTER_TAB_TOUCHED = "Map Tab Touched";

        /*
        Cards Screen tag locations
         */
        public static final String CARD_INFO_BTN = "Card information touched (i)";
        public static final String CARDS_FOOTER_TAB_TOUCHED = "Card tab Touched";
        /**
         * Pairs with the EVENT member of the same name; LABEL defines no member by this name.
         */
        public static final String CARD_ADD_AIRMILE_BUTTON = "Add Airmiles number touched";

        // Card Information
        public static final String CARD_INFO_WEBSITE = "Card Info Website row touched";
        public static final String CARD_INFO_PRIVACY_AND_TERMSOFUSE = "Card Info Privacy and Terms of Use row touched";
        public static final String CARD_INFO_TERMS_CONDITIONS = "Card Info Terms and Conditions row touched";
        public static final String CARD_INFO_PRIVACY_POLICY = "Card Info Privacy Policy row touched";

        /*
        Sign in screen
        */
        public static final String SIGN_IN_BUTTON = "Sign In button";
        /**
         * Identical to LABEL.SIGN_IN_RESET_PASSWORD_LINK.
         */
        public static final String SIGN_IN_RESET_PASSWORD_LINK = "Reset Password Link Touched";

        /*
        Reset Password Screen
        */
        public static final String RESET_PASSWORD_BUTTON = "Send Reset Email button";

        /*
        Onboarding screen tag locations
        */
        public static final String ON_BOARDING_REGISTER_BUTTON = "Register Button Touched";
        public static final String ON_BOARDING_SIGN_IN_BUTTON = "SignIn Button Touched";
        public static final String ON_BOARDING_START_SCREEN_01 = "Onboarding swipe screen 1";
        public static final String ON_BOARDING_START_SCREEN_02 = "Onboarding swipe screen 2";
        public static final String ON_BOARDING_START_SCREEN_03 = "Onboarding swipe screen 3";
        public static final String ON_BOARDING_START_SCREEN_04 = "Onboarding swipe screen 4";
        public static final String ON_BOARDING_START_SCREEN_05 = "Onboarding swipe screen 5";

        /*
        Profile Screen tag locations
        */
        public static final String PROFILE_LOGOUT = "Logout";
        public static final String PROFILE_MEMBER_REWARDS = "View Member Rewards button";
        public static final String PROFILE_PERSONAL_INFO = "Edit Member Information row";
        public static final String PROFILE_SAVED_OFFERS = "Saved Offers";
        public static final String PROFILE_PERSONAL_PURCHASE_HISTORY = "Personal Purchase History";
        public static final String PROFILE_BUSINESS_INFORMATION = "Profile Business Information";
        public static final String PROFILE_BUSINESS_PURCHASE_HISTORY = "Business Purchase History";
        public static final String PROFILE_MANAGE_MEMBER = "Profile Business Manage Members";
        public static final String PROFILE_ACCOUNT_SETTINGS = "Profile Account Settings";
        /**
         * This value and PROFILE_PRIVACY_POLICY add a "Profile" prefix that the LABEL values lack,
         * so label and tag location differ for these two taps.
         */
        public static final String PROFILE_TERMS_CONDITIONS = "Profile Terms and Conditions row";
        public static final String PROFILE_PRIVACY_POLICY = "Profile Privacy Policy";
        public static final String PROFILE_FOOTER_TAB_TOUCHED = "Profile Tab Touched";

        /*
        Offers Screen tag locations
        */
        public static final String OFFERS_SCROLLING = "Anywhere on offers screen";
        /**
         * Both tab tag locations equal their LABEL texts.
         */
        public static final String OFFERS_LOWES_TAB = "Lowes tab was touched";
        public static final String OFFERS_RONA_TAB = "Rona tab was touched";
        public static final String OFFERS_FOOTER_TAB_TOUCHED = "Offers Tab Touched";

        /*
        Offer Detail Screen tag locations
        */
        public static final String OFFER_DETAIL_SCROLLING = "Anywhere on offer detail screen";
        public static final String OFFER_DETAIL = "An offer was selected";
        public static final String OFFER_DETAIL_VIEW_ON_WEB = "View on web button touched";
        /**
         * This and OFFER_SAVED below both name a star icon, in different wording ("Star icon" and
         * "Promotion star icon").
         */
        public static final String OFFER_DETAIL_OFFER_SAVED = "Star icon";
        public static final String OFFER_DETAIL_FEATURED_PRODUCT = "Shared button touched";

        /*
        Store Details Screen tag locations
        */
        public static final String STORE_DETAILS_TOUCHES_ON_SCREEN = "Anywhere on screen";
        public static final String STORE_DETAILS_GET_DIRECTION = "Get direction";
        /**
         * Matches MAP_STORE_SAVED ("Star icon touched") exactly, as the two LABEL values also do.
         */
        public static final String STORE_DETAILS_STORE_SAVED = "Star icon touched";
        public static final String STORE_DETAILS_SCROLLING = "Anywhere on Map Store Details";

        /*
        Offers Page tag locations
        */
        public static final String OFFER_SAVED = "Promotion star icon";
    }

    /**
     * Event names made only of lower-case letters, digits and underscores, each at most 38
     * characters, so the 40-character cut in the six-argument Firebase path leaves every one
     * whole.
     */
    public static class EVENT {
        /**
         * A new name over 40 characters would be cut in the six-argument path but sent whole in
         * the seven-argument one, so the same constant could be reported under two names.
         */
        public static final String MAP_ZOOM = "map_zoom";
        public static final String MAP_EXPANSION = "map_expansion";
        public static final String MAP_STORE_SELECTED = "map_store_selected";
        public static final String MAP_DONE_BUTTON = "map_done_btn";
        public static final String MAP_SEARCH_BOX = "map_search_box";
        public static final String MAP_STORE_SAVED = "map_store_saved";
        public static final String MAP_FOOTER_TAB_TOUCHED = "map_footer_tab_touched";

        public static final String CARD_INFO_BTN = "card_info_btn";
        public static final String CARDS_FOOTER_TAB_TOUCHED = "cards_footer_tab_touched";

        public static final String SIGN_IN_BUTTON = "sign_in_btn";
        public static final String SIGN_IN_RESET_PASSWORD_LINK = "sign_in_reset_password_link";

        public static final String RESET_PASSWORD_BUTTON ="reset_password_send_btn";

        public static final String ON_BOARDING_REGISTER_BUTTON = "onboarding_register_btn";
        public static final String ON_BOARDING_SIGN_IN_BUTTON = "onboarding_sign_in_btn";
        public static final String ON_BOARDING_START_SCREEN_01 = "onboarding_start_screen_01";
        public static final String ON_BOARDING_START_SCREEN_02 = "onboarding_start_screen_02";
        public static final String ON_BOARDING_START_SCREEN_03 = "onboarding_start_screen_03";
        public static final String ON_BOARDING_START_SCREEN_04 = "onboarding_start_screen_04";
        public static final String ON_BOARDING_START_SCREEN_05 = "onboarding_start_screen_05";

        /**
         * Most profile event values end in "_btn"; profile_saved_offers and
         * profile_personal_purchase_history do not.
         */
        public static final String PROFILE_LOGOUT = "profile_logout_btn";
        public static final String PROFILE_MEMBER_REWARDS = "profile_member_rewards_btn";
        public static final String PROFILE_PERSONAL_INFO = "profile_personal_information_btn";
        public static final String PROFILE_SAVED_OFFERS = "profile_saved_offers";
        public static final String PROFILE_PERSONAL_PURCHASE_HISTORY = "profile_personal_purchase_history";
        public static final String PROFILE_BUSINESS_INFORMATION = "profile_business_information_btn";
        public static final String PROFILE_BUSINESS_PURCHASE_HISTORY = "profile_business_purchase_history_btn";
        public static final String PROFILE_MANAGE_MEMBER = "profile_manage_members_btn";
        public static final String PROFILE_ACCOUNT_SETTINGS = "profile_account_settings_btn";
        public static final String PROFILE_TERMS_CONDITIONS = "profile_terms_conditions_btn";
        public static final String PROFILE_PRIVACY_POLICY = "profile_privacy_policy_btn";
        public static final String PROFILE_FOOTER_TAB_TOUCHED = "profile_footer_tab_touched";

        public static final String OFFERS_SCROLLING = "offers_scrolling";
        public static final String OFFERS_LOWES_TAB = "offers_header_btn";
        public static final String OFFERS_RONA_TAB = "offers_my_saved_offers_header_btn";
        public static final String OFFERS_FOOTER_TAB_TOUCHED = "offers_footer_tab_touched";

        public static final String CARD_INFO_WEBSITE = "card_info_website_btn";
        public static final String CARD_INFO_PRIVACY_AND_TERMSOFUSE = "card_info_privacy_and_terms_of_use_btn";
        public static final String CARD_INFO_TERMS_CONDITIONS = "card_info_terms_conditions_btn";
        public static final String CARD_INFO_PRIVACY_POLICY = "card_info_privacy_policy_btn";
        public static final String CARD_ADD_AIRMILE_BUTTON = "card_add_airmiles_number_btn";

        public static final String OFFER_DETAIL_SCROLLING = "offer_detail_scrolling";
        public static final String OFFER_DETAIL = "offer_detail";
        public static final String OFFER_DETAIL_VIEW_ON_WEB = "offer_detail_view_on_web_btn";
        public static final String OFFER_DETAIL_OFFER_SAVED = "offer_detail_offer_saved";
        public static final String OFFER_DETAIL_FEATURED_PRODUCT = "offer_detail_featured_product_btn";

        /**
         * Shares its member name with LABEL.OFFER_SAVED and TAG_LOC.OFFER_SAVED, giving the set
         * "offer_saved", "Promotion ID - like" and "Promotion star icon".
         */
        public static final String OFFER_SAVED = "offer_saved";

        public static final String STORE_DETAILS_TOUCHES_ON_SCREEN = "store_details_touches_on_screen";
        public static final String STORE_DETAILS_GET_DIRECTION = "store_details_get_direction_btn";
        public static final String STORE_DETAILS_STORE_SAVED = "store_details_store_saved";
        public static final String STORE_DETAILS_SCROLLING = "store_details_scrolling";
    }

    /**
     * When used as keys in the seven-argument logEvent map, these are added after category,
     * action, tag_location, screen and label; none equals one of those five, so none replaces a
     * fixed field.
     */
    public static class PARAMS_KEY {

        public static final String MEMBER_ID = "member_id";
        public static final String MEMBER_EMAIL = "member_email";
        public static final String CARD_NAME = "card_name";
        public static final String OFFER_ID = "offer_id";
        public static final String OFFER_DESCRIPTION = "offer_description";
        public static final String OFFER_EXTERNAL_CODE = "external_code";
        public static final String OFFER_SKU = "offer_sdu";
        public static final String OFFER_NAME = "offer_name";
        /**
         * These are only key names; the map holds String values, so coordinates must be turned
         * into text before they are put in it.
         */
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String STORE_NAME = "store_name";
        public static final String LOCATION = "location";
        public static final String SEARCH_TEXT = "search_text";
    }

    /**
     * Helpers that compute parameter values at call time rather than holding fixed strings.
     */
    public static class PARAMS_VAL {

        /**
         * Returns the id of the user that UserProfile.fetchUser reads from the default Realm.
         */
        public static String getLoginMemberId() {
            // Opens a Realm instance for this one call; the finally block closes it whether the
            // lookup returns or throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                // The return expression runs before finally, so the id String is read while the
                // Realm is still open.
                return UserProfile.fetchUser(realm).getId();
            } finally {
                realm.close();
            }
        }

        /**
         * Maps a card type to a fixed display name; each of the five listed types returns its own
         * string.
         */
        public static String getCardName(CardViewModel.CardType cardType) {
            // A switch on an enum throws NullPointerException when cardType is null, so callers
            // must pass a value.
            switch (cardType) {
                case AIR_MILES:
                    return "Airmiles Card";
                case LOWES:
                    return "Lowes Card";
                case MAJOR_APPLIANCES:
                    return "Whirlpool Card";
                case PRO_PAINT_ADVANTAGE:
                    return "Pro Paint Advantage Card";
                case STEPHENSON:
                    return "Stephen's Card";
            }
            // Reached only by an enum constant with no case above; it logs an error under TAG and
            // returns the empty string instead of throwing.
            Log.e(TAG, "New Card Type Not Covered. Analytics Missing Card Name.");
            return "";
        }
    }
}
