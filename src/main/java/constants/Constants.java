/*
 * Shared argument keys for profile pages, the page type code for a web view page, a survey link
 * and the query fragment that goes with a submitted survey.
 */
package constants;

public final class Constants {

    public static final String ARG_KEY_PROFILE_PAGE_TYPE = "page_type";
    public static final String ARG_KEY_PROFILE_PAGE_URL = "page_url";
    public static final String ARG_KEY_PROFILE_PAGE_TITLE = "page_title";

    public static final int PAGE_TYPE_WEBVIEW = 100;

    public static final String WEB_SURVEY_LINK = "https://secure.opinionlab.com/ccc01/comment_card_d.asp?referer=https%3A%2F%2Fapp.example/android&customVars=%7BuserId%3A%20%27value%27%7D";

    public static final String WEB_SURVEY_LINK_SUBMITTED = "?nativeApp=opinionSubmitted";


}
