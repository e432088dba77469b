/*
 * Tests a tag's protector screens: listing and removing connected protectors, inviting by hand
 * with a phone number, inviting recommended people and phone contacts, and joining as a protector
 * with a code. Each test signs up a new account, binds a tag, and reaches the screens by clicking
 * from the dashboard; accounts made with createAccount play the other people. The codes the
 * backend issued are read back with lastCode, and a second sign-up enters them as the invitee.
 * Contacts is registered for the contacts authority, so the app's contact query returns rows a
 * test sets.
 */
package com.syvazo.carego.module_main.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.R;
import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;
import com.syvazo.carego.module_main.databinding.MainItemConnectedProtectorBinding;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.setting.device.AddProtectorFragment;
import com.syvazo.carego.module_main.ui.setting.device.AddProtectorSuccessFragment;
import com.syvazo.carego.module_main.ui.setting.device.ConnectedProtectorFragment;
import com.syvazo.carego.module_main.ui.setting.device.ManuallyAddProtectorDialog;
import com.syvazo.carego.module_main.ui.setting.user.BeProtectorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tag's protectors: listed, removed, invited (by hand, recommended, from the contacts), and joining by code. */
@RunWith(RobolectricTestRunner.class)
public class ProtectorsTest extends SettingsScreens {

    @After
    public void primaryRegion() {
        // primaryFlag is a static field that recommendedAndContactsInvited sets to 0, so it is set
        // back to 1 after each test lest the next one start in the other region.
        CommonConstants.primaryFlag = 1;
    }

    /** The phone's contacts, each a name and an e-mail address. */
    public static class Contacts extends ContentProvider {
        /**
         * Static and lasting across tests, so a test clears it before adding its own rows.
         */
        static final List<String[]> ROWS = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns all rows with the name and e-mail columns, whatever uri,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{Email.DISPLAY_NAME, Email.DATA});
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is stored: inserts return null, and deletes and updates change zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Me, my devices, the tag's settings, its protectors. */
    ConnectedProtectorFragment protectorsOf(String name) throws InterruptedException {
        // The settings page's protector entry opens ConnectedProtectorFragment, read from top()
        // right after the click.
        click(settingsOf(name).contentBinding.connectProtectorText);
        return (ConnectedProtectorFragment) top();
    }

    AddProtectorFragment addProtectors(String name) throws InterruptedException {
        click(row(protectorsOf(name).contentBinding.recyclerView, "Add protector"));
        return (AddProtectorFragment) top();
    }

    /** Signs in as an existing account (by e-mail). */
    void logIn(String account, String id) {
        // Type 2 is the login that signUp uses for accounts containing an @, with the password
        // every test account is created with.
        new UserViewModel(app).login(2, account, "secret12");
        await(() -> id.equals(UserManager.getInstance().getUserId()));
    }

    /**
     * Linear search by device id; false for an empty list.
     */
    static boolean has(List<DeviceInfo2> devices, String id) {
        for (DeviceInfo2 d : devices) {
            if (d.getDeviceId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectedProtectorListedAndRemoved() throws Exception {
        // nanoTime in the address keeps the account new on each run.
        String bo = "bo" + System.nanoTime() + "@example.com";
        String boId = backend.createAccount(bo, "secret12", "Bo");
        signUp("Ann");
        ownTag(TAG_ID, "Keys");
        // Bo is made a protector on the backend directly, so the list shows him without any
        // invitation.
        backend.addProtector(TAG_ID, boId);
        RecyclerView list = protectorsOf("Keys").contentBinding.recyclerView;
        View row = row(list, "Bo");
        // The status icon on Bo's row starts the removal, which a tip dialog confirms; afterwards
        // only the Add protector row is left.
        click(((MainItemConnectedProtectorBinding) DataBindingUtil.getBinding(row)).ivStatus);
        confirm();
        await(() -> texts(list).equals("Add protector\n"));
        // Signing in as Bo switches the session, so reloaded() returns his devices, which must no
        // longer include the tag.
        logIn(bo, boId);
        assertFalse(has(reloaded(), TAG_ID));
    }

    @Test
    public void invitedByPhoneWithAreaCodeJoinsWithTheCode() throws Exception {
        signUp("Cy");
        ownTag(TAG_ID, "Keys");
        AddProtectorFragment add = addProtectors("Keys");
        // The list of people added by hand and its heading show once it has someone.
        assertFalse(add.contentBinding.otherText.isShown());
        click(add.contentBinding.manualAddLayout);
        Dialog manual = shown(ManuallyAddProtectorDialog.class);
        // The primary region starts with e-mail; the link switches to a phone number.
        click(manual.findViewById(R.id.tv_change_invite_type));
        click(manual.findViewById(R.id.iv_select_area_code));
        pickAreaCode("United Kingdom");
        assertEquals("+44", ((TextView) manual.findViewById(R.id.tv_area_code)).getText().toString());
        ((EditText) manual.findViewById(R.id.et_input)).setText("7700900111");
        click(manual.findViewById(R.id.btn_next));
        await(() -> !manual.isShowing());
        // The number is listed as area code, a space and the number, the same key lastCode is
        // given below.
        row(add.contentBinding.otherRecycler, "+44 7700900111");
        assertTrue(add.contentBinding.otherText.isShown());
        click(add.contentBinding.confirmButton);
        await(() -> top() instanceof AddProtectorSuccessFragment);
        click(((AddProtectorSuccessFragment) top()).contentBinding.confirmButton);
        // The success page's confirm leads back to the dashboard.
        assertTrue(top() instanceof DashBoardFragment);

        // The invitee signs up with that number and enters the code the SMS brought.
        String code = backend.lastCode("+44 7700900111");
        // With no @ in the account, signUp logs in with type 1.
        signUp("Dot", "+44 7700900111");
        // me() restarts MainActivity for the new user, and its add-protector entry opens the join
        // page.
        click(me().contentBinding.addProtectorView);
        BeProtectorFragment join = (BeProtectorFragment) top();
        join.contentBinding.etInput.setText(code);
        click(join.contentBinding.btnNext);
        await(() -> top() instanceof DashBoardFragment);
        // The tag appears in the invitee's device list once the code is accepted.
        await(() -> has(DeviceManager.getInstance().getDeviceList(), TAG_ID));
    }

    @Test
    public void recommendedAndContactsInvited() throws Exception {
        // Flag 0 selects the non-primary region; primaryRegion puts it back afterwards.
        CommonConstants.primaryFlag = 0;
        String boId = backend.createAccount("bo" + System.nanoTime() + "@example.com", "secret12", "Bo");
        String dee = "dee" + System.nanoTime() + "@example.com";
        String deeId = backend.createAccount(dee, "secret12", "Dee");
        String annId = signUp("Ann");
        ownTag(TAG_ID, "Keys");
        backend.addDevice(annId, "D1D2D3D4E5F6", "Bag", "0");
        // Bo protects Ann's other device, Bag, not Keys; he is expected in myRecycler when adding
        // protectors to Keys.
        backend.addProtector("D1D2D3D4E5F6", boId);
        Contacts.ROWS.clear();
        Contacts.ROWS.add(new String[]{"Dee", dee});
        // The provider is set up and the read permission granted before the add page opens, so the
        // page can list Dee from the contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        AddProtectorFragment add = addProtectors("Keys");
        click(row(add.contentBinding.myRecycler, "Bo"));
        click(row(add.contentBinding.recommendRecycler, "Dee"));
        click(add.contentBinding.confirmButton);
        await(() -> top() instanceof AddProtectorSuccessFragment);
        // lastCode looked up by each user id shows that both people picked were sent a code.
        assertNotNull(backend.lastCode(boId));
        assertNotNull(backend.lastCode(deeId));
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        signUp("Eve");
        click(me().contentBinding.addProtectorView);
        BeProtectorFragment join = (BeProtectorFragment) top();
        join.contentBinding.etInput.setText("000000");
        click(join.contentBinding.btnNext);
        // The refusal shows the expired-code tip and leaves the join page on top.
        await(() -> tip().equals("This invitation code has expired."));
        assertEquals(join, top());
    }

    /** Picks the row whose text starts with name in the area-code picker. */
    static void pickAreaCode(String name) throws InterruptedException {
        Dialog dialog = shown(ChooseAreaCodeDialog.class);
        RecyclerView list = dialog.findViewById(R.id.rv_main);
        // The picker fills its list after it shows, so the item count is awaited first.
        await(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only bound rows have view holders, so each position is scrolled into view and the
            // looper idled before its holder is looked up; a null holder is skipped.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_item_title_normal);
            // Requiring the name followed by " +" keeps United Kingdom from matching a longer
            // country name that starts the same way; a row reads like "United Kingdom +44".
            if (text != null && text.getText().toString().startsWith(name + " +")) {
                click(holder.itemView);
                return;
            }
        }
        // Reached only when no position matched.
        throw new AssertionError("no " + name);
    }
}
