/*
 * Drives the app from its launcher intent under Robolectric with native graphics, doing the
 * system's part in activity starts. launch builds and resumes each activity, step advances the
 * main looper by 100 ms and then starts or tears down the activities the app asked for, and the
 * started list serves as the back stack whose last entry is on screen. start polls screen() after
 * every step. A name unchanged for one second is written out by shoot and answered by act, and one
 * unchanged for eight seconds ends the run. With start.session set, a logged-in session with its
 * permissions and stored flags is prepared before launch.
 */
package com.syvazo.carego;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_main.model.splash.ShowFeatureActivity;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.common.util.KvStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The start command (README: mvn -B -q test -Pstart), not a test: plays the host's part under
 * Robolectric. The backend stand-in runs (BackendTest), Robolectric creates App from the manifest,
 * SplashActivity is launched and the main looper runs, each activity the app starts is started
 * the way Android would, until the screen settles. Each screen on the way is written to
 * target/start/NN-name.png and .txt (its visible texts), the last also as screen.png/screen.txt.
 * It answers as the user where the screen asks: storage allowed, agreements ticked and accepted,
 * intro pages swiped and its last button tapped, a location page's button tapped and location
 * allowed. With -Dstart.session=true it starts as a phone
 * on which an account made through the backend has logged in before (intro seen, agreements,
 * location and battery exemption given).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher extends BackendTest {

    /**
     * Output directory, taken from the start.out system property and falling back to target/start
     * relative to the working directory.
     */
    private final File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Controllers in launch order; the last is the activity on screen, and finishing ones are
     * removed in step, so the list acts as the back stack.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws IOException {
        // Old files are deleted because Files.copy at the end is called without REPLACE_EXISTING
        // and would throw if screen.png or screen.txt were left from an earlier run.
        out.mkdirs();
        for (File f : out.listFiles()) {
            f.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted before anything launches, so the app never gets a storage request to
        // answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // absent or any other value starts a fresh phone.
        if (Boolean.getBoolean("start.session")) {
            backend.createAccount("ann@example.com", "secret12", "Ann");
            new UserViewModel(app).login(2, "ann@example.com", "secret12");
            await(() -> UserManager.getInstance().isLoggedIn());
            // These stored flags are written before the splash is launched, so they are already in
            // place when it first reads them.
            KvStorage.putBoolean("KEY_NEED_SHOW_NEW_FEATURE_PAGE", false);
            KvStorage.putBoolean("KEY_USER_PRIVARY_ACCEPT", true);
            KvStorage.putBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", true);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((PowerManager) app.getSystemService(Application.POWER_SERVICE))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        }
        // A MAIN/LAUNCHER intent with an explicit class, as a home screen tap would send; the
        // explicit component is what launch resolves the class from.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));

        String last = "", name = null;
        int shots = 0;
        long since = 0;
        boolean shot = false;
        // Simulated time: each pass is one 100 ms step, so at most 1200 steps (120 s of looper
        // time). If nothing settles by then, the loop simply ends.
        for (long t = 0; t < 120_000; t += 100) {
            step();
            String screen = screen();
            // Any change in the screen name (activity, fragment, page or dialog) restarts the
            // settle clock and allows a new shot.
            if (!screen.equals(last)) {
                last = screen;
                since = t;
                shot = false;
            } else if (!shot && t - since >= 1000) {
                // Shot number, two digits, then the screen name with each run of non-alphanumerics
                // turned into one dash; "MainActivity DashBoardFragment" as the third shot gives
                // 03-MainActivity-DashBoardFragment.
                name = String.format("%02d-%s", ++shots, screen.replaceAll("[^A-Za-z0-9]+", "-"));
                shoot(name);
                shot = true;
                act();
            } else if (t - since >= 8000) {
                break;
            }
        }
        // The last screen that was shot, not necessarily the last name seen, becomes screen.png
        // and screen.txt.
        for (String ext : new String[]{".png", ".txt"}) {
            Files.copy(new File(out, name + ext).toPath(), new File(out, "screen" + ext).toPath());
        }
        System.out.println("[start] settled on " + last + "; screens in " + out.getAbsolutePath());
    }

    private void launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The class comes from the intent's explicit component; step only passes intents that
            // have one, and start sets one with setClass.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> top = top();
        // The covered activity is paused and stopped as Android would; a finishing one is skipped
        // because step will destroy it.
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        // setup() takes the new activity through create, start, post-create, resume and making it
        // visible, and it becomes the top.
        started.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** 100 ms of the main looper's clock; follows the activities the app starts and finishes. */
    private void step() {
        // idleFor advances the looper's virtual clock and runs every task due within those 100 ms,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A short real sleep lets threads off the main looper, such as network callbacks, make
        // progress, since idleFor moves only the looper's clock.
        sleep(5);
        Intent next;
        // Drains every activity start queued during this step; starts outside the app's own
        // package, such as system settings pages, are dropped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(next);
            }
        }
        // Iterates over a copy because finished controllers are removed from started inside the
        // loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                started.remove(c);
                c.pause().stop().destroy();
                ActivityController<? extends Activity> top = top();
                // The activity that becomes top again was paused and stopped when it was covered,
                // so it is brought back with restart and resume.
                if (top != null && c != top && !top.get().isDestroyed()) {
                    top.restart().resume();
                }
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        // Null when nothing has been launched; callers other than launch and step assume at least
        // one activity.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Names what shows: the activity, its top page, an intro page and the dialogs on top. */
    private String screen() {
        Activity a = top().get();
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName());
        // For a fragmentation activity the top fragment is added, so switching pages inside one
        // activity counts as a new screen.
        if (a instanceof SupportActivity && ((SupportActivity) a).getTopFragment() != null) {
            s.append(' ').append(((SupportActivity) a).getTopFragment().getClass().getSimpleName());
        }
        ViewPager pager = a.findViewById(R.id.vp);
        if (pager != null) {
            // Pages are counted from 1; because each swipe changes the name, every intro page
            // settles and gets its own shot.
            s.append(" page ").append(pager.getCurrentItem() + 1);
        }
        for (Dialog d : dialogs()) {
            s.append(' ').append(d.getClass().getSimpleName());
        }
        return s.toString();
    }

    private static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        // getShownDialogs keeps dialogs that have since been dismissed, so only those still
        // showing are kept, in the order they were shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                showing.add(d);
            }
        }
        return showing;
    }

    /** What the user does where the screen asks: accept an agreement, swipe the intro, tap its button. */
    private void act() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            // The last dialog shown is taken as the one on top; one without the accept checkbox is
            // left untouched, and the run then ends eight seconds later.
            Dialog d = dialogs.get(dialogs.size() - 1);
            CheckBox accept = d.findViewById(R.id.cb_accept);
            if (accept != null) {
                accept.setChecked(true);
                d.findViewById(R.id.btn_accept).performClick();
            }
            return;
        }
        Activity a = top().get();
        View ask = a.findViewById(R.id.action_button);
        if (ask != null && ask.isShown()) {
            // A permission page: the user taps it and allows location in the system's dialog.
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            // Location is granted before the tap, so whatever check follows the tap already finds
            // it allowed.
            ask.performClick();
        } else if (a instanceof ShowFeatureActivity) {
            ViewPager pager = a.findViewById(R.id.vp);
            // One page per act; the page change alters the screen name, so the next act a second
            // later swipes again until the last page.
            if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                for (View v : views(pager)) {
                    // getGlobalVisibleRect is false for views wholly off screen, so buttons on
                    // pages kept off screen by the pager are not tapped.
                    if (v instanceof Button && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                        v.performClick();
                    }
                }
            }
        }
    }

    /** Writes the screen with its dialogs as NAME.png and its visible texts as NAME.txt. */
    private void shoot(String name) throws IOException {
        View decor = top().get().getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size, so the image matches the activity window
        // as measured under the configured w360dp-h640dp screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        StringBuilder texts = new StringBuilder();
        texts(decor, texts);
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView();
            // Each dialog first dims everything drawn so far with half-transparent black, so
            // stacked dialogs dim those beneath them.
            canvas.drawColor(0x80000000);
            int gravity = d.getWindow().getAttributes().gravity;
            canvas.save();
            // Centered horizontally; vertically at the bottom for bottom gravity, else centered.
            // For example, a 600x400 dialog over a 720x1280 decor is drawn at (60, 440), or at
            // (60, 880) with bottom gravity.
            canvas.translate((decor.getWidth() - v.getWidth()) / 2f,
                    (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? decor.getHeight() - v.getHeight() : (decor.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
            texts.append("-- ").append(d.getClass().getSimpleName()).append('\n');
            texts(v, texts);
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The text file lists the activity's texts first, then each dialog's after a "--
        // DialogName" line, in the same order the dialogs were drawn.
        Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] " + name);
    }

    private static void texts(View root, StringBuilder texts) {
        for (View v : views(root)) {
            // Buttons and edit fields are TextView subclasses, so their labels and contents are
            // listed too; views hidden or scrolled fully off screen are skipped.
            if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                CharSequence text = ((TextView) v).getText();
                // An empty field is shown by its hint in brackets; if it has no hint either, it is
                // left out.
                if (text.length() == 0 && ((TextView) v).getHint() != null) {
                    text = "[" + ((TextView) v).getHint() + "]";
                }
                if (text.length() > 0) {
                    texts.append(text).append('\n');
                }
            }
        }
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Breadth-first: the list grows while it is scanned, so children of each group are
        // appended after all views found before them, root first.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    all.add(g.getChildAt(j));
                }
            }
        }
        return all;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }
}
