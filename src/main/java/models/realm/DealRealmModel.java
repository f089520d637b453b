/*
 * Realm-persisted deal that holds display text, prices in integer cents, a discount percent and a
 * list of nested child deals of the same type. Most string getters turn null into an empty string.
 * Price getters divide cents by 100, and the string forms format a non-zero amount as dollars with
 * two decimals, giving an empty string for zero. Favourite state is not stored here but is read
 * and written through PromotionManager by id. The locale captured at construction is later
 * compared with the current one in isSystemLocale.
 */
package models.realm;

import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

import managers.localization.LocalizationManager;
import managers.offers.PromotionManager;

public class DealRealmModel extends RealmObject {

    /**
     * Strings equal to the sortOrder, bannerCode and depth field names, so code elsewhere can name
     * those fields by string.
     */
    public static String SORT_ORDER_KEY = "sortOrder";
    public static String BANNER_CODE_KEY = "bannerCode";
    public static String DEPTH_KEY = "depth";
    /**
     * Used with Locale.getDefault(), so the decimal separator follows the device; 1999 cents
     * becomes 19.99 and formats as "$19.99".
     */
    private static final String dollarFormat = "$%.2f";
    
    /**
     * A double so the division keeps the fraction: 1999 / 100.0 is 19.99, where integer division
     * would give 19.
     */
    private double DIVIDE_BY = 100;
    @PrimaryKey
    private String id;
    private String title;
    private String description;
    private String productDescription;
    private String productSku;
    private String subTitle;
    private String startDate;
    private String endDate;
    private String status;
    private String targetUrl;
    private Integer sortOrder;
    /**
     * Child deals nested under this one; getActivePromotionSize loops over this list, so it must
     * be set before that call.
     */
    private RealmList<DealRealmModel> promotions;
    private Integer originalPriceCents;
    private Integer salePriceCents;
    private Integer discountPercent;
    private String market;
    private String locale;
    private String store;
    private String trade;
    private String terms;
    private int depth;
    private String bannerCode;
    private String imageUrl, displayStyle, iconUrl, externalCode;

    /**
     * Records the app's current raw locale at creation time so that isSystemLocale can compare
     * against it later.
     */
    public DealRealmModel()
    {
        super();
        DIVIDE_BY = 100;
        locale = LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw();
    }
    
    public String getProductDescription() {
        return productDescription != null ? productDescription : "";
    }
    
    public String getProductSku() {
        return productSku != null ? productSku : "";
    }

    @Nullable
    public Integer getSalePriceCents() {
        return salePriceCents;
    }

    public double getSalePrice() {
        // A null cents value counts as 0, so a deal with no sale price reports 0.0; 250 cents
        // gives 2.5.
        return (salePriceCents != null ? salePriceCents : 0) / DIVIDE_BY;
    }

    public int getDiscountPercent() {
        return discountPercent != null ? discountPercent.intValue() : 0;
    }

    public String getDiscountPercentString() {
        // Widened to double for the %.0f pattern, so 15 becomes "15%"; 0, including a missing
        // value, gives an empty string.
        double discountPercent = getDiscountPercent();
        return discountPercent != 0 ? String.format(Locale.getDefault(), "%.0f%%", discountPercent) : "";
    }

    public String getOriginalPriceString() {
        double originalPriceCents = getOriginalPrice();
        // Zero, whether stored or coming from null cents, yields an empty string rather than
        // "$0.00".
        return originalPriceCents != 0 ? String.format(Locale.getDefault(), dollarFormat, originalPriceCents) : "";
    }

    public String getSalePriceString() {
        double salePrice = getSalePrice();
        return salePrice != 0 ? String.format(Locale.getDefault(), dollarFormat, salePrice) : "";
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getDescription() {
        return description != null ? description : "";
    }
    
    public boolean isFavorite() {
        // Favourite state lives in PromotionManager and is keyed by id, not by anything in this
        // Realm record.
        return PromotionManager.INSTANCE.getFavorite().isFavorite(id);
    }
    
    public String getId() {
        return id != null ? id : "";
    }
    
    public String getTitle() {
        return title != null ? title : "";
    }
    
    public String getTerms()
    {
        return terms != null ? terms : "";
    }
    
    public String getTrade()
    {
        return trade != null ? trade : "";
    }

    public void setTrade(String trade)
    {
        this.trade = trade;
    }

    public String getTargetUrl()
    {
        return targetUrl != null ? targetUrl : "";
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getStore() {
        return store != null ? store : "";
    }

    public String getMarket() {
        return market != null ? market : "";
    }

    public String getIconUrl() {
        return iconUrl != null ? iconUrl : "";
    }

    public String getExternalCode() {
        return externalCode != null ? externalCode : "";
    }

    public void setTerms(String terms)
    {
        this.terms = terms;
    }

    public String getImageUrl() {
        return imageUrl != null ? imageUrl : "";
    }

    public String getDisplayStyle() {
        return displayStyle != null ? displayStyle : "";
    }

    @Nullable
    public Integer getOriginalPriceCents() {
        return originalPriceCents;
    }

    public double getOriginalPrice() {
        return (originalPriceCents != null ? originalPriceCents : 0) / DIVIDE_BY;
    }

    public String getSubTitle()
    {
        return subTitle != null ? subTitle : "";
    }
    
    public String getStartDateString()
    {
        return startDate != null ? startDate.toString() : "";
    }

    public int getDepth()
    {
        return depth;
    }
    
    public String getEndDateString()
    {
        return endDate != null ? endDate.toString() : "";
    }
    
    public String getStatus()
    {
        return status != null ? status : "";
    }
    
    public RealmList<DealRealmModel> getPromotions()
    {
        return promotions;
    }
    
    /**
     * Counts only the child promotions that PromotionManager reports as active; with 3 children of
     * which 1 is active, the result is 1.
     */
    public int getActivePromotionSize()
    {
        int count = 0;
        for (DealRealmModel dealRealmModel : promotions) {
            if( PromotionManager.INSTANCE.isActive(dealRealmModel) ) {
                count++;
            }
        }
        return count;
    }
    
    public double getDiscountPrice() {
        // Applies the percent on top of the sale price: 2000 cents is 20.0, and 25% off gives 20.0
        // - 5.0 = 15.0. With no discount, the sale price comes back unchanged.
        return getSalePrice() - ((getSalePrice() * getDiscountPercent()) / 100);
    }
    
    public void setParentRealmModel(DealRealmModel parent)
    {
        // Only this setter fills the back-link; setPromotions does not set the parent on the
        // children it receives.
        parentRealmModel = parent;
    }

    public void setFavorite(boolean favorite)
    {
        PromotionManager.INSTANCE.getFavorite().setFavorite(id, favorite);
    }
    
    private DealRealmModel parentRealmModel;

    public DealRealmModel getParentRealmModel()
    {
        return parentRealmModel;
    }
    
    public void setSalePriceCents(Integer value)
    {
        salePriceCents = value;
    }
    
    public void setProductSku(String value) { productSku = value; }
    
    public void setOriginalPriceCents(Integer value)
    {
        originalPriceCents = value;
    }
    
    public void setDiscountPercent(String value)
    {
        try
        {
            // Parses the text as a whole number. Null or text such as "15%" or "12.5" throws
            // NumberFormatException here, so it falls back to 0.
            discountPercent = Integer.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            discountPercent = 0;
        }
    }
    
    public void setDepth(Integer value)
    {
        // Unboxes into the primitive depth, so passing null throws NullPointerException.
        depth = value;
    }
    
    public void setDescription(String value)
    {
        description = value;
    }
    
    public void setSubTitle(String value)
    {
        subTitle = value;
    }
    
    public void setStartDate(Object value)
    {
        // Accepts any object and stores its toString() text; null leaves the earlier date in place
        // instead of clearing it.
        if( value != null ) {
            startDate = value.toString();
        }
    }
    
    public void setEndDate(Object value)
    {
        if( value != null ) {
            endDate = value.toString();
        }
    }
    
    public void setId(String value)
    {
        id = value;
    }
    
    public void setTargetUrl(String value)
    {
        targetUrl = value;
    }
    
    public void setStore(String value) {
        store = value;
    }
    
    public void setStatus(String value)
    {
        status = value;
    }

    public Integer getSortOrder() {
        // A missing sort order is treated as 0.
        return sortOrder != null ? sortOrder : 0;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPromotions(RealmList<DealRealmModel> promotions)
    {
        this.promotions = promotions;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getBannerCode() {
        // Unlike most getters here, this returns null when no banner code is set.
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public boolean isSystemLocale() {
        // Becomes false once the app's current locale differs from the one captured when this deal
        // was constructed.
        return (locale.equals(LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw()));
    }
}
