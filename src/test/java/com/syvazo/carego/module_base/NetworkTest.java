/*
 * Tests the app's network layer against the backend from BackendTest through the public calls of
 * UserViewModel, UserManager and the language loader. Each request's LiveData is read with done,
 * which waits until the Resource is no longer loading. Listener counts EventBus posts for the
 * session and language cases. The last test serves a deliberately cut-short HTTP response from a
 * local socket.
 */
package com.syvazo.carego.module_base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.local.LanguageEvent;
import com.syvazo.carego.module_base.local.LanguageLoader;
import com.syvazo.carego.module_base.local.LanguageManager;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.LoginResponse;
import com.syvazo.carego.module_base.module.user.SetAccountPwdResponse;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.network.model.TokenInvalidEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's network layer (UserViewModel, UserApi, callbacks, FileUploader, LanguageLoader)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends BackendTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own view model and
     * LiveData results do not carry over.
     */
    private final UserViewModel users = new UserViewModel(RuntimeEnvironment.getApplication());

    /**
     * EventBus calls subscriber methods by reflection and requires them to be public, hence the
     * public class and methods.
     */
    public static class Listener {
        final List<TokenInvalidEvent> events = new ArrayList<>();

        @Subscribe
        public void on(TokenInvalidEvent event) {
            events.add(event);
        }

        int loaded;

        @Subscribe
        public void on(LanguageEvent event) {
            loaded++;
        }
    }

    private static <T> Resource<T> done(LiveData<Resource<T>> result) {
        // Returns the first value that is present and not loading, whether it succeeded or failed.
        await(() -> result.getValue() != null && !result.getValue().isLoading());
        return result.getValue();
    }

    @Test
    public void signUpWithSentCodeThenLogIn() {
        String account = "ann@example.com";
        users.sendCode(2, account);
        assertTrue(done(users.getSendCodeResult()).isSuccess());
        // The code the backend recorded for this account is passed back, as a user would type it
        // from the message.
        users.setAccountPassword(2, account, backend.lastCode(account), "secret12");
        SetAccountPwdResponse signedUp = done(users.getSetPwdResult()).getData();
        assertEquals(signedUp.getToken(), UserManager.getInstance().getToken());
        assertTrue(UserManager.getInstance().isLoggedIn());

        users.login(2, account, "wrong");
        Resource<LoginResponse> refused = done(users.getLoginResult());
        // The backend's refusal keeps its code and message in the Resource instead of throwing.
        assertEquals(-33, refused.getCode());
        assertEquals("Wrong password.", refused.getMessage());

        users.login(2, account, "secret12");
        LoginResponse in = done(users.getLoginResult()).getData();
        assertEquals(in.getToken(), UserManager.getInstance().getToken());
        // Each login gets a new token, different from the one returned at sign-up.
        assertNotEquals(signedUp.getToken(), in.getToken());
    }

    /** -16 posts TokenInvalidEvent; -11 for an unknown account in the forgotten-password flow goes to its screen. */
    @Test
    public void rejectedSessionPostsTokenInvalid() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            users.checkCode(2, "nobody@example.com");
            // -11 comes back as a plain failed result and posts no TokenInvalidEvent.
            assertEquals(-11, done(users.getCheckResult()).getCode());
            assertTrue(listener.events.isEmpty());

            // The stored token is one the backend rejects, so fetchUserState gets the refusal that
            // posts the event.
            UserManager.getInstance().saveLoginResponse(new Gson().fromJson("{\"user_id\":\"u0\",\"token\":\"stale\"}", LoginResponse.class));
            users.fetchUserState();
            await(() -> !listener.events.isEmpty());
            assertTrue(listener.events.get(0).isInvalid());
            assertNull(users.getUserStateResult().getValue());
        } finally {
            // Unregistered in finally so the listener never stays on the shared default bus for
            // later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void avatarIsUploadedAndStored() throws Exception {
        backend.createAccount("bo@example.com", "secret12", "Bo");
        users.login(2, "bo@example.com", "secret12");
        // Upload requires a logged-in session, so the login must succeed first.
        assertTrue(done(users.getLoginResult()).isSuccess());
        File file = File.createTempFile("avatar", ".png");
        byte[] image = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), image);

        users.updateAvatar("Bo", file);
        assertTrue(done(users.getModifyResult()).isSuccess());
        String avatar = UserManager.getInstance().getAvatar();
        // The account name is passed as the assertion message, so a failure shows the stored
        // avatar URL.
        assertTrue(avatar, avatar.startsWith(ApiUrls.BASE_URL + "files/"));
        // Fetched with a separate OkHttp client, so the check covers what the backend serves at
        // that URL and not just what the app stored.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertArrayEquals(image, served);
    }

    @Test
    public void languagePackIsLoadedAndTranslates() {
        Locale before = Locale.getDefault();
        backend.putLanguage("de", Map.of("Hello", "Hallo"));
        // Locale.GERMAN has language code "de", matching the pack put on the backend; the static
        // default is restored in finally so later tests see the original locale.
        Locale.setDefault(Locale.GERMAN);
        try {
            // as App.onCreate starts it
            LanguageManager.setBaseUrl(ApiUrls.LANGUAGES);
            LanguageLoader.initLanguages(RuntimeEnvironment.getApplication());
            await(() -> "Hallo".equals(Translator.translate("Hello")));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A download that breaks off mid-body ends the loading too, so the splash can go on. */
    @Test
    public void languagePackBrokenOffStillEndsTheLoading() throws Exception {
        // Port 0 picks any free port, with a backlog of one connection, bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The header promises 100 body bytes, but only 9 are sent before
                    // try-with-resources closes the socket, so the download breaks off mid-body.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"Hello\":".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            // after the App's own loading
            await(LanguageLoader::hasLoadedLanguages);
            Listener listener = new Listener();
            EventBus.getDefault().register(listener);
            LanguageManager.setBaseUrl("http://127.0.0.1:" + server.getLocalPort() + "/");
            LanguageLoader.initLanguages(RuntimeEnvironment.getApplication());
            // A LanguageEvent must still be posted even though the download failed.
            await(() -> listener.loaded > 0);
            EventBus.getDefault().unregister(listener);
        }
    }
}
