package com.syvazo.carego.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.login.LoginResultListener;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_login.signup.SignUpCheckEmailCodeFragment;
import com.syvazo.carego.module_login.signup.SignUpSetPwdFragment;
import com.syvazo.common.util.KvStorage;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.syvazo.carego.module_login.login.LoginOrSignUpFragment;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The login module's jobs through its real screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseModuleApplication.class)
public class LoginJobsTest extends BackendTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginEventDispatcher.getInstance().addListener(new LoginResultListener() {
            @Override
            public void onLoginSuccess() {
                events.add("login");
            }

            @Override
            public void onLoginFailure() {
                events.add("signup");
            }
        });
    }

    @After
    public void tearDown() {
        CommonConstants.primaryFlag = 1;
    }

    static LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static MyBaseFragment top(LoginActivity activity) {
        return (MyBaseFragment) activity.getTopFragment();
    }

    static <V extends View> V view(MyBaseFragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /** A click, past the windows in which the app drops a repeated click on the same view. */
    static void click(View v) throws InterruptedException {
        long wait = lastClicks.getOrDefault(v, 0L) + 1300 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastClicks.put(v, System.currentTimeMillis());
        assertTrue(v.performClick());
        idle();
    }

    /** The last shown dialog of the type. */
    @SuppressWarnings("unchecked")
    static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return (D) dialogs.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the last shown tip, "" while none shows. */
    static String tip() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView content = dialogs.get(i).findViewById(com.syvazo.carego.R.id.tv_content);
            if (content != null && dialogs.get(i).isShowing()) {
                return content.getText().toString();
            }
        }
        return "";
    }

    /** Opens the area-code picker with opener and picks the row whose text starts with name. */
    static void pickAreaCode(View opener, String name) throws InterruptedException {
        click(opener);
        Dialog dialog = shown(ChooseAreaCodeDialog.class);
        RecyclerView list = dialog.findViewById(R.id.rv_main);
        await(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder.itemView.findViewById(R.id.tv_item_title_normal);
            if (text != null && text.getText().toString().startsWith(name + " +")) {
                click(holder.itemView);
                assertTrue(!dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void logInWithPhoneAndAreaCode() throws InterruptedException {
        backend.createAccount("+44 7700900123", "secret12", "Ann");
        LoginActivity activity = launch();
        MyBaseFragment login = top(activity);
        assertTrue(login instanceof LoginOrSignUpFragment);
        click(view(login, R.id.tv_title));
        TextView areaCode = view(login, R.id.tv_forget_password);
        assertEquals("+86", areaCode.getText().toString());
        pickAreaCode(view(login, R.id.iv_password_toggle), "United Kingdom");
        assertEquals("+44", areaCode.getText().toString());

        type(view(login, R.id.et_account), "7700900999");
        type(view(login, R.id.et_password), "secret12");
        click(view(login, R.id.btn_login));
        await(() -> tip().equals("No account matches this email address or phone number."));

        type(view(login, R.id.et_account), "7700900123");
        type(view(login, R.id.et_password), "wrong12");
        click(view(login, R.id.btn_login));
        await(() -> tip().equals("Wrong password."));

        type(view(login, R.id.et_password), "secret12");
        click(view(login, R.id.btn_login));
        await(activity::isFinishing);
        assertEquals(List.of("login"), events);
    }

    @Test
    public void signUpWithCodePasswordNameAndAlbumPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity activity = launch();
        MyBaseFragment signUp = top(activity);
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
        await(() -> !pwd.getChildFragmentManager().getFragments().isEmpty());
        MyBaseFragment name = (MyBaseFragment) pwd.getChildFragmentManager().getFragments().get(0);
        EditText nameField = view(name, R.id.et_name);
        assertEquals("13800000000", nameField.getText().toString());
        type(nameField, "Carol");

        // Album: the sheet's second item, then the picked image and its crop come back as results.
        click(view(name, R.id.iv_icon));
        ListView sheet = (ListView) ((ViewGroup) ((ViewGroup) shown(ActionSheetDialog.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        sheet.performItemClick(null, 1, 1);
        idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes its output, the one file in the module's file folder.
        File[] output = new File(AppConfigManager.getInstance().getFileDir()).listFiles();
        assertEquals(1, output.length);
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", output[0]);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();

        click(view(name, R.id.btn_go));
        await(activity::isFinishing);
        assertEquals(List.of("signup"), events);
        assertEquals("Carol", UserManager.getInstance().getUserInfo().getName());
        assertTrue(UserManager.getInstance().getAvatar().length() > 0);
    }
}
