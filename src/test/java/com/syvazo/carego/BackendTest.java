package com.syvazo.carego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.stubs.server.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Base of tests that reach the backend stand-in. Before the first test of a sandbox it starts one
 * Backend on the port of backend.url ({@link BackendPort}); tests seed it through {@link #backend}.
 * {@link #await} runs the paused main looper, where OkGo and Qiniu deliver their callbacks, until a
 * condition holds.
 */
public abstract class BackendTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = Backend.start(BackendPort.port());
        }
    }

    /**
     * The dashboard's one-second load guard is kept process-wide, by a clock that each test
     * restarts: each test starts as a fresh process.
     */
    @Before
    public void forgetDashboardLoad() {
        DashBoardViewModel.setLastUpdateTime(0);
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which would outlive this test's
     * app folders.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Fails when done does not hold within 10 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /** A click, past the windows in which the app drops a repeated click on the same view. */
    protected static void click(View v) throws InterruptedException {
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
    protected static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return (D) dialogs.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Picks a picture from the album, the second item of the action sheet shown, then answers the
     * crop: a 200x200 picture where the crop puts it, the one file in the app's file folder.
     */
    protected static void pickFromAlbum(Activity activity) throws IOException {
        ListView sheet = (ListView) ((ViewGroup) ((ViewGroup) shown(ActionSheetDialog.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        sheet.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File[] output = new File(AppConfigManager.getInstance().getFileDir()).listFiles();
        assertEquals(1, output.length);
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", output[0]);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();
    }

    /** The text of the last shown tip, "" while none shows. */
    protected static String tip() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView content = dialogs.get(i).findViewById(com.syvazo.carego.R.id.tv_content);
            if (content != null && dialogs.get(i).isShowing()) {
                return content.getText().toString();
            }
        }
        return "";
    }
}
