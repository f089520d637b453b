/*
 * Holds a registration's answers and the pick lists they are chosen from, in one Serializable
 * object. queryRegisterData sends one GraphQL request tagged with the current locale. On a
 * complete answer it converts the three dropdown lists through sizes, segments and categoryGroups,
 * which copy the generated query types into the app's models and treat a missing sort order as 0,
 * and then it notifies the Listener. Everything else is plain fields with getters and setters that
 * the screens fill in step by step. Nothing here checks the fields against each other, and a
 * reload leaves earlier selections such as selectedSegment or businessSizePosition untouched.
 */
package models;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.zenmetix.RegisterDataQuery;
import com.zenmetix.type.RegistrationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import graphQL.KCPGraphQLManager;
import graphQL.KCPGraphQLSession;
import managers.LowesNetworkManager;
import managers.localization.LocalizationManager;

/**
 * What the registration steps collect, handed from step to step as "registerDataHolder", and the
 * lists they choose from (business sizes, segments with sub-segments, category groups), loaded by
 * queryRegisterData. The profile's business and segment screens use it for the same lists and the
 * current selection.
 */
public class RegisterDataHolder implements Serializable {

    /**
     * Outcome of queryRegisterData. onResponse runs after the three lists have been replaced.
     * onFailure runs for a transport error, or for a response that reports errors or lacks
     * ui().dropdown().
     */
    public interface Listener {
        void onResponse();

        void onFailure();
    }

    /**
     * Top-level segments, each carrying its own sorted sub-segments. The field is public and a
     * successful query replaces the whole list, so a reference taken before the query still points
     * at the old list.
     */
    public List<SegmentModel> businessSegments = new ArrayList<>();

    /**
     * Each of these lists is replaced wholesale by a successful query, never edited in place here,
     * so callers holding the old instance do not see the new data.
     */
    private List<BusinessSizeModel> businessSizeModels = new ArrayList<>();
    private ArrayList<BusinessCategoryGroupModel> businessCategoryGroupModels = new ArrayList<>();
    /**
     * Category codes chosen by the user. getCategories returns this same list, so an edit made
     * through either getter shows up in both.
     */
    private ArrayList<String> categoriesName = new ArrayList<>();
    /**
     * Integer keys mapped to sets of Integers. This class only stores the map and hands it over;
     * the screens decide what the numbers index.
     */
    private Map<Integer, HashSet<Integer>> selectedCategoryMap = new HashMap<>();

    /**
     * Selections are kept as model objects, not codes. After a reload they can still be objects
     * from the previous lists, because queryRegisterData never touches them.
     */
    private SegmentModel selectedSegment;
    private SegmentModel selectedSubSegment;

    private boolean profileEdit;
    /**
     * An index into the size list, not a code. It is 0 until set, and it only points at the same
     * size while businessSizeModels keeps the same order.
     */
    private int businessSizePosition;
    private String size;
    /**
     * Written by the account type step, read as the business type when the owner registers.
     */
    private RegistrationType registrationType;

    /**
     * Business details as entered, all null until a step sets them.
     */
    private String businessId;
    private String businessName;
    private String address;
    private String addressDetail;
    private String municipality;
    private String region;
    private String postalCode;
    private String federalBusinessNumber;

    /**
     * Person details as entered. newsletter is false until set.
     */
    private String honorific;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String phoneNumberExtension;
    private String password;
    private boolean newsletter;

    /**
     * Mode flags, all false by default. The steps read them to tell registration apart from
     * profile editing.
     */
    private boolean member;
    private boolean memberEdit;
    private boolean profileMember;
    private boolean passwordChangeRequired;

    /**
     * A single profile and a list of profiles. The list starts empty and is never null unless a
     * caller sets it to null.
     */
    private ProfileInformation profileInformation;
    private ArrayList<ProfileInformation> profileInformations = new ArrayList<>();

    /**
     * Loads the business sizes, the segments with their sub-segments and the category groups, each
     * in sort order, in the current language. Needs no signed-in member. The listener is called on
     * the main thread; the lists are replaced only on success.
     */
    public void queryRegisterData(final Listener listener) {
        // Only the endpoint URL is passed to the session; the other three arguments stay null.
        KCPGraphQLSession session = new KCPGraphQLSession(null, LowesNetworkManager.getGrapqlURL(), null, null);
        // The locale's raw tag goes with the request, so the display names that come back follow
        // the current language. A language change needs a new query.
        KCPGraphQLManager.getInstance().sendRequest(session,
                LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw(),
                RegisterDataQuery.builder().build(),
                null,
                new ApolloCall.Callback<RegisterDataQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<RegisterDataQuery.Data> response) {
                        // Errors returned alongside data, or a missing level of data, count as
                        // failure. The early return then leaves all three lists as they were.
                        RegisterDataQuery.Data data = response.data();
                        if (response.hasErrors() || data == null || data.ui() == null || data.ui().dropdown() == null) {
                            listener.onFailure();
                            return;
                        }
                        RegisterDataQuery.Dropdown dropdown = data.ui().dropdown();
                        // Null lists inside the dropdown do not cause a failure; the converters
                        // turn them into empty lists.
                        businessSizeModels = sizes(dropdown.uiBusinessSizes());
                        businessSegments = segments(dropdown.uiBusinessSegments());
                        businessCategoryGroupModels = categoryGroups(dropdown.uiIndustryGroups());
                        listener.onResponse();
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        // Network or parse failure. The existing lists are kept.
                        listener.onFailure();
                    }
                });
    }

    /**
     * A missing sort order counts as 0. For example, orders null, 2, 1 sort as null (0), 1, 2.
     */
    private static int order(Integer sortOrder) {
        return sortOrder != null ? sortOrder : 0;
    }

    /**
     * Sorts a copy, so the response's own list is not reordered. A null input gives an empty
     * result.
     */
    private static List<BusinessSizeModel> sizes(List<RegisterDataQuery.UiBusinessSize> items) {
        List<RegisterDataQuery.UiBusinessSize> sorted = new ArrayList<>();
        if (items != null) {
            sorted.addAll(items);
        }
        // Collections.sort is stable, so sizes with equal orders keep the order the server sent
        // them in.
        Collections.sort(sorted, new Comparator<RegisterDataQuery.UiBusinessSize>() {
            @Override
            public int compare(RegisterDataQuery.UiBusinessSize a, RegisterDataQuery.UiBusinessSize b) {
                return order(a.sortOrder()) - order(b.sortOrder());
            }
        });
        List<BusinessSizeModel> out = new ArrayList<>();
        for (RegisterDataQuery.UiBusinessSize item : sorted) {
            BusinessSizeModel model = new BusinessSizeModel();
            // The stored sort order is the normalized one. A size without a name shows its code
            // instead.
            model.setValueId(item.code());
            model.setSortOrder(order(item.sortOrder()));
            model.setName(item.name() != null ? item.name() : item.code());
            out.add(model);
        }
        return out;
    }

    /**
     * Sorts the sub-segments inside each segment first, then sorts the segments themselves. A null
     * input gives an empty list.
     */
    private static List<SegmentModel> segments(List<RegisterDataQuery.UiBusinessSegment> items) {
        List<SegmentModel> out = new ArrayList<>();
        if (items == null) {
            return out;
        }
        for (RegisterDataQuery.UiBusinessSegment item : items) {
            List<SegmentModel> subSegments = new ArrayList<>();
            if (item.subsegments() != null) {
                for (RegisterDataQuery.Subsegment sub : item.subsegments()) {
                    // Sub-segments get null as their own list, so they have no children of their
                    // own.
                    subSegments.add(new SegmentModel(sub.name(), sub.code(), order(sub.sortOrder()), null));
                }
            }
            // Stable sort: sub-segments that share an order stay in server order.
            Collections.sort(subSegments, BY_SORT_ORDER);
            out.add(new SegmentModel(item.name(), item.code(), order(item.sortOrder()), subSegments));
        }
        Collections.sort(out, BY_SORT_ORDER);
        return out;
    }

    /**
     * Declared below its users, but as a static field it is initialized when the class loads,
     * before any method can run. It applies order() again to each model's sort order.
     */
    private static final Comparator<SegmentModel> BY_SORT_ORDER = new Comparator<SegmentModel>() {
        @Override
        public int compare(SegmentModel a, SegmentModel b) {
            return order(a.getSortOrder()) - order(b.getSortOrder());
        }
    };

    /**
     * Unlike the other converters, this keeps server order for groups and for the categories
     * inside each group. An industry's value becomes the category's valueId. A null input gives an
     * empty list.
     */
    private static ArrayList<BusinessCategoryGroupModel> categoryGroups(List<RegisterDataQuery.UiIndustryGroup> items) {
        ArrayList<BusinessCategoryGroupModel> out = new ArrayList<>();
        if (items == null) {
            return out;
        }
        for (RegisterDataQuery.UiIndustryGroup item : items) {
            BusinessCategoryGroupModel group = new BusinessCategoryGroupModel();
            // The package-private setter and the Category constructor are reachable here only
            // because both classes share the models package.
            group.setValueId(item.code());
            if (item.industries() != null) {
                for (RegisterDataQuery.Industry industry : item.industries()) {
                    group.getCategories().add(new BusinessCategoryGroupModel.Category(industry.value(), industry.name()));
                }
            }
            out.add(group);
        }
        return out;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BusinessSizeModel> getBusinessSizeModels() {
        return businessSizeModels;
    }

    public ArrayList<BusinessCategoryGroupModel> getBusinessCategoryGroupModels() {
        return businessCategoryGroupModels;
    }

    public ArrayList<String> getCategoriesName() {
        return categoriesName;
    }

    public void setCategoriesName(ArrayList<String> categoriesName) {
        this.categoriesName = categoriesName;
    }

    /**
     * The category codes sent at registration.
     */
    public List<String> getCategories() {
        // Same instance as getCategoriesName, so codes stored there are the ones sent at
        // registration.
        return categoriesName;
    }

    public Map<Integer, HashSet<Integer>> getSelectedCategoryMap() {
        return selectedCategoryMap;
    }

    /**
     * Replaces the map reference, so a map obtained earlier from the getter is no longer the
     * holder's.
     */
    public void setSelectedCategoryMap(Map<Integer, HashSet<Integer>> selectedCategoryMap) {
        this.selectedCategoryMap = selectedCategoryMap;
    }

    public SegmentModel getSelectedSegment() {
        return selectedSegment;
    }

    public void setSelectedSegment(SegmentModel selectedSegment) {
        this.selectedSegment = selectedSegment;
    }

    public SegmentModel getSelectedSubSegment() {
        return selectedSubSegment;
    }

    public void setSelectedSubSegment(SegmentModel selectedSubSegment) {
        this.selectedSubSegment = selectedSubSegment;
    }

    public boolean isProfileEdit() {
        return profileEdit;
    }

    public void setProfileEdit(boolean profileEdit) {
        this.profileEdit = profileEdit;
    }

    public int getBusinessSizePosition() {
        return businessSizePosition;
    }

    public void setBusinessSizePosition(int businessSizePosition) {
        this.businessSizePosition = businessSizePosition;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setRegistrationType(RegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    public RegistrationType getBusinessType() {
        return registrationType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getFederalBusinessNumber() {
        return federalBusinessNumber;
    }

    public void setFederalBusinessNumber(String federalBusinessNumber) {
        this.federalBusinessNumber = federalBusinessNumber;
    }

    public String getHonorific() {
        return honorific;
    }

    public void setHonorific(String honorific) {
        this.honorific = honorific;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumberExtension() {
        return phoneNumberExtension;
    }

    public void setPhoneNumberExtension(String phoneNumberExtension) {
        this.phoneNumberExtension = phoneNumberExtension;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isMemberEdit() {
        return memberEdit;
    }

    public void setMemberEdit(boolean memberEdit) {
        this.memberEdit = memberEdit;
    }

    /**
     * A member being added from the profile (AddMemberActivity) rather than during registration.
     */
    public boolean isProfileMember() {
        return profileMember;
    }

    public void setProfileMember(boolean profileMember) {
        this.profileMember = profileMember;
    }

    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    public ProfileInformation getProfileInformation() {
        return profileInformation;
    }

    public void setProfileInformation(ProfileInformation profileInformation) {
        this.profileInformation = profileInformation;
    }

    public ArrayList<ProfileInformation> getProfileInformations() {
        return profileInformations;
    }

    public void setProfileInformations(ArrayList<ProfileInformation> profileInformations) {
        // Replaces the list reference, so a list obtained earlier from the getter no longer
        // belongs to the holder.
        this.profileInformations = profileInformations;
    }
}
