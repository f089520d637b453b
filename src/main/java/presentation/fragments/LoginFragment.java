/*
 * Handles sign-in by checking the email and password locally, showing a loading overlay,
 * requesting a token through LowesNetworkManager, and then fetching the user profile before
 * opening the main screen. The fragment is its own click, text, auth, Volley error and
 * profile-fetch listener, so results arrive in authSuccess, onErrorResponse, objectFetchSuccess
 * and objectFetchFailed, and these lead to loginSucceeded or loginFailed. While a request is
 * pending the inputs are disabled, and loginFailed or the overlay's cancel button enables them
 * again. The LoginListener must be set through newInstance or setLoginListener before the
 * reset-password link is tapped.
 */
package presentation.fragments;

import REST.KCPVolleySingleton;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmetix.contractorrewards.R;

import graphQL.KCPGraphQLManager;

import java.util.HashMap;

import managers.AppStartTrackingManager;
import managers.GraphQLContentManager;
import managers.LowesNetworkManager;
import managers.RemoteNotificationManager;

import networking.AuthListener;
import networking.RealmModelResponseListener;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.main.MainActivity;
import presentation.interfaces.LoginListener;
import presentation.views.LoadingOverlay;

import utilities.LogUtils;

/**
 * Fragment key elements
 * 1) Email edit text --> et_login_fragment_email
 * 2) Password edit text --> et_login_fragment_password
 * 3) Login button --> bt_login_fragment_login
 * 4) Forgot password button --> tv_login_fragment_forgot_password
 */

public class LoginFragment extends Fragment implements View.OnClickListener,
        TextWatcher, AuthListener, Response.ErrorListener, View.OnTouchListener, RealmModelResponseListener {

    private Button loginButton;
    private AppCompatEditText etEmail;
    private AppCompatEditText etPassword;
    private TextView tvError;
    private LoadingOverlay loadingOverlay;
    /**
     * Receives the reset-password request; onClick calls it directly, so it has to be set before
     * that link is used.
     */
    private LoginListener loginListener;

    /**
     * Internal tags that onErrorResponse passes to loginFailed to choose a message; they are
     * compared with equals, and any other value, null included, is shown as a server error.
     */
    private static final String LOGIN_AUTH_ERROR = "AuthFailed";
    private static final String LOGIN_NETWORK_ERROR = "NoNetwork";

    /**
     * The listener goes into a field rather than the argument Bundle, so it lives only on this
     * instance.
     */
    public static LoginFragment newInstance(LoginListener loginListener)
    {
        LoginFragment lf = new LoginFragment();
        lf.setLoginListener(loginListener);
        return lf;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View parent = inflater.inflate(R.layout.fragment_login, container, false);

        /** Setup login button */
        loginButton = (Button) parent.findViewById(R.id.bt_login_fragment_login);
        loginButton.setOnClickListener(this);

        /** Setup email and password Edit Texts */
        etEmail = (AppCompatEditText) parent.findViewById(R.id.et_login_fragment_email);
        etPassword = (AppCompatEditText) parent.findViewById(R.id.et_login_fragment_password);
        tvError = (TextView) parent.findViewById(R.id.tv_login_fragment_error);

        TextView forgotPassword = (TextView) parent.findViewById(R.id.tv_login_fragment_forgot_password);
        // The title string is set first and a question mark is appended after it.
        forgotPassword.setText(R.string.Reset_password_title);
        forgotPassword.append("?");
        forgotPassword.setOnClickListener(this);

        // submit the login when enter is pressed in the password field
        etPassword.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Checking v against etPassword limits the handler to the password field;
                // returning true consumes the Enter key, and any other key returns false so normal
                // typing goes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && v.equals(etPassword))
                {
                    if (validEmail() && validPassword())
                    {
                        attemptLogin();
                    } else
                    {
                        // When both checks fail, only the email error is shown because the email
                        // is tested first; the password error appears once the email passes.
                        if (!validEmail())
                        {
                            setEmailInvalid();
                        } else
                        {
                            setPasswordInvalid();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Both fields share this fragment as TextWatcher, so editing either one recolors the
        // button and clears the red tints.
        etEmail.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        RelativeLayout rlParentLayout = (RelativeLayout) parent.findViewById(R.id.rl_login_fragment_parent_view);
        // The overlay is given this fragment, so its cancel button's click arrives in onClick
        // under loading_overlay_cancel_button.
        loadingOverlay = new LoadingOverlay(getContext(), getString(R.string.login_progress_dialog_message), this, null);
        rlParentLayout.addView(loadingOverlay);

        return parent;
    }

    public void setLoginListener(LoginListener loginListener)
    {
        this.loginListener = loginListener;
    }

    @Override
    public void onClick(View view)
    {
        // Analytics holders
        String buttonName = "";
        String screen = "";
        String action = "";
        String value = "";

        switch (view.getId())
        {
            case R.id.bt_login_fragment_login:

                if (validEmail() && validPassword())
                {
                    attemptLogin();
                } else
                {
                    if (!validEmail())
                    {
                        setEmailInvalid();
                    } else
                    {
                        setPasswordInvalid();
                    }
                }

                break;

            case R.id.tv_login_fragment_forgot_password:

                // Red field tints are cleared before the reset dialog opens, and the error text
                // view is left as it is.
                resetErrorStates();

                loginListener.showPasswordResetDialogBeforeLogin();

                Analytics.getInstance(getContext()).
                        logEvent("SignIn", "sign_in_reset_password_link",
                                "Tap", "Reset Password Link Touched",
                                "Sign In", "Reset Password Link Touched",
                                new HashMap<String, String>());

                buttonName = "forgot_password";
                screen = "Log in";
                action = "Log in";
                value = "Forgot password link";

                break;

            case R.id.loading_overlay_cancel_button:
                loadingOverlay.dismiss();
                setViewsEnabled(true);
                // Requests are cancelled through both the Volley singleton and the GraphQL manager
                // because a pending login can be at the token stage or at the profile stage.
                KCPVolleySingleton.getSharedInstance().cancelAll();

                KCPGraphQLManager.CancelAllRequests();
                break;

            default:
                buttonName = "";
        }

        if (!buttonName.isEmpty())
        {
            Analytics.getInstance(getContext()).logEvent(buttonName, screen, action, value, "Click", "do not have a password");
        }
    }

    /**
     * Only the background color changes to show validity and the button stays clickable, which is
     * why onClick and the Enter handler validate again.
     */
    private void updateLoginButtonState()
    {
        if (validEmail() && validPassword())
        {
            loginButton.setBackgroundColor(ContextCompat.getColor(loginButton.getContext(),
                    R.color.color_primary));
        } else
        {
            loginButton.setBackgroundColor(ContextCompat.getColor(loginButton.getContext(),
                    R.color.button_disabled_state));
        }
    }

    private boolean validEmail()
    {
        // Valid only when the text is non-empty and the whole of it matches Android's
        // EMAIL_ADDRESS pattern, so an address with a trailing space fails.
        return !TextUtils.isEmpty(etEmail.getText()) && Patterns.EMAIL_ADDRESS.matcher(etEmail
                .getText()).matches();

    }

    private boolean validPassword()
    {

        if (etPassword.getText() == null)
        {
            return false;
        }

        // Requires more than six characters: a seven-character password passes and a six-character
        // one fails.
        return etPassword.getText().length() > 6;
    }

    private void setPasswordInvalid()
    {
        // mutate gives this field its own drawable state, so the red filter does not spread to
        // other views that share the same background drawable.
        etPassword.getBackground().mutate().setColorFilter(ContextCompat
                        .getColor(getContext(), R.color.error_red),
                PorterDuff.Mode.SRC_ATOP);

        tvError.setText(getString(R.string.login_invalid_password));
        tvError.setVisibility(View.VISIBLE);
    }

    private void setEmailInvalid()
    {
        etEmail.getBackground().mutate().setColorFilter(ContextCompat
                        .getColor(getContext(), R.color.error_red),
                PorterDuff.Mode.SRC_ATOP);

        tvError.setText(getString(R.string.login_invalid_email));
        tvError.setVisibility(View.VISIBLE);
    }

    private void resetErrorStates()
    {
        // Restores the neutral tint on both fields but leaves tvError visible; attemptLogin hides
        // it on the next try.
        etEmail.getBackground().mutate().setColorFilter(ContextCompat
                        .getColor(getContext(), R.color.list_view_separator_fill),
                PorterDuff.Mode.SRC_ATOP);

        etPassword.getBackground().mutate().setColorFilter(ContextCompat
                        .getColor(getContext(), R.color.list_view_separator_fill),
                PorterDuff.Mode.SRC_ATOP);
    }

    private void attemptLogin()
    {
        // Track that the login was tapped (this does not track a successful login)
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the email goes into the event map, and the password is not added to it.
        map.put("member_email", etEmail.getText().toString());
        Analytics.getInstance(getContext()).
                logEvent("SignIn", "sign_in_btn",
                        "Tap", "Sign In button",
                        "Sign In", "Sign In", map);

        // Hiding the keyboard needs the window token of the fragment's view; attemptLogin is
        // reached only from listeners on that view, so the view exists here.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // clear any previous errors and show loading view
        tvError.setVisibility(View.GONE);
        loadingOverlay.show(true);

        // disable login button and disable email and password text fields.
        loginButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color
                .button_disabled_state));
        setViewsEnabled(false);

        // This fragment is passed as both the AuthListener and the Volley ErrorListener, so a
        // success continues in authSuccess and a failure in onErrorResponse.
        LowesNetworkManager.fetchToken(etEmail.getText().toString(), etPassword.getText().toString(),
                this, this, getContext());
    }


    /**
     * Ends the pending state and then chooses the message: the network tag shows an
     * auto-dismissing connection error on the activity, the auth tag marks both fields red with
     * the login error text, and anything else, null included, shows a server-error banner.
     */
    private void loginFailed(@Nullable String error)
    {
        loadingOverlay.dismiss();
        setViewsEnabled(true);

        BaseActivity baseActivity = (BaseActivity) getActivity();

        // getActivity returns null once the fragment is detached; then no message is shown, even
        // though the views were already re-enabled above.
        if (baseActivity == null)
        {
            LogUtils.Companion.p(LogUtils.Level.WTF, "StoreListWithMapFragment", "Cannot find base activity to display error. This should " + "not be possible.");
            return;
        }

        //Handle error
        if (error != null && error.equals(LOGIN_NETWORK_ERROR))
        {
            baseActivity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, getResources().getString(R.string
                    .error_connection_login));
        } else if (error != null && error.equals(LOGIN_AUTH_ERROR))
        {
            // setEmailInvalid runs last and writes its own message, which the next line replaces
            // with the combined login error.
            setPasswordInvalid();
            setEmailInvalid();
            tvError.setText(getString(R.string.login_error_message));
            tvError.setVisibility(View.VISIBLE);
        } else
        {
            baseActivity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, getResources().getString(R.string
                    .login_server_error_message));
        }

        updateLoginButtonState();
    }

    private void setViewsEnabled(boolean enabled)
    {
        loginButton.setEnabled(enabled);
        etEmail.setEnabled(enabled);
        etPassword.setEnabled(enabled);

        // Recolors the button from the current field contents after every enable or disable.
        updateLoginButtonState();
    }

    private void loginSucceeded()
    {
        loadingOverlay.dismiss();
        RemoteNotificationManager.Companion.getShared().login();
        if (getContext() != null)
        {
            // reset runs before addCount, so the count recorded for this login starts from the
            // reset state.
            AppStartTrackingManager.INSTANCE.reset(getContext());
            AppStartTrackingManager.INSTANCE.addCount(getContext());
        }

        // Without a Context no Intent can be built, so the main screen is not opened once the
        // fragment is detached.
        if (getContext() == null)
        {
            return;
        }

        Intent mainActIntent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back from MainActivity
        // does not return to this login screen.
        mainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Runs on each keystroke in either field.
        updateLoginButtonState();

        // clearing errors once a field was changed
        resetErrorStates();
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        // NetworkError covers a missing connection, and AuthFailureError, which Volley raises for
        // 401 or 403 responses, maps to the credentials message; every other VolleyError becomes
        // null and is shown as a server error.
        if (volleyError instanceof NetworkError)
        {
            loginFailed(LOGIN_NETWORK_ERROR);
        } else if (volleyError instanceof AuthFailureError)
        {
            loginFailed(LOGIN_AUTH_ERROR);
        } else
        {
            loginFailed(null);
        }
    }

    @Override
    public void authSuccess()
    {
        // The token alone does not finish the login: the profile is fetched next with this
        // fragment as listener, and only its success opens the main screen.
        GraphQLContentManager.fetchUserProfile(getContext(), this);
    }

    @Override
    public void objectFetchSuccess()
    {
        loginSucceeded();
    }

    @Override
    public void objectFetchFailed(String message)
    {
        // The message is dropped and null is passed, so a profile fetch failure is shown as a
        // server error.
        loginFailed(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Returning false lets each touch continue to normal handling.
        return false;
    }
}
