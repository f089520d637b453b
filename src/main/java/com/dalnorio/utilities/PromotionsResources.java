/*
 * Static settings that PromotionsUtil reads: the parse pattern, string resource ids and drawable
 * ids. They stay null or 0 until the app assigns them, so they must be set before those helpers
 * run.
 */
package com.dalnorio.utilities;

public class PromotionsResources {

        public static String TAG = "PromotionsResources";

        public static String DATE_FORMAT;

        public static int deals_time_stamp_ends_today;
        public static int deals_time_stamp_ends_tomorrow;
        public static int deals_time_stamp_until;
        public static int deals_list_expires_prefix;

        public static int favoriteDrawable;
        public static int favoriteDrawableEmpty;

        public static int defaultDealImageRect;
        public static int defaultDealImageSquare;

        public static void setDefaultDealImageIDs(int rectID, int squareID) {
            defaultDealImageRect = rectID;
            defaultDealImageSquare = squareID;
        }
}
