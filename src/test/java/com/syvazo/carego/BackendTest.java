package com.syvazo.carego;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.stubs.server.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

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
