/*
 * Sends GraphQL queries and mutations for push-device registration, remote UI flags, purchase
 * history and customer or business profile edits, and mirrors the answers into the local Realm
 * store. Each public static method builds an Apollo operation from its arguments and sends it
 * through the KCPGraphQLManager singleton with the current locale string. An anonymous callback
 * handles the answer. Data is written inside executeTransaction on a default Realm instance that
 * the callback opens and closes itself, and the caller then hears back through a listener, either
 * directly or posted to the main looper by the two private helpers. State shared with other code
 * includes the session installed by updateGraphQLSession, the purchase cursor, the notification
 * manager's device registration and the stored UserRealmModel. updateDevice and registerDevice
 * return early unless a user is logged in.
 */
package managers;

import REST.auth.ClientManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.zenmetix.AllPurchasesQuery;
import com.zenmetix.BusinessMembersInfoQuery;
import com.zenmetix.CustomerMembershipQuery;
import com.zenmetix.PasswordChangeRequiredQuery;
import com.zenmetix.PurchaseQuery;
import com.zenmetix.RegisterDeviceMutation;
import com.zenmetix.RemoveDeviceMutation;
import com.zenmetix.UIConfigQuery;
import com.zenmetix.UpdateBusinessMutation;
import com.zenmetix.UpdateBusinessSizeMutation;
import com.zenmetix.UpdateClientMutation;
import com.zenmetix.UpdateDeviceMutation;
import com.zenmetix.type.BusinessInput;
import com.zenmetix.type.CustomerInput;
import com.zenmetix.type.DeactivationType;
import com.zenmetix.type.Status;
import com.zenmetix.type.UpdateDeviceInput;

import constants.FeedbackUrls;
import constants.UIFlags;

import graphQL.KCPGraphQLManager;
import graphQL.KCPGraphQLSession;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import managers.localization.LocalizationManager;

import models.BusinessContactInfo;
import models.ProfileInformation;
import models.RegisterDataHolder;
import models.notification_payload.RemoteNotificationPayload;
import models.realm.CardRealmModel;
import models.realm.RealmString;
import models.realm.UserRealmModel;
import models.realm.cards.ChargeAccountRealmModel;
import models.realm.cards.ChargeBuyerRealmModel;
import models.realm.cards.ChargeProjectRealmModel;

import networking.RealmModelResponseListener;

import presentation.activities.Registration.PasswordActivity;

import utilities.FormatUtils;
import utilities.LogUtils;
import utilities.PasswordChangeRequiredCoolDownUtils;

/**
 * Holds only static methods and a log tag, so no instance state exists. Every call works through
 * singletons and the default Realm instance.
 */
public class GraphQLContentManager {

    /**
     * Tag passed to every LogUtils.p call in this class, so log output from these requests can be
     * filtered together.
     */
    private static final String TAG = "Content Manager";

    /**
     * Installs a session built from the GraphQL URL and the token ClientManager holds at this
     * moment. A later change to the active token is not picked up until this runs again. Most
     * other methods here pass null as the session argument, while fetchUIFlags builds its own
     * session.
     */
    public static void updateGraphQLSession(){

        KCPGraphQLManager.getInstance().setSession(new KCPGraphQLSession(null,
                LowesNetworkManager.getGrapqlURL(),
                null,
                ClientManager.getInstance().getActiveAuthToken()));
    }


    /**
     * Reads the raw locale of the current localization setting. Every request in this class reads
     * it at send time, so a locale switch between two calls changes what the second one sends.
     */
    private static String getCurrentLocale() {
        return LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw();
    }

    /**
     * Pushes the device's current registration input to the server, optionally overriding its
     * status, then records the id and status the server returns. Unlike the helper-based methods,
     * it calls the listener directly on the thread the Apollo callback runs on. The listener may
     * be null, and every call to it is guarded.
     */
    public static void updateDevice(@Nullable Status status,
                                    @Nullable RealmModelResponseListener listener) {
        // With no logged-in user the method returns before any request is built, and the listener
        // is never called on this path.
        if (!UserProfile.loggedIn()) {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot update device because user has not yet logged in.");
            return;
        }

        // The builder comes from the notification manager, so it already carries whatever device
        // fields that manager tracks. Only status is changed here, and only when a non-null status
        // is passed. With null, the status already in the builder is sent as is.
        UpdateDeviceInput.Builder inputBuilder = RemoteNotificationManager.Companion.getShared().getUpdateDeviceInput();
        if (status != null) {
            inputBuilder.status(status);
        }
        UpdateDeviceMutation updateDeviceMutation = UpdateDeviceMutation.builder()
                .input(inputBuilder.build())
                .build();
        // Passes null as the session argument, the same as the other authenticated calls below.
        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                updateDeviceMutation,
                null,
                new ApolloCall.Callback<UpdateDeviceMutation.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<UpdateDeviceMutation.Data> response) {
                        // Checks run in a fixed order: missing data, then server errors, then a
                        // missing updateDevice payload. A response that has errors and no data
                        // therefore reports the missing-data message, not the server error.
                        if (response.data() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. However cannot get response data at all.");
                            if (listener != null) {
                                listener.objectFetchFailed("No resposne.");
                            }
                            return;
                        }
                        // Only the first error is logged, inspected and forwarded. For example,
                        // with two errors whose first message is "not found", the local
                        // registration is removed and the listener gets that first error's text.
                        if (response.errors().size() > 0) {
                            LogUtils.p(LogUtils.Level.E, TAG, "Error from server response: " + response.errors().get(0).toString());
                            if (response.errors().get(0).message() != null &&
                                    response.errors().get(0).message().equals("not found")) {
                                // The server no longer knows this device; drop the local registration.
                                RemoteNotificationManager.Companion.getShared().removeRegistered();
                            }
                            if (listener != null) {
                                listener.objectFetchFailed(response.errors().get(0).toString());
                            }
                            return;
                        }
                        // The payload can be null even when data is present and there are no
                        // errors, so it gets its own failure branch.
                        UpdateDeviceMutation.UpdateDevice updateDevice = response.data().updateDevice();
                        if (updateDevice == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. Response data exits. However there is no update device.");
                            if (listener != null) {
                                listener.objectFetchFailed("No response.");
                            }
                            return;
                        }
                        // A missing status falls back to INACTIVE rather than failing. The id is
                        // still registered, so a device the server returns without a status is
                        // stored as inactive.
                        Status status = Status.INACTIVE;
                        if (updateDevice.status() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed, get update device response. However, the update device do not have status value.");
                        } else {
                            status = updateDevice.status();
                        }
                        // Only this path stores the server-assigned id and status. Every failure
                        // branch above leaves the current registration untouched, apart from the
                        // "not found" case.
                        RemoteNotificationManager.Companion.getShared().registerStatus(updateDevice.id(), status);
                        if (listener != null) {
                            listener.objectFetchSuccess();
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        // A transport failure. The listener gets the exception's localized
                        // message, while the log line stays generic.
                        LogUtils.p(LogUtils.Level.E, TAG, "Update device api call failed. Please check your network.");
                        if (listener != null) {
                            listener.objectFetchFailed("Network response failed. Error: " + exception.getLocalizedMessage());
                        }
                    }
                });

    }

    /**
     * Creates a new server-side device record from the notification manager's register input and
     * stores the returned id and status. It follows the same response order and listener rules as
     * updateDevice, but an error message of "not found" gets no special handling here.
     */
    public static void registerDevice(@Nullable RealmModelResponseListener listener) {
        // Without a logged-in user, no request is sent and the listener is not called.
        if (!UserProfile.loggedIn()) {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot register device because user has not yet logged in.");
            return;
        }
        // The local is typed as a RegisterDeviceMutation despite its name. It holds the register
        // input, not an update.
        RegisterDeviceMutation updateDeviceMutation = RegisterDeviceMutation.builder()
                .input(RemoteNotificationManager.Companion.getShared().getRegisterDeviceInput())
                .build();
        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                updateDeviceMutation,
                null,
                new ApolloCall.Callback<RegisterDeviceMutation.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<RegisterDeviceMutation.Data> response) {
                        if (response.data() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. However cannot get response data at all.");
                            if (listener != null) {
                                listener.objectFetchFailed("No response.");
                            }
                            return;
                        }
                        // Like updateDevice, only the first server error is reported, and only
                        // after data has been confirmed present.
                        if (response.errors().size() > 0) {
                            LogUtils.p(LogUtils.Level.E, TAG, "Error from server response: " + response.errors().get(0).toString());
                            if (listener != null) {
                                listener.objectFetchFailed(response.errors().get(0).toString());
                            }
                            return;
                        }
                        RegisterDeviceMutation.RegisterDevice registerDevice = response.data().registerDevice();
                        if (registerDevice == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. Response data exists. However there is no register device.");
                            if (listener != null) {
                                listener.objectFetchFailed("No response.");
                            }
                            return;
                        }
                        // The status defaults to INACTIVE when the server omits it, so
                        // registration still records the returned id.
                        Status status = Status.INACTIVE;
                        if (registerDevice.status() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed, get register device response. However, the response do not have status value.");
                        } else {
                            status = registerDevice.status();
                        }

                        // Stores the new registration. A later updateDevice or removeDevice builds
                        // its input from the notification manager, which holds this state.
                        RemoteNotificationManager.Companion.getShared().registerStatus(registerDevice.id(), status);
                        if (listener != null) {
                            listener.objectFetchSuccess();
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        LogUtils.p(LogUtils.Level.E, TAG, "Register device api call failed. Please check your network.");
                        if (listener != null) {
                            listener.objectFetchFailed("Network response failed. Error: " + exception.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Deletes the server-side device record described by the notification manager's remove input.
     * There is no login check, so it can run after logout, as long as the session still lets the
     * mutation through.
     */
    public static void removeDevice(@Nullable RealmModelResponseListener listener) {
        RemoveDeviceMutation removeDeviceMutation = RemoveDeviceMutation.builder()
                .input(RemoteNotificationManager.Companion.getShared().getRemoveDeviceInput())
                .build();
        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                removeDeviceMutation,
                null,
                new ApolloCall.Callback<RemoveDeviceMutation.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<RemoveDeviceMutation.Data> response) {
                        // The log text for a missing data block is the same as for a missing
                        // removeDevice payload, so the two cases can't be told apart in logs.
                        if (response.data() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. Response data exits. However there " +
                                    "is no remove device.");
                            if (listener != null) {
                                listener.objectFetchFailed("No response.");
                            }
                            return;
                        }
                        if (response.errors().size() > 0) {
                            LogUtils.p(LogUtils.Level.E, TAG, "Error from server response: " + response.errors().get(0).toString());
                            if (listener != null) {
                                listener.objectFetchFailed(response.errors().get(0).toString());
                            }
                            return;
                        }
                        // A present data block with a null removeDevice result is treated as
                        // failure, and the local registration is kept.
                        if (response.data().removeDevice() == null) {
                            LogUtils.p(LogUtils.Level.WTF, TAG, "The response succeed. Response data exists. However there " +
                                    "is no remove device.");
                            if (listener != null) {
                                listener.objectFetchFailed("No response.");
                            }
                            return;
                        }
                        // The local registration is dropped only after the server confirms
                        // removal. On any failure path the device stays registered locally, so a
                        // retry can send the same input.
                        RemoteNotificationManager.Companion.getShared().removeRegistered();
                        if (listener != null) {
                            listener.objectFetchSuccess();
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        LogUtils.p(LogUtils.Level.E, TAG, "Remove device api call failed. Please check your network.");
                        if (listener != null) {
                            listener.objectFetchFailed("Network response failed. Error: " + exception.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Loads remote feature flags and feedback URLs before login. The listener is called directly
     * without a null check, so callers must pass a non-null listener.
     */
    public static void fetchUIFlags(final RealmModelResponseListener listener, final Context context) {
        // Runs before getGrapqlURL is read for this request's session, so whatever that call sets
        // is in place when the URL is taken.
        LowesNetworkManager.fetchBuildFlavour(context);

        UIConfigQuery query = UIConfigQuery.builder().build();
        // Builds a one-off session holding only the URL, with null where updateGraphQLSession
        // passes the active auth token. The installed session is left unchanged.
        KCPGraphQLManager.getInstance().sendRequest(new KCPGraphQLSession(null,
                        LowesNetworkManager.getGrapqlURL(),
                        null, null),
                getCurrentLocale(),
                query,
                null,
                new ApolloCall.Callback<UIConfigQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<UIConfigQuery.Data> response) {
                        // Success requires both data and its ui block. Either one missing reports
                        // "No response." and leaves flags and URLs as they were.
                        if (response.data() != null && response.data().ui() != null) {
                            // Unchecked cast. A non-map scalar throws ClassCastException here, and
                            // non-boolean values only fail where they are later read.
                            Map<String, Object> flags = (Map<String, Object>) response.data().ui().featureFlags();
                            // Flags and URLs are handled separately. A response with URLs but a
                            // null flag map still updates the URLs and reports success.
                            if (flags != null) {
                                UIFlags.parseJson(flags, context);
                            }

                            // Unchecked cast to a string-to-string map, so a value that is not a
                            // string only fails when FeedbackUrls reads it.
                            Map<String, String> feedbackUrls = (Map<String, String>) response.data().ui().url();
                            if (feedbackUrls != null) {
                                FeedbackUrls.INSTANCE.parseJson(feedbackUrls);
                            }
                            // Success is reported even when both maps were null, as long as the ui
                            // block was present.
                            listener.objectFetchSuccess();
                        } else {
                            listener.objectFetchFailed("No response.");
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        // Reports the exception's toString, which includes its class name, rather
                        // than only its localized message.
                        listener.objectFetchFailed(exception.toString());
                    }
                });
    }

    /**
     * Fetches one page of purchases for the given id using cursor pagination. refresh restarts
     * from the first page, and a non-refresh call continues after the stored cursor.
     */
    public static void fetchPurchaseHistory(final RealmModelResponseListener listener, final boolean refresh, String id) {
        AllPurchasesQuery.Builder builder = AllPurchasesQuery.builder();
        // The cursor is used only when not refreshing and when it is non-null and non-empty. For
        // example, refresh false with a stored cursor sends after(cursor) plus first(10). refresh
        // true, or an empty cursor, sends only first(10), which asks for the first page.
        if (!refresh &&
                PurchaseHistoryManagerDeprecated.cursor != null &&
                !PurchaseHistoryManagerDeprecated.cursor.isEmpty()) {
            builder = builder.after(PurchaseHistoryManagerDeprecated.cursor);
        }
        // The page size is fixed at 10 items per request.
        AllPurchasesQuery query = builder.first(10).id(id).build();
        KCPGraphQLManager.getInstance().sendRequest(null,
                getCurrentLocale(),
                query,
                null,
                new ApolloCall.Callback<AllPurchasesQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        // Opens a default Realm instance just for this callback and closes it
                        // afterward. The manager instance is bound to the transaction's Realm.
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                PurchaseHistoryManagerDeprecated manager = PurchaseHistoryManagerDeprecated.getInstance(realm);
                                // refresh selects refreshData, and otherwise fetchData is used.
                                // The same flag chose whether the cursor was sent, so the request
                                // and the way its result is stored stay paired.
                                if (refresh) {
                                    manager.refreshData(response);
                                } else {
                                    manager.fetchData(response);
                                }
                            }
                        });
                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // Success is posted as soon as the transaction ends, whatever the response
                        // held. Server errors inside the response are not detected here.
                        realmModelResponseListenerSuccess(listener);
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        // Transport failures post a fixed "Failed" message. The cursor and stored
                        // purchases are not touched.
                        realmModelResponseListenerFailed(listener, "Failed");
                    }
                });
    }

    /**
     * Fetches a single purchase by id and hands the whole response to the manager's
     * fetchDetailData inside a Realm transaction.
     */
    public static void fetchPurchaseDetail(final RealmModelResponseListener listener, final String id) {
        PurchaseQuery query = PurchaseQuery.builder().id(id).build();
        KCPGraphQLManager.getInstance().sendRequest(null,
                getCurrentLocale(),
                query,
                null, new ApolloCall.Callback<PurchaseQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull final Response<PurchaseQuery.Data> response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                PurchaseHistoryManagerDeprecated manager = PurchaseHistoryManagerDeprecated.getInstance(realm);
                                manager.fetchDetailData(response);
                            }
                        });
                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // Posted to the main thread after the Realm is closed, so the listener can
                        // read the committed detail.
                        realmModelResponseListenerSuccess(listener);
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        // The failure message includes the requested id. The exception itself is
                        // not passed on.
                        realmModelResponseListenerFailed(listener, "Failed fetching purchase detail query for id: " + id);
                    }
                });
    }

    /**
     * Sends a new business size for the given business id and copies the size the server returns
     * into the stored user.
     */
    public static void updateBusinessSize(final RegisterDataHolder.Listener listener, String id,  String size) {
        BusinessInput input = BusinessInput.builder()
                .size(size)
                .id(id).build();
        UpdateBusinessSizeMutation mutation = UpdateBusinessSizeMutation.builder()
                .business(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Missing data or a missing business ends the transaction with
                                // nothing written. listener.onResponse still runs below, so it
                                // signals that the call returned, not that the size was stored.
                                UpdateBusinessSizeMutation.Data data = (UpdateBusinessSizeMutation.Data) response.data();
                                if (data == null) return;
                                UpdateBusinessSizeMutation.Business business = data.business();
                                if (business == null) return;
                                // The stored user is fetched inside the transaction and is assumed
                                // to exist. The size stored is the server's echo, not the
                                // requested value.
                                UserRealmModel user = UserProfile.fetchUser(realm);
                                user.setBusinessSize(business.size());
                                // Every profile write in this class ends by passing the updated
                                // user and the open transaction's Realm to createActiveClient.
                                // This keeps that call inside the same commit.
                                LowesNetworkManager.createActiveClient(user, realm);

                            }
                        });
                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // Called directly on the callback's thread, not posted to the main thread
                        // like the RealmModelResponseListener paths.
                        listener.onResponse();
                    }
                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Sends new segment and subsegment codes for a business and stores the codes the server
     * returns on the user.
     */
    public static void updateBusinessSegments(final RegisterDataHolder.Listener listener,
                                              String id, String segmentCode, String subsegmentCode) {

        BusinessInput input = BusinessInput.builder()
                .id(id)
                .segmentCode(segmentCode)
                .subsegmentCode(subsegmentCode)
                .build();
        UpdateBusinessMutation mutation = UpdateBusinessMutation.builder()
                .business(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        UpdateBusinessMutation.Data responseData = (UpdateBusinessMutation.Data) response.data();
                        // Validates the response before opening Realm, so a missing business fails
                        // fast without a transaction. This check is also why the casts inside the
                        // transaction can go without null checks.
                        if (responseData == null || responseData.business() == null) {
                            listener.onFailure();
                            return;
                        }
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Reads response.data() again inside the transaction. It is the
                                // same response object already checked above.
                                UpdateBusinessMutation.Data data = (UpdateBusinessMutation.Data) response.data();
                                UpdateBusinessMutation.Business business = data.business();
                                UserRealmModel user = UserProfile.fetchUser(realm);
                                // Business codes go to the business-specific fields, which are
                                // separate from the personal segment fields that
                                // updatePersonalSegments writes.
                                user.setBusinessSegmentCode(business.segmentCode());
                                user.setBusinessSubsegmentCode(business.subsegmentCode());
                                LowesNetworkManager.createActiveClient(user, realm);

                            }
                        });

                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        listener.onResponse();
                    }
                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Sends personal segment codes for a customer id and stores the returned codes on the user's
     * personal segment fields.
     */
    public static void updatePersonalSegments(final RegisterDataHolder.Listener listener, String id,
                                              String segmentCode, String subsegmentCode) {
        CustomerInput input = CustomerInput.builder()
                .id(id)
                .segmentCode(segmentCode)
                .subsegmentCode(subsegmentCode)
                .build();
        UpdateClientMutation mutation = UpdateClientMutation.builder()
                .client(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        UpdateClientMutation.Data responseData = (UpdateClientMutation.Data) response.data();
                        // The same fail-fast check as updateBusinessSegments, applied to the
                        // customer payload.
                        if (responseData == null || responseData.customer() == null) {
                            listener.onFailure();
                            return;
                        }
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UpdateClientMutation.Data data = (UpdateClientMutation.Data) response.data();
                                UpdateClientMutation.Customer customer = data.customer();
                                UserRealmModel user = UserProfile.fetchUser(realm);
                                // Stores the server's values. If the server normalises or rejects
                                // a code, the stored user reflects its answer rather than the
                                // arguments.
                                user.setSegmentCode(customer.segmentCode());
                                user.setSubsegmentCode(customer.subsegmentCode());
                                LowesNetworkManager.createActiveClient(user, realm);

                            }
                        });

                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        listener.onResponse();
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Sends edited business contact details and copies the fields the server returns back onto the
     * stored user.
     */
    public static void updateBusinessContactInfo(RealmModelResponseListener realmModelResponseListener,
                                                 BusinessContactInfo contactInfo) {

        // Field names differ between the form model and the input. City maps to municipality,
        // province to region, and the Hst value to federalBusinessNumber.
        BusinessInput input = BusinessInput.builder()
                .id(contactInfo.getBusinessId())
                .name(contactInfo.getBusinessName())
                .address(contactInfo.getBusinessAddress())
                .addressDetail(contactInfo.getBusinessAddressDetails())
                .postalCode(contactInfo.getBusinessPostalCode())
                .municipality(contactInfo.getBusinessCity())
                .region(contactInfo.getBusinessProvince())
                .federalBusinessNumber(contactInfo.getBusinessHst())
                .build();

        UpdateBusinessMutation mutation = UpdateBusinessMutation.builder()
                .business(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // A missing data block or business ends the transaction without
                                // writes, and success is still posted after it.
                                UpdateBusinessMutation.Data data = (UpdateBusinessMutation.Data) response.data();
                                if (data == null) return;
                                UpdateBusinessMutation.Business business = data.business();
                                if (business == null) return;
                                UserRealmModel user = UserProfile.fetchUser(realm);
                                // The business name returned by the server is stored in the user's
                                // company field.
                                user.setCompany(business.name());
                                user.setBusinessAddress(business.address());
                                user.setBusinessAddressDetails(business.addressDetail());
                                user.setBusinessPostalCode(business.postalCode());
                                user.setBusinessMunicipality(business.municipality());
                                user.setBusinessRegion(business.region());
                                user.setFederalBusinessNumber(business.federalBusinessNumber());
                                LowesNetworkManager.createActiveClient(user, realm);
                            }
                        });
                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // Success is posted whether or not the transaction wrote anything.
                        realmModelResponseListenerSuccess(realmModelResponseListener);
                    }
                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        realmModelResponseListenerFailed(realmModelResponseListener, exception.getLocalizedMessage());
                    }
                });
    }

    /**
     * Sends profile edits for a specific customer id and only reports whether the server returned
     * a customer. No user fields are written locally here.
     */
    public static void updateMemberProfile(RealmModelResponseListener realmModelResponseListener,
                                           ProfileInformation userProfile) {
        // Unlike updateUserProfile, this input carries the id and no phone extension.
        CustomerInput input = CustomerInput.builder()
                .id(userProfile.getUserID())
                .email(userProfile.getEmail())
                .firstName(userProfile.getFirstName())
                .honorific(userProfile.getHonorific())
                .lastName(userProfile.getLastName())
                .newsletter(userProfile.hasNewsletter())
                .phoneNumber(userProfile.getPhoneNumber())
                .build();
        UpdateClientMutation mutation = UpdateClientMutation.builder()
                .client(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UpdateClientMutation.Data data = (UpdateClientMutation.Data) response.data();

                                if (data != null) {
                                    UpdateClientMutation.Customer customer = data.customer();
                                    if (customer != null) {
                                        // The listener is posted from inside the transaction, so
                                        // the main-thread callback runs after this handler has
                                        // returned.
                                        realmModelResponseListenerSuccess(realmModelResponseListener);
                                    } else {
                                        realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                    }
                                } else {
                                    realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                }

                            }
                        });

                        if (!realm.isClosed()) {
                            realm.close();
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        realmModelResponseListenerFailed(realmModelResponseListener, exception.getLocalizedMessage());
                    }
                });
    }

    /**
     * Sends the logged-in customer's profile edits without an id and writes the server's echoed
     * values back onto the stored user.
     */
    public static void updateUserProfile(RealmModelResponseListener realmModelResponseListener,
                                         ProfileInformation userProfile, final Context context) {
        // No id is set here, unlike updateMemberProfile. The phone extension is included.
        CustomerInput input = CustomerInput.builder()
                .email(userProfile.getEmail())
                .firstName(userProfile.getFirstName())
                .honorific(userProfile.getHonorific())
                .lastName(userProfile.getLastName())
                .newsletter(userProfile.hasNewsletter())
                .phoneNumberExtension(userProfile.getExtension())
                .phoneNumber(userProfile.getPhoneNumber())
                .build();
        UpdateClientMutation mutation = UpdateClientMutation.builder()
                .client(input)
                .build();

        KCPGraphQLManager.getInstance().sendMutation(null,
                getCurrentLocale(),
                mutation,
                null,
                new ApolloCall.Callback() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UpdateClientMutation.Data data = (UpdateClientMutation.Data) response.data();

                                if (data != null) {
                                    UpdateClientMutation.Customer customer = data.customer();
                                    if (customer != null) {
                                        UserRealmModel user = UserProfile.fetchUser(realm);
                                        // Locale is applied first and takes the context, and the
                                        // other fields follow. All of them come from the server's
                                        // response, not from the userProfile argument.
                                        user.setLocale(customer.locale(), context);
                                        user.setFirstName(customer.firstName());
                                        user.setLastName(customer.lastName());
                                        user.setEmail(customer.email());
                                        user.setPhoneNumber(customer.phoneNumber());
                                        user.setPhoneNumberExtension(customer.phoneNumberExtension());
                                        user.setHonorific(customer.honorific());
                                        // A null newsletter flag in the response is stored as
                                        // false.
                                        user.setNewsletter(customer.newsletter() != null ? customer.newsletter() : false);
                                        LowesNetworkManager.createActiveClient(user,realm);
                                        // Success is posted from inside the transaction, before
                                        // the commit finishes. Because it runs on the main looper
                                        // later, the listener normally sees committed data, unless
                                        // this handler is itself running on the main thread.
                                        realmModelResponseListenerSuccess(realmModelResponseListener);
                                    } else {
                                        realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                    }
                                } else {
                                    realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                }

                            }
                        });

                        if (!realm.isClosed()) {
                            realm.close();
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        realmModelResponseListenerFailed(realmModelResponseListener, exception.getLocalizedMessage());
                    }
                });
    }

    /**
     * Builds the members query for a user id and forwards the raw Apollo callback. Parsing,
     * storage and threading are left entirely to the caller.
     */
    public static void fetchBusinessMembership(String userId, ApolloCall.Callback<BusinessMembersInfoQuery.Data> callback){

        BusinessMembersInfoQuery businessMembersInfoQuery = BusinessMembersInfoQuery.builder()
                .id(userId)
                .build();
        KCPGraphQLManager.getInstance().sendRequest(null, getCurrentLocale(), businessMembersInfoQuery, null,
                callback);
    }
    /**
     * Replaces the cached cards and user profile with the server's membership. Failures are
     * posted to the main thread from inside the transaction, success after it commits.
     */
    public static void fetchUserProfile(final Context context, final RealmModelResponseListener realmModelResponseListener) {

        // The query takes no arguments, so the membership returned is the one for whatever session
        // the manager sends with.
        CustomerMembershipQuery query = CustomerMembershipQuery.builder().build();
        KCPGraphQLManager.getInstance().sendRequest(null, getCurrentLocale(), query, null,
                new ApolloCall.Callback<CustomerMembershipQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull final Response response) {

                        // Pre-checks the same path the transaction walks, so stored cards are
                        // wiped only when a replacement card list exists.
                        CustomerMembershipQuery.Data responseData = (CustomerMembershipQuery.Data) response.data();
                        // Clear stored cards before saving the fetched ones.
                        if (responseData != null && responseData.membership() != null
                                && responseData.membership().customerCards() != null) {
                            CardRealmModel.Companion.removeAllFromRealm();
                        }
                        // A one-element array, because the anonymous transaction cannot assign a
                        // captured local. It becomes true only at the very end of the full save
                        // path, so success is posted at most once and only after that path
                        // completes.
                        final boolean[] saved = {false};

                        // Cards are cleared outside this transaction, and only when the response
                        // carries a membership with a card list.
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                CustomerMembershipQuery.Data data = (CustomerMembershipQuery.Data) response.data();

                                if (data != null) {
                                    CustomerMembershipQuery.Membership membership = data.membership();
                                    if (membership != null) {

                                        List<CustomerMembershipQuery.CustomerCard> customerCards = membership.customerCards();
                                        // Returning here ends the transaction early. The user
                                        // record stays as it was and the listener gets a failure.
                                        if (customerCards == null)  {
                                            LogUtils.p(LogUtils.Level.WTF, TAG, "We don't have any cards, this is not acceptable.");
                                            realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                            return;
                                        } else {
                                            // Each card is validated on its own, and one bad card
                                            // does not stop the others.
                                            for (CustomerMembershipQuery.CustomerCard card : customerCards) {
                                                // Eight fields must all be non-null for a card to be
                                                // kept. Since stored cards were already cleared, a
                                                // card that fails this check disappears from local
                                                // storage until a later fetch returns it complete.
                                                if (card.code() == null || card.encoding() == null || card.region() == null
                                                        || card.sortOrder() == null || card.status() == null || card.type() == null
                                                        || card.barcode() == null || card.visible() == null) {
                                                    LogUtils.p(LogUtils.Level.WTF, TAG, "We don't have necessary card information to display this card. Card ignored. Card ID: " + card.id());
                                                } else {
                                                    // Cards without a charge buyer still get an empty
                                                    // ChargeBuyerRealmModel, so the card always has a
                                                    // buyer object.
                                                    ChargeBuyerRealmModel chargeBuyerRealmModel = new ChargeBuyerRealmModel();
                                                    if (card.chargeBuyer() != null) {
                                                        // Account and project also default to empty models,
                                                        // so a buyer missing either one keeps a non-null
                                                        // placeholder.
                                                        ChargeAccountRealmModel chargeAccountRealmModel = new ChargeAccountRealmModel();
                                                        if (card.chargeBuyer().account() != null) {
                                                            chargeAccountRealmModel = new ChargeAccountRealmModel(card.chargeBuyer().account().id(), card.chargeBuyer().account().name(), card.chargeBuyer().account().number());
                                                        }

                                                        ChargeProjectRealmModel chargeProjectRealmModel = new ChargeProjectRealmModel();
                                                        if (card.chargeBuyer().project() != null) {
                                                            chargeProjectRealmModel = new ChargeProjectRealmModel(card.chargeBuyer().project().id(), card.chargeBuyer().project().name(), card.chargeBuyer().project().number());
                                                        }

                                                        chargeBuyerRealmModel = new ChargeBuyerRealmModel(card.chargeBuyer().id(), card.chargeBuyer().name(), card.chargeBuyer().number(), chargeAccountRealmModel, chargeProjectRealmModel);
                                                    }
                                                    // Enum-typed fields are stored as their toString
                                                    // text, and assignedAt is stored the same way.
                                                    CardRealmModel cardRealmModel = new CardRealmModel(card.id(), card.code(), card.encoding().toString(), card.region().toString(),
                                                            card.sortOrder(), card.status().toString(), card.type().toString(),
                                                            card.barcode(), chargeBuyerRealmModel, card.visible(),
                                                            card.national(), card.assignedAt().toString());

                                                    // copyToRealmOrUpdate needs a primary key and
                                                    // upserts by it. Two cards in the list with the same
                                                    // id leave only the later one stored.
                                                    realm.copyToRealmOrUpdate(cardRealmModel);
                                                }
                                            }
                                        }

                                        // Looks up an existing user whose id ends with the
                                        // membership id.
                                        UserRealmModel userRealmModel = realm.where(UserRealmModel.class).endsWith("id", membership.id()).findFirst();
                                        if (userRealmModel != null) {
                                            // realm.delete with a class removes all objects of
                                            // that class, not just the matched record. This clears
                                            // the way for createObject to insert a record keyed by
                                            // the membership id without a key clash.
                                            realm.delete(userRealmModel.getClass());
                                        }

                                        // The record starts with default values. Any field not set
                                        // below keeps its default, because the previous record was
                                        // deleted rather than updated.
                                        userRealmModel = realm.createObject(UserRealmModel.class, membership.id());

                                        CustomerMembershipQuery.Survey survey = membership.survey();

                                        // All three of urls, activeAt and expiry must be present
                                        // to schedule the survey. If any is missing, the else
                                        // branch passes null and empty strings instead.
                                        if (survey != null && survey.urls() != null
                                                && survey.activeAt() != null && survey.expiry() != null) {


                                            // Only a HashMap instance is converted. Any other map
                                            // type skips both branches, so no survey call is made
                                            // at all.
                                            if (survey.urls() instanceof HashMap<?, ?>) {
                                                HashMap<String, String> surveyMap = (HashMap<String, String>) survey.urls();
                                                if (surveyMap != null) {
                                                    // The conversion result can be null. In that case
                                                    // nothing is passed to the notification manager.
                                                    String getConvertMapToJsonString = FormatUtils.PostPurchase.Companion.convertMapToJsonString(surveyMap);
                                                    if (getConvertMapToJsonString != null) {
                                                        RemoteNotificationManager.Companion.getShared().setManualFetchPayloadIfNeeded(RemoteNotificationPayload.ViewOptions.SURVEY,
                                                                getConvertMapToJsonString, survey.activeAt().toString(), survey.expiry().toString());
                                                    }
                                                }
                                            }
                                        } else {
                                            RemoteNotificationManager.Companion.getShared().setManualFetchPayloadIfNeeded(RemoteNotificationPayload.ViewOptions.SURVEY,
                                                    null, "", "");
                                        }

                                        // Only a true flag is written, together with the cool-down
                                        // override result. Null or false leaves the fresh record's
                                        // default.
                                        if (membership.passwordChangeRequired() != null && membership.passwordChangeRequired()) {
                                            userRealmModel.setPasswordRequired(membership.passwordChangeRequired(), PasswordChangeRequiredCoolDownUtils.Companion.shouldOverride());
                                        }

                                        // Empty or null roles are skipped, leaving the default
                                        // value.
                                        if (membership.businessRole() != null && !membership.businessRole().isEmpty()) {
                                            userRealmModel.setBusinessRole(membership.businessRole());
                                        }

                                        // The token ClientManager holds when the response arrives
                                        // is stored on the new record.
                                        userRealmModel.setToken(ClientManager.getInstance().getActiveAuthToken());

                                        CustomerMembershipQuery.Business business = membership.business();
                                        if (business != null) {
                                            userRealmModel.setBusinessId(business.id());
                                            userRealmModel.setCompany(business.name());
                                            userRealmModel.setBusinessAddress(business.address());
                                            // Address details are reset to an empty string first,
                                            // so a null from the server is stored as empty rather
                                            // than null.
                                            userRealmModel.setBusinessAddressDetails("");
                                            if (business.addressDetail() != null) {
                                                userRealmModel.setBusinessAddressDetails(business.addressDetail());
                                            }
                                            userRealmModel.setBusinessPostalCode(business.postalCode());
                                            userRealmModel.setBusinessRegion(business.region());
                                            userRealmModel.setBusinessMunicipality(business.municipality());
                                            userRealmModel.setBusinessSize(business.size());
                                            userRealmModel.setBusinessSegmentCode(business.segmentCode());
                                            userRealmModel.setBusinessSubsegmentCode(business.subsegmentCode());
                                            userRealmModel.setBusinessSpending(business.totalSpending());
                                            userRealmModel.setBusinessSavings(business.totalSavings());
                                            userRealmModel.setBusinessPurchaseCount(business.purchaseCount());
                                            // Each industry becomes a managed RealmString created
                                            // in this transaction. The list is then attached as
                                            // the user's industries.
                                            List<CustomerMembershipQuery.Industry> industries = business.industries();

                                            RealmList<RealmString> tempList = new RealmList<>();
                                            for (CustomerMembershipQuery.Industry industry : industries) {
                                                RealmString realmString = realm.createObject(RealmString.class);
                                                realmString.setString(industry.value());
                                                tempList.add(realmString);
                                            }
                                            userRealmModel.setIndustries(tempList);
                                            userRealmModel.setFederalBusinessNumber(business.federalBusinessNumber());
                                        }

                                        // Personal fields are copied as returned, nulls included.
                                        userRealmModel.setFirstName(membership.firstName());
                                        userRealmModel.setLastName(membership.lastName());
                                        userRealmModel.setEmail(membership.email());
                                        userRealmModel.setPhoneNumber(membership.phoneNumber());
                                        userRealmModel.setPhoneNumberExtension(membership.phoneNumberExtension());
                                        userRealmModel.setHonorific(membership.honorific());
                                        userRealmModel.setSegmentCode(membership.segmentCode());
                                        userRealmModel.setSubsegmentCode(membership.subsegmentCode());
                                        if (business != null) {
                                            userRealmModel.setBusinessType(business.type());
                                        }
                                        userRealmModel.setMembershipId(membership.id());
                                        userRealmModel.setSegmentCode(membership.segmentCode());
                                        userRealmModel.setSubsegmentCode(membership.subsegmentCode());
                                        // With an activation token present, the token and its
                                        // expiry are stored. The spending, savings and purchase
                                        // totals are written only on the else branch, so with a
                                        // token they keep the fresh record's defaults.
                                        if (membership.activationToken() != null && membership.activationToken().token() != null) {
                                            userRealmModel.setActivationToken(membership.activationToken().token());
                                            userRealmModel.setExpiresAt(membership.activationToken().expiresAt().toString());
                                        } else {
                                            // No token is stored as an empty string rather than
                                            // null.
                                            userRealmModel.setActivationToken("");
                                            userRealmModel.setTotalSpending(membership.totalSpending());
                                            userRealmModel.setTotalSavings(membership.totalSavings());
                                            userRealmModel.setPurchaseCount(membership.purchaseCount());
                                        }

                                        // Pending deactivation is true only for
                                        // EXPIRATION_PENDING. Any other type, or a missing
                                        // deactivation, stores false.
                                        if (membership.deactivation() != null &&
                                                membership.deactivation().deactivationType() != null) {
                                            userRealmModel.setIsPendingDeactivation(membership.deactivation().deactivationType() == DeactivationType.EXPIRATION_PENDING);
                                        } else {
                                            userRealmModel.setIsPendingDeactivation(false);
                                        }

                                        // A null newsletter flag is stored as false, the same as
                                        // in updateUserProfile.
                                        userRealmModel.setNewsletter(membership.newsletter() != null ? membership.newsletter() : false);

                                        userRealmModel.setLocale(membership.locale(), context);

                                        // The rebuilt user is passed to createActiveClient within
                                        // the same transaction, so both are committed together.
                                        LowesNetworkManager.createActiveClient(userRealmModel, realm);
                                        saved[0] = true;
                                    } else {
                                        // A null membership reports failure. The transaction then
                                        // commits with nothing written, and cards were not cleared
                                        // because the pre-check needed a membership.
                                        realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                    }
                                } else {
                                    realmModelResponseListenerFailed(realmModelResponseListener, "Error Parsing Response");
                                }

                            }
                        });

                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // saved is true only when the membership branch ran to the end. Every
                        // failure path has already posted its own failure, so the listener hears
                        // exactly one outcome.
                        if (saved[0]) {
                            realmModelResponseListenerSuccess(realmModelResponseListener);
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException exception) {
                        // A transport failure leaves cards and the user record as they were.
                        realmModelResponseListenerFailed(realmModelResponseListener, exception.getLocalizedMessage());
                    }
                });

    }

    /**
     * Asks the server whether the current membership must change its password and reports the
     * answer through the callback.
     */
    public static void passwordRequired(final PasswordActivity.ResetPasswordCallback callback) {

        PasswordChangeRequiredQuery query = PasswordChangeRequiredQuery.builder().build();
        KCPGraphQLManager.getInstance().sendRequest(null, getCurrentLocale(), query, null,
                new ApolloCall.Callback<PasswordChangeRequiredQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response response) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                PasswordChangeRequiredQuery.Data data = (PasswordChangeRequiredQuery.Data) response.data();

                                if (data != null) {
                                    PasswordChangeRequiredQuery.Membership membership = data.membership();
                                    if (membership != null) {
                                        // A null flag counts as false. The callback fires only
                                        // when both data and membership are present, and it runs
                                        // on the callback's thread from inside the transaction.
                                        if (membership.passwordChangeRequired() != null && membership.passwordChangeRequired()) {
                                            callback.isPasswordChangeRequired(true);
                                        } else {
                                            callback.isPasswordChangeRequired(false);
                                        }

                                    }
                                }

                            }
                        });
                        if (!realm.isClosed()) {
                            realm.close();
                        }

                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {

                    }
                });

    }

    /**
     * Posts a failure to the main looper through a new Handler, so listeners run on the UI thread
     * whatever thread the Apollo callback used. The listener must be non-null when the posted
     * runnable runs.
     */
    private static void realmModelResponseListenerFailed(final RealmModelResponseListener realmModelResponseListener, final String failMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                realmModelResponseListener.objectFetchFailed(failMessage);
            }
        });
    }

    /**
     * The success counterpart of the failure helper. Posting defers the call, so when it is used
     * after realm.close, the listener runs after the Realm work has finished.
     */
    private static void realmModelResponseListenerSuccess(final RealmModelResponseListener realmModelResponseListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                realmModelResponseListener.objectFetchSuccess();
            }
        });
    }

}
