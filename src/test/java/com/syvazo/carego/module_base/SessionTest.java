/*
 * Saves a parsed login response through the UserManager singleton, reads the session back both
 * from the stored preferences and through its getters, then logs out. One device is checked with
 * isMyDevice before and after logout, which shows that its answer follows the current session. A
 * second case parses a response that carries only uid and phone.
 */
package com.syvazo.carego.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.Owner;
import com.syvazo.carego.module_base.module.user.LoginResponse;
import com.syvazo.carego.module_base.module.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in session as UserManager keeps it in KvStorage (SharedPreferences).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static LoginResponse login(String json) {
        // Gson maps the JSON names onto LoginResponse, so each test can write a server reply as
        // plain text.
        return new Gson().fromJson(json, LoginResponse.class);
    }

    @Test
    public void loginIsKeptInStorageUntilLogout() {
        // UserManager is a process-wide singleton: what one test saves stays for the next until it
        // is replaced or logged out.
        UserManager users = UserManager.getInstance();
        users.saveLoginResponse(login("{\"user_id\":\"u1\",\"token\":\"t1\",\"refreshtoken\":\"r1\",\"email\":\"a@b.co\"}"));
        users.setLoggedIn(true);

        // A fresh read of the stored preferences, as after a restart.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("kv_storage", 0).getString("user_info", null);
        // The token is found in the JSON kept under the "user_info" key of the "kv_storage"
        // preferences file.
        assertTrue(stored.contains("\"token\":\"t1\""));
        assertTrue(users.isLoggedIn());
        assertEquals("u1", users.getUserId());
        assertEquals("r1", users.getRefreshToken());
        // No name yet: the e-mail stands for it.
        assertEquals("a@b.co", users.getDisplayName());
        // Once a name is set, it takes precedence over the e-mail.
        users.updateName("Ann");
        assertEquals("Ann", users.getDisplayName());

        Owner me = Owner.builder().withUserId("u1").build();
        DeviceInfo2 mine = DeviceInfo2.builder().withDeviceId("d").withOwner(me).build();
        // The owner's id matches the signed-in user's id, "u1".
        assertTrue(mine.isMyDevice());

        users.logout();
        assertFalse(users.isLoggedIn());
        assertNull(users.getToken());
        // The same device object, unchanged, no longer counts as mine once nobody is signed in.
        assertFalse(mine.isMyDevice());
    }

    @Test
    public void uidStandsInWhenUserIdMissing() {
        // With no user_id and no email, uid fills the id and the phone fills the display name.
        UserManager.getInstance().saveLoginResponse(login("{\"uid\":\"x9\",\"phone\":\"555\"}"));
        assertEquals("x9", UserManager.getInstance().getUserId());
        assertEquals("555", UserManager.getInstance().getDisplayName());
    }
}
