package com.syvazo.carego.module_main.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_main.databinding.MainFragmentUserSettingBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's settings jobs, from the dashboard's "me" button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseModuleApplication.class)
public class UserSettingsTest extends SettingsScreens {

    @After
    public void primaryRegion() {
        CommonConstants.primaryFlag = 1;
    }

    static MainFragmentUserSettingBinding rows(UserSettingFragment me) {
        return me.contentBinding;
    }

    @Test
    public void renameShowsTheNewName() throws Exception {
        signUp("Ann");
        UserSettingFragment me = me();
        assertEquals("Ann", rows(me).usernameView.getText().toString());
        click(rows(me).usernameView);
        Dialog dialog = shown(Dialog.class);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Annie");
        click(dialog.findViewById(R.id.btn_next));
        await(() -> rows(me).usernameView.getText().toString().equals("Annie"));
        assertEquals("Annie", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void passwordChangedOnTheLoginModulesPage() throws Exception {
        CommonConstants.primaryFlag = 0;
        signUp("Bea");
        String account = UserManager.getInstance().getEmail();
        UserSettingFragment me = me();
        click(rows(me).passwordView);
        await(() -> top() != me);
        MyBaseFragment page = top();
        ((EditText) page.getView().findViewById(R.id.et_old_password)).setText("secret12");
        ((EditText) page.getView().findViewById(R.id.et_new_password)).setText("newpass1");
        ((EditText) page.getView().findViewById(R.id.et_confirm_password)).setText("newpass1");
        click(page.getView().findViewById(R.id.btn_confirm));
        await(() -> top() == me);
        UserManager.getInstance().logout();
        new UserViewModel(app).login(2, account, "newpass1");
        await(() -> UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        signUp("Cid");
        UserSettingFragment me = me();
        click(rows(me).avatarView);
        pick(0);
        answerPhoto(AppConfigManager.getInstance().getImageDir());
        await(() -> !UserManager.getInstance().getAvatar().isEmpty());
        assertTrue(UserManager.getInstance().getAvatar().startsWith(backend.url()));
        assertEquals(UserManager.getInstance().getAvatar(), rows(me).avatarView.getMemberAvator());
    }

    @Test
    public void emailSetWithACode() throws Exception {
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
        ((EditText) page.getView().findViewById(R.id.et_input)).setText("13700000002");
        click(page.getView().findViewById(R.id.btn_next));
        await(() -> top() != page);
        MyBaseFragment code = top();
        ((EditText) code.getView().findViewById(R.id.et_code)).setText(backend.lastCode(areaCode.getText() + " 13700000002"));
        click(code.getView().findViewById(R.id.btn_next));
        await(() -> top() == me);
        assertEquals(areaCode.getText() + " 13700000002", rows(me).phoneView.getText().toString());
    }
}
