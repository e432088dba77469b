package com.syvazo.carego.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.component.login.LoginResultListener;
import com.syvazo.carego.module_base.dialog.SimpleTipWithHintDialog;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_login.forget_pwd.ForgetPwdCheckEmailCodeFragment;
import com.syvazo.carego.module_login.forget_pwd.ForgetPwdInputAccountFragment;
import com.syvazo.carego.module_login.forget_pwd.ForgetPwdSetPwdFragment;
import com.syvazo.carego.module_login.login.LoginOrSignUpFragment;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_login.set_email.SetEmailCheckEmailCodeFragment;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;
import com.syvazo.carego.module_login.set_phone.SetPhoneCheckPhoneCodeFragment;
import com.syvazo.carego.module_login.signup.SignUpCheckEmailCodeFragment;
import com.syvazo.carego.module_login.signup.SignUpSetPwdFragment;
import com.syvazo.carego.module_login.widget.areacode.AreaCode;
import com.syvazo.carego.module_login.widget.areacode.AreaCodeLoader;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.KvStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The login module's jobs through its real screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendTest {

    /**
     * Holds one entry per callback, "login" for success and "signup" for failure, in the order
     * they arrived.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The same provider instance serves for the dialogs, pages and state listener in every test.
     */
    private ILoginProvider provider;

    /** App.onCreate has started the login module; its login listener is replaced by one that records. */
    @Before
    public void setUp() {
        provider = (ILoginProvider) ComponentRouter.getInstance().getProvider("/login/provider");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        provider.setLoginListener(new LoginResultListener() {
            @Override
            public void onLoginSuccess() {
                events.add("login");
            }

            @Override
            public void onLoginFailure() {
                // Finishing sign-up is reported through onLoginFailure, as the sign-up test's
                // expected "signup" entry shows.
                events.add("signup");
            }
        });
    }

    @After
    public void tearDown() {
        // forgottenPasswordByEmailThenLogIn sets the flag to 0, so 1 is put back and the other
        // tests start in the primary region.
        CommonConstants.primaryFlag = 1;
    }

    /**
     * Builds, creates, starts and resumes the activity, then idles so that its first page is on
     * top before a test reads it.
     */
    static LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * A page nested in another page's own fragment manager is reached through that page instead,
     * as the sign-up test does.
     */
    static MyBaseFragment top(LoginActivity activity) {
        return (MyBaseFragment) activity.getTopFragment();
    }

    /**
     * The page's view must already exist for the lookup.
     */
    static <V extends View> V view(MyBaseFragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Opens the area-code picker with opener and picks the row whose text starts with name. */
    static void pickAreaCode(View opener, String name) throws InterruptedException {
        click(opener);
        Dialog dialog = shown(ChooseAreaCodeDialog.class);
        RecyclerView list = dialog.findViewById(R.id.rv_main);
        // The list fills after the dialog shows, so the test waits until it has rows.
        await(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder.itemView.findViewById(R.id.tv_item_title_normal);
            // Each row reads as the country followed by " +", so "Canada" matches only Canada's
            // row and not a longer name that begins with the same word.
            if (text != null && text.getText().toString().startsWith(name + " +")) {
                click(holder.itemView);
                // Picking a row closes the picker.
                assertTrue(!dialog.isShowing());
                return;
            }
        }
        // This line is reached only when no row's text matched.
        throw new AssertionError("no " + name);
    }

    @Test
    public void logInWithPhoneAndAreaCode() throws InterruptedException {
        backend.createAccount("+44 7700900123", "secret12", "Ann");
        LoginActivity activity = launch();
        MyBaseFragment login = top(activity);
        assertTrue(login instanceof LoginOrSignUpFragment);
        // After tv_title is clicked, the area code reads +86 in tv_forget_password, and the picker
        // opens from iv_password_toggle.
        click(view(login, R.id.tv_title));
        TextView areaCode = view(login, R.id.tv_forget_password);
        assertEquals("+86", areaCode.getText().toString());
        pickAreaCode(view(login, R.id.iv_password_toggle), "United Kingdom");
        assertEquals("+44", areaCode.getText().toString());
        // tv_register leads to the forgotten-password page, which starts with the area code picked
        // on the login page.
        click(view(login, R.id.tv_register));
        MyBaseFragment forgot = top(activity);
        TextView forgotCode = view(forgot, R.id.tv_area_code);
        assertEquals("+44", forgotCode.getText().toString());
        pickAreaCode(view(forgot, R.id.iv_select_area_code), "Canada");
        assertEquals("+1", forgotCode.getText().toString());
        // The later successful login with 7700900123 shows that the login page still uses +44 and
        // not the +1 picked on the forgot page.
        activity.onBackPressed();
        idle();

        // No account exists for +44 7700900999, so the backend's refusal shows as a tip.
        type(view(login, R.id.et_account), "7700900999");
        type(view(login, R.id.et_password), "secret12");
        click(view(login, R.id.btn_login));
        await(() -> tip().equals("No account matches this email address or phone number."));

        type(view(login, R.id.et_account), "7700900123");
        // The right account with a wrong password gives a different tip.
        type(view(login, R.id.et_password), "wrong12");
        click(view(login, R.id.btn_login));
        await(() -> tip().equals("Wrong password."));

        type(view(login, R.id.et_password), "secret12");
        click(view(login, R.id.btn_login));
        await(activity::isFinishing);
        // Only the last try reported anything; the failed logins added no event.
        assertEquals(List.of("login"), events);
    }

    @Test
    public void signUpWithCodePasswordNameAndAlbumPhoto() throws Exception {
        // Storage permissions are granted up front for the album pick later in the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity activity = launch();
        MyBaseFragment signUp = top(activity);
        // No area code is chosen, so the default +86 applies, and the code is later looked up
        // under "+86 13800000000".
        type(view(signUp, R.id.et_account), "13800000000");
        click(view(signUp, R.id.btn_login));
        // The primary region asks for the service agreement first.
        UserSeviceAgreementDialog agreement = shown(UserSeviceAgreementDialog.class);
        ((CompoundButton) agreement.findViewById(R.id.cb_accept)).setChecked(true);
        click(agreement.findViewById(R.id.btn_accept));
        assertTrue(KvStorage.getBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", false));

        await(() -> top(activity) instanceof SignUpCheckEmailCodeFragment);
        MyBaseFragment code = top(activity);
        type(view(code, R.id.et_code), backend.lastCode("+86 13800000000"));
        click(view(code, R.id.btn_next));
        await(() -> top(activity) instanceof SignUpSetPwdFragment);
        MyBaseFragment pwd = top(activity);
        type(view(pwd, R.id.et_pwd), "secret12");
        type(view(pwd, R.id.et_re_pwd), "secret12");
        click(view(pwd, R.id.btn_next));
        // The name step opens as a child of the set-password page rather than on the activity's
        // stack, so it is found in that page's child fragment manager.
        await(() -> !pwd.getChildFragmentManager().getFragments().isEmpty());
        MyBaseFragment name = (MyBaseFragment) pwd.getChildFragmentManager().getFragments().get(0);
        EditText nameField = view(name, R.id.et_name);
        // The name field starts out filled with the account number.
        assertEquals("13800000000", nameField.getText().toString());
        type(nameField, "Carol");

        // Album: the sheet's second item, then the picked image and its crop come back as results.
        click(view(name, R.id.iv_icon));
        pickFromAlbum(activity);

        click(view(name, R.id.btn_go));
        await(activity::isFinishing);
        // The activity finishes once the name step completes, and exactly one event is recorded.
        assertEquals(List.of("signup"), events);
        assertEquals("Carol", UserManager.getInstance().getUserInfo().getName());
        // The album photo gives the new user a non-empty avatar.
        assertTrue(UserManager.getInstance().getAvatar().length() > 0);
    }

    @Test
    public void forgottenPasswordByEmailThenLogIn() throws InterruptedException {
        // 0 selects the other region, where sign-up asks for no agreement; tearDown restores 1.
        CommonConstants.primaryFlag = 0;
        backend.createAccount("bob@example.com", "oldpass1", "Bob");
        LoginActivity activity = launch();
        MyBaseFragment login = top(activity);
        // Sign-up with a taken address (outside the primary region no agreement is asked first).
        type(view(login, R.id.et_account), "bob@example.com");
        click(view(login, R.id.btn_login));
        await(() -> tip().equals("This email address is already registered."));

        // tv_title and then tv_register open the forgotten-password page, which takes over the
        // address typed on the sign-up form.
        click(view(login, R.id.tv_title));
        click(view(login, R.id.tv_register));
        MyBaseFragment account = top(activity);
        assertTrue(account instanceof ForgetPwdInputAccountFragment);
        assertEquals("bob@example.com", ((EditText) view(account, R.id.et_email)).getText().toString());
        click(view(account, R.id.btn_next));
        await(() -> top(activity) instanceof ForgetPwdCheckEmailCodeFragment);
        MyBaseFragment code = top(activity);
        type(view(code, R.id.et_code), backend.lastCode("bob@example.com"));
        click(view(code, R.id.btn_next));
        await(() -> top(activity) instanceof ForgetPwdSetPwdFragment);
        MyBaseFragment pwd = top(activity);
        type(view(pwd, R.id.et_pwd), "newpass1");
        type(view(pwd, R.id.et_re_pwd), "newpass1");
        click(view(pwd, R.id.btn_next));
        await(() -> top(activity) == login);

        type(view(login, R.id.et_password), "newpass1");
        click(view(login, R.id.btn_login));
        await(activity::isFinishing);
        assertEquals(List.of("login"), events);
    }

    /** Signs in as the settings screen finds the user. */
    void signIn(String account, String password, List<Integer> states) {
        // Type 2 is used for an e-mail address and 1 for a phone number, the same codes that
        // InputValidator.validate checks.
        new UserViewModel(RuntimeEnvironment.getApplication()).login(account.contains("@") ? 2 : 1, account, password);
        await(() -> UserManager.getInstance().isLoggedIn());
        // States are recorded only from here on, after the sign-in, and each settings change adds
        // its own code.
        provider.setLoginStateListener(states::add);
    }

    @Test
    public void settingsChangeNameAndPassword() throws InterruptedException {
        backend.createAccount("+86 13900000000", "secret12", "Dan");
        List<Integer> states = new ArrayList<>();
        signIn("+86 13900000000", "secret12", states);
        // Launched while signed in, the activity's first page is the settings page used below.
        LoginActivity activity = launch();
        MyBaseFragment settings = top(activity);

        // The name dialog opens filled with the current name, "Dan".
        Dialog name = provider.showScaleDialog(settings, "Dan");
        name.show();
        idle();
        EditText input = name.findViewById(R.id.et_input);
        assertEquals("Dan", input.getText().toString());
        type(input, "Daniel");
        click(name.findViewById(R.id.btn_next));
        // Code 0 reports the name change; the dialog then closes and the stored name is updated.
        await(() -> states.contains(0));
        assertFalse(name.isShowing());
        assertEquals("Daniel", UserManager.getInstance().getUserInfo().getName());

        // createLoginFragment(true, e-mail) gives the provider's change-password page here.
        settings.startFragment(provider.createLoginFragment(true, UserManager.getInstance().getEmail()));
        idle();
        MyBaseFragment pwd = top(activity);
        // A wrong current password is refused with a tip, and the page stays.
        type(view(pwd, R.id.et_old_password), "wrong12");
        type(view(pwd, R.id.et_new_password), "newpass1");
        type(view(pwd, R.id.et_confirm_password), "newpass1");
        click(view(pwd, R.id.btn_confirm));
        await(() -> tip().equals("The current password is wrong."));
        shown(SimpleTipWithHintDialog.class).dismiss();
        type(view(pwd, R.id.et_old_password), "secret12");
        click(view(pwd, R.id.btn_confirm));
        // Code 1 reports the password change, and the list holding exactly 0 then 1 shows that
        // nothing else was reported.
        await(() -> states.contains(1));
        assertEquals(List.of(0, 1), states);
    }

    @Test
    public void settingsSetEmailAndChangePhone() throws InterruptedException {
        backend.createAccount("+86 13900000001", "secret12", "Eve");
        List<Integer> states = new ArrayList<>();
        signIn("+86 13900000001", "secret12", states);
        LoginActivity activity = launch();
        MyBaseFragment settings = top(activity);

        // No e-mail yet: the settings row opens the provider's set-e-mail page.
        settings.startFragment(provider.getLoginFragment());
        idle();
        MyBaseFragment email = top(activity);
        type(view(email, R.id.et_input), "eve@example.com");
        click(view(email, R.id.btn_next));
        await(() -> top(activity) instanceof SetEmailCheckEmailCodeFragment);
        MyBaseFragment code = top(activity);
        // Resend shows once the countdown is over; a resent code starts it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, view(code, R.id.iv_resend).getVisibility());
        click(view(code, R.id.iv_resend));
        await(() -> view(code, R.id.tv_time).getVisibility() == View.VISIBLE);
        // While the new countdown runs, resend is hidden and the timer text is shown.
        assertEquals(View.GONE, view(code, R.id.iv_resend).getVisibility());
        type(view(code, R.id.et_code), backend.lastCode("eve@example.com"));
        click(view(code, R.id.btn_next));
        // Code 3 reports the new e-mail address.
        await(() -> states.contains(3));
        assertEquals("eve@example.com", UserManager.getInstance().getEmail());

        // A bound phone: the provider's page shows it, and its button leads to the new number.
        settings.startFragment(provider.getFragmentByTag(UserManager.getInstance().getPhone()));
        idle();
        MyBaseFragment current = top(activity);
        assertEquals("+86", ((TextView) view(current, R.id.tv_area_code)).getText().toString());
        assertEquals("13900000001", ((EditText) view(current, R.id.et_input)).getText().toString());
        click(view(current, R.id.btn_next));
        MyBaseFragment phone = top(activity);
        TextView areaCode = view(phone, R.id.tv_area_code);
        // The new-number page starts at +1, set after the page opens, so the test waits for it.
        await(() -> areaCode.getText().toString().equals("+1"));
        pickAreaCode(areaCode, "United Kingdom");
        assertEquals("+44", areaCode.getText().toString());
        type(view(phone, R.id.et_input), "7700900456");
        click(view(phone, R.id.btn_next));
        await(() -> top(activity) instanceof SetPhoneCheckPhoneCodeFragment);
        MyBaseFragment phoneCode = top(activity);
        // The code goes to the number with its new area code, +44.
        type(view(phoneCode, R.id.et_code), backend.lastCode("+44 7700900456"));
        click(view(phoneCode, R.id.btn_next));
        await(() -> states.contains(2));
        assertEquals("+44 7700900456", UserManager.getInstance().getPhone());
        // E-mail comes first (3), then phone (2), in the order the changes were made.
        assertEquals(List.of(3, 2), states);
    }

    @Test
    public void privacyPolicyAcceptedServiceAgreementDeclined() throws InterruptedException {
        LoginActivity activity = launch();
        MyBaseFragment host = top(activity);
        List<Bundle> results = new ArrayList<>();

        // With true first, showBaseDialog opens the privacy policy, loaded from the app's assets
        // into a web view.
        Dialog policy = provider.showBaseDialog(host, true, true, results::add);
        policy.show();
        idle();
        WebView page = policy.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/www/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        View accept = policy.findViewById(R.id.btn_accept);
        // Accept stays disabled until the checkbox is ticked.
        assertFalse(accept.isEnabled());
        ((CompoundButton) policy.findViewById(R.id.cb_accept)).setChecked(true);
        click(accept);
        assertFalse(policy.isShowing());
        // Accepting hands back a Bundle whose "DATA" is true and stores the acceptance in
        // KvStorage.
        assertTrue(results.get(0).getBoolean("DATA"));
        assertTrue(KvStorage.getBoolean("KEY_USER_PRIVARY_ACCEPT", false));

        // With false first, createBaseDialog gives the service agreement, which has no close icon.
        Dialog agreement = provider.createBaseDialog(host, false, true, results::add);
        agreement.show();
        idle();
        assertEquals(View.GONE, agreement.findViewById(R.id.iv_appbar_close).getVisibility());
        click(agreement.findViewById(R.id.tv_do_not_accept));
        assertFalse(agreement.isShowing());
        // Declining sends no result, so the list still holds only the policy's Bundle.
        assertEquals(1, results.size());
        // The value is read with a default of true, so false here means the decline was stored,
        // not merely absent.
        assertFalse(KvStorage.getBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", true));
        // Declining in the primary region leaves the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void areaCodesGroupedByLetterWithFirstAsFallback() {
        // An array lets the anonymous callback set the flag, since a local boolean could not be
        // assigned from inside it.
        boolean[] loaded = {false};
        AreaCodeLoader loader = new AreaCodeLoader(RuntimeEnvironment.getApplication(), new AreaCodeLoader.LoaderCallback() {
            @Override
            public void onLoadComplete() {
                loaded[0] = true;
            }

            @Override
            public void onLoadError() {
            }
        });
        // Loading finishes through the callback; on an error nothing sets the flag, so the wait
        // never succeeds.
        loader.loadJsonFile();
        await(() -> loaded[0]);
        List<String> letters = new ArrayList<>(loader.getCountryMap().keySet());
        // The keys run in letter order from A to Z, and each country sits under its first letter.
        assertEquals("A", letters.get(0));
        assertEquals("Z", letters.get(letters.size() - 1));
        for (String letter : letters) {
            for (AreaCode code : loader.getCountryMap().get(letter)) {
                assertTrue(code.getCountry().startsWith(letter));
            }
        }
        assertEquals("United Kingdom", loader.findAreaCode("44").getCountry());
        // An unknown code falls back to the first entry of the list, Afghanistan.
        assertEquals("Afghanistan", loader.findAreaCode("999999").getCountry());
    }
}
