/*
 * Drives the user settings screen under Robolectric, one row per test. Each test starts with
 * signUp or signUpByPhone, opens a row of the settings fragment and follows the pages, dialogs or
 * activities it launches. It then checks both the visible text and the state kept by UserManager,
 * DeviceVolumeManager or LanguageManager. The inherited backend supplies verification codes, app
 * versions, languages and feedback records. Tests that change the backend version or the shared
 * OkGo client put them back in finally blocks. CommonConstants.primaryFlag is static and changes
 * what the contact and support rows open, so tests that set it to 0 rely on the @After method to
 * restore it.
 */
package com.syvazo.carego.module_main.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.local.LanguageManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_login.LoginActivity;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.privacy.PrivacyPolicyDialog;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_main.PdfViewerActivity;
import com.syvazo.carego.module_main.WebViewActivity;
import com.syvazo.carego.module_main.databinding.MainFragmentUserSettingBinding;
import com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBinding;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.model.device.AppDeviceVolumeResponse;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.ui.TutorialFragment;
import com.syvazo.carego.module_main.ui.setting.app.AppSettingFragment;
import com.syvazo.carego.module_main.ui.setting.app.LanguageSettingFragment;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeDialog;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The user's settings jobs, from the dashboard's "me" button. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest extends SettingsScreens {

    @After
    public void primaryRegion() {
        // Runs after every test, pass or fail, because several tests set the static flag to 0 and
        // a leftover value would change which page the contact and support rows open in the next
        // test.
        CommonConstants.primaryFlag = 1;
    }

    /**
     * Lets the tests name a row as rows(me).usernameView. The binding returned is the fragment's
     * own, so text read from it later reflects updates made after the click.
     */
    static MainFragmentUserSettingBinding rows(UserSettingFragment me) {
        return me.contentBinding;
    }

    @Test
    public void renameShowsTheNewName() throws Exception {
        signUp("Ann");
        UserSettingFragment me = me();
        assertEquals("Ann", rows(me).usernameView.getText().toString());
        click(rows(me).usernameView);
        // The rename dialog is looked up by its class, not by a view id. Its input is then
        // replaced and confirmed with the next button.
        Dialog dialog = shown(Dialog.class);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Annie");
        click(dialog.findViewById(R.id.btn_next));
        // The row is waited on rather than read at once because the new name only appears after
        // the update completes. The stored user name is checked too, so a label changed without
        // saving would fail.
        await(() -> rows(me).usernameView.getText().toString().equals("Annie"));
        assertEquals("Annie", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void passwordChangedOnTheLoginModulesPage() throws Exception {
        // Runs outside the primary region; the @After method sets the flag back to 1 afterwards.
        CommonConstants.primaryFlag = 0;
        signUp("Bea");
        String account = UserManager.getInstance().getEmail();
        UserSettingFragment me = me();
        click(rows(me).passwordView);
        // The password row pushes a new page, so the test waits until the top fragment is no
        // longer the settings fragment before filling in its three fields.
        await(() -> top() != me);
        MyBaseFragment page = top();
        ((EditText) page.getView().findViewById(R.id.et_old_password)).setText("secret12");
        ((EditText) page.getView().findViewById(R.id.et_new_password)).setText("newpass1");
        ((EditText) page.getView().findViewById(R.id.et_confirm_password)).setText("newpass1");
        click(page.getView().findViewById(R.id.btn_confirm));
        // Getting back to the settings fragment marks the change as accepted by the page.
        await(() -> top() == me);
        // Logging out and then logging in with the new password proves the backend stored it, not
        // just the page.
        UserManager.getInstance().logout();
        new UserViewModel(app).login(2, account, "newpass1");
        await(() -> UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        signUp("Cid");
        UserSettingFragment me = me();
        click(rows(me).avatarView);
        // Option 0 of the shown choice list is taken here, while the album test below takes option
        // 1; they lead to different picture sources.
        pick(0);
        answerPhoto(AppConfigManager.getInstance().getImageDir());
        await(() -> !UserManager.getInstance().getAvatar().isEmpty());
        // The avatar must be a URL on the test backend, which shows the picture was uploaded, and
        // the avatar view must show that same URL.
        assertTrue(UserManager.getInstance().getAvatar().startsWith(backend.url()));
        assertEquals(UserManager.getInstance().getAvatar(), rows(me).avatarView.getMemberAvator());
    }

    /** An album that answers without a picture leaves the avatar as it was. */
    @Test
    public void albumAnsweringWithoutAPictureChangesNothing() throws Exception {
        signUp("Cal");
        click(rows(me()).avatarView);
        pick(1);
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        // The pending request is answered with RESULT_OK but a null Intent, the case where nothing
        // is picked.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        // No further activity may have been started after that answer, and the avatar must still
        // be empty.
        assertEquals(null, shadow.getNextStartedActivityForResult());
        assertTrue(UserManager.getInstance().getAvatar().isEmpty());
    }

    @Test
    public void emailSetWithACode() throws Exception {
        // This test signs up with a phone number, and the email is then added through the row.
        signUpByPhone("Dee", "13700000001");
        UserSettingFragment me = me();
        click(rows(me).emailView);
        MyBaseFragment page = top();
        ((EditText) page.getView().findViewById(R.id.et_input)).setText("dee@example.com");
        click(page.getView().findViewById(R.id.btn_next));
        await(() -> top() != page);
        MyBaseFragment code = top();
        ((EditText) code.getView().findViewById(R.id.et_code)).setText(backend.lastCode("dee@example.com"));
        click(code.getView().findViewById(R.id.btn_next));
        await(() -> top() == me);
        assertEquals("dee@example.com", rows(me).emailView.getText().toString());
    }

    @Test
    public void phoneSetWithACode() throws Exception {
        signUp("Eli");
        UserSettingFragment me = me();
        click(rows(me).phoneView);
        MyBaseFragment page = top();
        TextView areaCode = page.getView().findViewById(R.id.tv_area_code);
        // the area codes load off the main thread
        await(() -> areaCode.getText().toString().matches("\\+\\d+"));
        ((EditText) page.getView().findViewById(R.id.et_input)).setText("13700000002");
        click(page.getView().findViewById(R.id.btn_next));
        await(() -> top() != page);
        MyBaseFragment code = top();
        ((EditText) code.getView().findViewById(R.id.et_code)).setText(backend.lastCode(areaCode.getText() + " 13700000002"));
        click(code.getView().findViewById(R.id.btn_next));
        await(() -> top() == me);
        // The row shows the number in that same combined form.
        assertEquals(areaCode.getText() + " 13700000002", rows(me).phoneView.getText().toString());
    }

    @Test
    public void helpWalksThroughTheTutorial() throws Exception {
        signUp("Fay");
        UserSettingFragment me = me();
        click(rows(me).helpView);
        assertTrue(top() instanceof TutorialFragment);
        // The tutorial fragment's root view is itself the ViewPager.
        ViewPager pages = (ViewPager) top().binding.getRoot();
        String[] titles = {"SOS", "Follow me", "Finder", "Stay here"};
        // Each of the four pages is found by its title. The first three are left with Next and the
        // last with Finish. The current item must equal the loop index before each click, so a
        // skipped or repeated page fails the test.
        for (int i = 0; i < 4; i++) {
            assertEquals(i, pages.getCurrentItem());
            click(button(page(pages, titles[i]), i < 3 ? "Next" : "Finish"));
        }
        // Finish closes the tutorial and leaves the settings fragment on top again.
        assertEquals(me, top());
    }

    /**
     * Searches only the pager's attached children, so the page must already have been created.
     */
    static View page(ViewPager pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // A page matches when its text contains the title followed by a newline, so a title
            // that is only the start of a longer line does not match.
            if (texts(pages.getChildAt(i)).contains(title + "\n")) {
                return pages.getChildAt(i);
            }
        }
        // Reached when no attached child holds the title.
        throw new AssertionError("no page " + title);
    }

    /** The page the settings opened next: what its WebView loaded. */
    String webPage() {
        // Takes the WebViewActivity that the last click started.
        WebViewActivity page = next(WebViewActivity.class);
        // The looper is idled so the activity's load call has run before the WebView shadow is
        // asked for its last URL. The view id comes from the app module's R, not the login
        // module's.
        idle();
        return shadowOf((WebView) page.findViewById(com.syvazo.carego.R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void contactPageInThePrimaryRegionSupportPageElsewhere() throws Exception {
        signUp("Gus");
        UserSettingFragment me = me();
        click(rows(me).contactUsView);
        // With the flag at 1, the contact row opens a web page.
        assertEquals("https://link.vendor.example/carego_cn_contact/", webPage());
        // After switching to 0, the support row opens a different page, so one test covers both
        // flag values.
        CommonConstants.primaryFlag = 0;
        click(rows(me).supportView);
        assertEquals("http://link.vendor.example/G9ZzyRtSsg", webPage());
    }

    @Test
    public void contactUsSendsFeedbackOutsideThePrimaryRegion() throws Exception {
        CommonConstants.primaryFlag = 0;
        String id = signUp("Hal");
        // A tag is owned before the dialog opens, so the feedback has a device list to send.
        ownTag(TAG_ID, "Keys");
        UserSettingFragment me = me();
        click(rows(me).contactUsView);
        ContactUsDialog dialog = shown(ContactUsDialog.class);
        ((EditText) dialog.findViewById(com.syvazo.carego.R.id.et_content)).setText("The tag beeps twice.");
        click(dialog.findViewById(com.syvazo.carego.R.id.btn_send));
        await(() -> !dialog.isShowing());
        // The newest feedback record is the one just sent. It must carry the user id from sign-up,
        // the typed text, and a devices field that begins with the tag id and "@".
        JsonObject sent = backend.feedback().get(backend.feedback().size() - 1);
        assertEquals(id, sent.get("user_id").getAsString());
        assertEquals("The tag beeps twice.", sent.get("content").getAsString());
        assertTrue(sent.get("devices").getAsString().startsWith(TAG_ID + "@"));
    }

    @Test
    public void privacyPolicyAndServiceAgreementShow() throws Exception {
        signUp("Ida");
        UserSettingFragment me = me();
        click(rows(me).privacyView);
        // The privacy dialog loads a page bundled in the app's assets, checked through the WebView
        // shadow.
        Dialog policy = shown(PrivacyPolicyDialog.class);
        assertEquals("file:///android_asset/www/privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The policy dialog is closed first, so only the agreement dialog is open when it is
        // checked.
        policy.dismiss();
        click(rows(me).userServiceAgreementView);
        assertTrue(shown(UserSeviceAgreementDialog.class).isShowing());
    }

    @Test
    public void versionRowOffersANewerAppOrSaysLatest() throws Exception {
        signUp("Jo");
        UserSettingFragment me = me();
        // With the backend at 0.0.1, the row answers with a tip saying the app is up to date.
        backend.setAppVersion("0.0.1", false);
        click(rows(me).appVersionLayout);
        await(() -> tip().equals("You already have the latest version."));
        // With 99.0.0 the row opens an upgrade dialog instead, and skipping it must close the
        // dialog.
        backend.setAppVersion("99.0.0", false);
        try {
            click(rows(me).appVersionLayout);
            await(() -> showing(DeviceUpgradeDialog.class));
            DeviceUpgradeDialog offer = shown(DeviceUpgradeDialog.class);
            click(offer.findViewById(com.syvazo.carego.R.id.tv_skip));
            assertFalse(offer.isShowing());
        } finally {
            // Puts the backend version back even when the upgrade checks fail, so later tests are
            // not offered an upgrade.
            backend.setAppVersion("0.0.1", false);
        }
    }

    @Test
    public void logOutOpensTheLogin() throws Exception {
        signUp("Kay");
        click(rows(me()).logoutView);
        confirm();
        // Confirming must finish the hosting activity, leave no user logged in, and make
        // LoginActivity the next activity started on the application.
        await(() -> activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountCancelledOnlyWithoutTags() throws Exception {
        signUp("Lee");
        ownTag(TAG_ID, "Keys");
        UserSettingFragment me = me();
        click(rows(me).cancelAccountView);
        // While a tag is still owned, the row only shows this tip.
        assertEquals("Delete all your devices before you delete your account.", tip());
        confirm();
        // Confirming the tip leaves the activity running, so the account is kept.
        assertFalse(activity.isFinishing());
        // Without tags the account goes.
        signUp("Mo");
        String account = UserManager.getInstance().getEmail();
        click(rows(me()).cancelAccountView);
        confirm();
        await(() -> activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        UserViewModel login = new UserViewModel(app);
        login.login(2, account, "secret12");
        // Logging in with the deleted account and its old password must end with the failure code
        // -11 rather than a login.
        await(() -> login.getLoginResult().getValue() != null && login.getLoginResult().getValue().getCode() == -11);
    }

    @Test
    public void supportShowsTheManualInThePrimaryRegion() throws Exception {
        // Builds a two-page A4 PDF in memory with PDFBox, so the page count and the saved file
        // length can be checked exactly.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage(PDRectangle.A4));
            document.addPage(new PDPage(PDRectangle.A4));
            document.save(pdf);
        }
        byte[] manual = pdf.toByteArray();
        // The current client is kept so the finally block can restore it, since OkGo's client is
        // shared by every later test.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The vendor's file host, which this machine can't reach, answers with the manual.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain ->
                !chain.request().url().host().endsWith("vendor.example") ? chain.proceed(chain.request())
                        : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/pdf"), manual)).build()).build());
        try {
            signUp("Max");
            click(rows(me()).supportView);
            PdfViewerActivity page = next(PdfViewerActivity.class);
            PDFView view = page.findViewById(com.syvazo.carego.R.id.pdfView);
            // Waits until the viewer reports both pages of the generated PDF.
            run(() -> view.getPageCount() == 2);
            // The file saved in the activity's documents directory must have exactly the manual's
            // length, and tip() must stay empty.
            assertEquals(manual.length, new File(page.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "说明书.pdf").length());
            assertEquals("", tip());
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void appSettingsSavedHereAndOnTheBackend() throws Exception {
        signUp("Ned");
        click(rows(me()).appSettingView);
        AppSettingFragment page = (AppSettingFragment) top();
        DeviceVolumeManager volumes = DeviceVolumeManager.getInstance();
        click(page.contentBinding.soundLayout);
        // Option 2 of the sound list must show "Loud" and set the SOS volume to 2.
        pick(2);
        assertEquals("Loud", page.contentBinding.sosSoundTypeText.getText().toString());
        // The switch is flipped from whatever state it starts in, so the check holds from either
        // starting value.
        boolean on = !page.contentBinding.openFollowSwitch.isChecked();
        page.contentBinding.openFollowSwitch.setChecked(on);
        run(() -> volumes.isFollowMeOn() == on);
        assertEquals(2, volumes.getSosVolume());
        settled();
        // What the dashboard reads back from the backend at its start.
        volumes.updateVolumeInfo(new AppDeviceVolumeResponse());
        // After the local values are overwritten, the reload must bring back volume 2 and the
        // switch state, which shows both were saved on the backend and not only in memory.
        DashBoardViewModel.getInstance(app).loadDeviceVolume();
        await(() -> volumes.getSosVolume() == 2 && volumes.isFollowMeOn() == on && volumes.isFollowMeOff());
    }

    @Test
    public void languageChosenTranslatesTheAppAndIsKept() throws Exception {
        // English is given no entries, while German maps three labels shown on the app settings
        // page.
        backend.putLanguage("en", Map.of());
        backend.putLanguage("de", Map.of("App settings", "App-Einstellungen", "SOS sound", "SOS-Ton", "Language", "Sprache"));
        signUp("Olga");
        UserSettingFragment me = me();
        click(rows(me).appSettingView);
        AppSettingFragment page = (AppSettingFragment) top();
        click(page.contentBinding.languageText);
        LanguageSettingFragment languages = (LanguageSettingFragment) top();
        View english = row(languages.contentBinding.recyclerView, "English");
        // English starts out selected, shown by the visible tvSelected view in its row.
        assertEquals(View.VISIBLE, ((MainItemLanguageSettingBinding) DataBindingUtil.getBinding(english)).tvSelected.getVisibility());
        click(row(languages.contentBinding.recyclerView, "Deutsch"));
        // Choosing German must change the page's labels, its title bar, the stored language code
        // and the settings fragment underneath, so already-open screens are translated too.
        await(() -> page.contentBinding.sosSoundText.getText().toString().equals("SOS-Ton"));
        assertEquals("App-Einstellungen", page.binding.titleBar.getTitleTextView().getText().toString());
        assertEquals("Sprache", page.contentBinding.languageText.getText().toString());
        assertEquals("de", LanguageManager.getLanguage());
        assertEquals("App-Einstellungen", rows(me).appSettingView.getText().toString());
        // Switching back to English checks that the change works in both directions.
        click(row(languages.contentBinding.recyclerView, "English"));
        await(() -> page.contentBinding.sosSoundText.getText().toString().equals("SOS sound"));
        assertEquals("App settings", page.binding.titleBar.getTitleTextView().getText().toString());
    }
}
