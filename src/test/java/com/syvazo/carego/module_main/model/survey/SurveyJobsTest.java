/*
 * Exercises the dashboard's survey flow under Robolectric against the surveys S1 and S2, which
 * setUp adds to the backend for a freshly logged-in account. Whether a survey is fetched depends
 * on a per-user launch counter in KvStorage under countKey(), and on CommonConstants.primaryFlag,
 * which setUp sets to 0 and tearDown restores to 1. Tests launch MainActivity, locate dialogs with
 * shown() and await(), answer them with answer() and click(), and then check what the backend
 * received through sent() and surveyDone(). The condition form of await() and idle() come from the
 * BackendTest base class.
 */
package com.syvazo.carego.module_main.model.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.fsk.secret.NativeHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSuggestBinding;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyDoneDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyImageDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyStepDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveySuccessDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveySuggestDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyTipDialog;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The survey from the dashboard: fetched on the counted launch, answered through its dialogs, and
 * what the user sends or declines reaching the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest extends BackendTest {
    /**
     * Two questions of type 1: the first offers Yes and No, the second only Sure. Its links and
     * coupon are empty. Both surveys are written with unquoted names and single quotes, which
     * Gson's lenient reading accepts.
     */
    static final String S1 = "{survey_id:'s1',app_link:'',comment_link:'',coupon:'',survey:["
            + "{type:1,key:'Easy to use?',options:[{icon:'',key:'Yes'},{icon:'',key:'No'}]},"
            + "{type:1,key:'Would you recommend it?',options:[{icon:'',key:'Sure'}]}]}";
    /**
     * A one-question survey whose app_link, comment_link and coupon are all set; the success
     * dialog shows the coupon, and the review button uses app_link.
     */
    static final String S2 = "{survey_id:'s2',app_link:'com.example.review',comment_link:'https://example.com/review',"
            + "coupon:'GIFT-42',survey:[{type:1,key:'Happy?',options:[{icon:'',key:'Yes'}]}]}";

    final Application app = RuntimeEnvironment.getApplication();
    String userId;
    /**
     * Stays null until launch() runs, which tearDown checks.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Clears messages left by an earlier test, so none are queued when the dashboard opens.
        AlarmMessageManager.getInstance().removeAll();
        // The value 0 puts the app outside the primary region, where launches are counted.
        CommonConstants.primaryFlag = 0;
        // A new user is offered the first survey it has neither answered nor closed: s1, then s2.
        backend.addSurvey(S1);
        backend.addSurvey(S2);
        String account = "sue" + System.nanoTime() + "@example.com";
        userId = backend.createAccount(account, "secret12", "Sue");
        new UserViewModel(app).login(2, account, "secret12");
        await(() -> userId.equals(UserManager.getInstance().getUserId()));
    }

    @After
    public void tearDown() {
        CommonConstants.primaryFlag = 1;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    String countKey() {
        // Each account's counter lives under its own key: a fixed prefix followed by
        // NativeHelper.b's result for userId. Reading it with a default of -1 shows an unset or
        // reset counter as -1.
        return "KEY_USER_COLD_LAUNCH_COUNT" + NativeHelper.b("YOUR_NATIVE_HELPER_KEY", userId);
    }

    DashBoardFragment launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // This assumes the dashboard is the first fragment registered after setup.
        return (DashBoardFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** What the app posts when it comes back from the background. */
    static void foreground() {
        EventBusUtils.post(new AppStateEvent(false));
        idle();
    }

    /** Waits out the one-second guards on clicks (by the wall clock), then clicks. */
    protected static void click(View v) throws InterruptedException {
        // Sleeping 1001 ms lets one second of wall-clock time pass since any earlier click, so the
        // click guard lets this one through.
        Thread.sleep(1001);
        // performClick returns true only when a click listener handled the tap.
        assertTrue(v.performClick());
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so the most recently shown dialog of the type that is
        // still showing is returned, or null if there is none.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return (D) dialogs.get(i);
            }
        }
        return null;
    }

    static <D extends Dialog> D await(Class<D> type) {
        await(() -> shown(type) != null);
        return shown(type);
    }

    /** Taps an option of a question, once the step list (one question a page) has scrolled to it. */
    static void answer(SurveyStepDialog step, int question, int option) throws InterruptedException {
        // Two seconds of looper time let the pager finish scrolling, so the holder for the
        // question is bound. The option is then the child at that index in the question's option
        // container.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = step.findViewById(R.id.rv_survey_step);
        click(((ViewGroup) list.findViewHolderForAdapterPosition(question).itemView
                .findViewById(R.id.ll_subject_container)).getChildAt(option));
    }

    static String title(Dialog step) {
        // The right-hand title shows progress, for example "2/2" on the second of two questions.
        return ((TextView) step.findViewById(R.id.tv_right)).getText().toString();
    }

    /**
     * Adds an image through the menu's item (0 camera, 1 album); the camera writes its photo, the
     * album hands back a picked file, as the page's result.
     */
    void addImage(RecyclerView images, int source, byte[] bytes) throws Exception {
        // The last adapter item is the add tile; with no images yet, the count is 1 and that tile
        // sits at position 0.
        click(images.findViewHolderForAdapterPosition(images.getAdapter().getItemCount() - 1).itemView);
        ListView menu = (ListView) ((ViewGroup) ((ViewGroup) await(ActionSheetDialog.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The menu row is picked by position: 0 opens the camera, 1 opens the album.
        menu.performItemClick(null, source, source);
        // The permission check runs off the main thread.
        ShadowActivity shadow = shadowOf(controller.get());
        // Because the permission check runs off the main thread, this waits for the request to be
        // started.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (source == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // For the camera, the bytes are written to the EXTRA_OUTPUT uri and the result intent
            // carries no data; for the album, a new file is written and its file uri is returned
            // as the result data.
            try (OutputStream out = app.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(bytes);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            File picked = new File(app.getFilesDir(), "picked" + System.nanoTime());
            Files.write(picked.toPath(), bytes);
            result.setData(Uri.fromFile(picked));
        }
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** The page dialog's bound views (its layout names them by binding only). */
    @SuppressWarnings("unchecked")
    static <B> B binding(BaseScaleFragmentDialog<?> dialog) throws ReflectiveOperationException {
        // The field is looked up on BaseScaleFragmentDialog itself, because getDeclaredField does
        // not search superclasses.
        Field field = BaseScaleFragmentDialog.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (B) field.get(dialog);
    }

    static byte[] read(String url) throws Exception {
        // This reads back an uploaded image from the URL the backend recorded, so its length shows
        // which bytes were sent.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    JsonObject sent(String key, String surveyId) {
        // This returns the first feedback record that holds the key for the given survey, and
        // fails the test if there is none.
        for (JsonObject f : backend.feedback()) {
            if (f.has(key) && surveyId.equals(f.get("survey_id").getAsString())) {
                return f;
            }
        }
        throw new AssertionError("no " + key + " for " + surveyId);
    }

    @Test
    public void surveyOnCountedLaunchIsAnsweredWithCommentAndImages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // At 29, the next counted launch is the 30th, which fetches the survey and resets the
        // counter to -1.
        KvStorage.putInt(countKey(), 29);
        launch();
        SurveyTipDialog tip = await(SurveyTipDialog.class);
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("Hi Sue,"));
        assertEquals(-1, KvStorage.getInt(countKey(), -1));
        click(tip.findViewById(R.id.btn_accept));

        SurveyStepDialog step = await(SurveyStepDialog.class);
        // Option 1 of the first question is No. Answering moves the page to the second question,
        // whose option 0 is Sure; answering that sends the choices and opens the suggestion page.
        answer(step, 0, 1);
        assertEquals("2/2", title(step));
        answer(step, 1, 0);
        SurveySuggestDialog suggest = await(SurveySuggestDialog.class);
        JsonObject choices = sent("choices", "s1").getAsJsonObject("choices");
        assertEquals("No", choices.get("Easy to use?").getAsString());
        assertEquals("Sure", choices.get("Would you recommend it?").getAsString());

        MainItemSurveyStepSuggestBinding form = binding(suggest);
        form.etSuggestion.setText("Louder ring");
        // The count reads characters typed over the limit: "Louder ring" is 11 characters out of
        // 1000.
        assertEquals("11/1000", form.inputCount.getText().toString());
        RecyclerView images = form.suggestImagesList;
        addImage(images, 1, new byte[]{1, 1});
        // The album image (2 bytes) and then the camera image (3 bytes) are added, so the list
        // holds two images plus the add tile, 3 items.
        addImage(images, 0, new byte[]{2, 2, 2});
        assertEquals(3, images.getAdapter().getItemCount());
        // The album image in the viewer, deleted there.
        click(images.findViewHolderForAdapterPosition(0).itemView);
        SurveyImageDialog viewer = await(SurveyImageDialog.class);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_survey_image_count)).getText().toString());
        click(viewer.findViewById(R.id.iv_survey_image_delete));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_survey_image_count)).getText().toString());
        click(viewer.findViewById(R.id.iv_survey_image_back));
        assertEquals(2, images.getAdapter().getItemCount());

        click(form.ivRight);
        await(SurveyDoneDialog.class);
        JsonObject comment = sent("comment", "s1");
        assertEquals("Louder ring", comment.get("comment").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
        // The single uploaded image is 3 bytes long, which identifies it as the camera photo.
        assertEquals(3, read(comment.getAsJsonArray("images").get(0).getAsString()).length);
    }

    @Test
    public void storeReviewShowsTheCouponThenThanks() throws Exception {
        DashBoardFragment dashboard = launch();
        // The market link built from S2's app_link is registered as resolvable, so the review tap
        // has an activity to start.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.review"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);

        // The step dialog is built directly from S2 with a callback that does nothing, which skips
        // the launch count and the tip.
        new SurveyStepDialog(dashboard, new Gson().fromJson(S2, GetSurveyResponse.class), result -> { }).show();
        answer(await(SurveyStepDialog.class), 0, 0);
        SurveySuccessDialog success = await(SurveySuccessDialog.class);
        assertEquals("Yes", sent("choices", "s2").getAsJsonObject("choices").get("Happy?").getAsString());
        // S2 has a coupon, so the gift hint is shown along with the coupon code.
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_survey_gift_hint).getVisibility());
        assertEquals("GIFT-42", ((TextView) success.findViewById(R.id.tv_survey_gift_code)).getText().toString());
        click(success.findViewById(R.id.ll_survey_write_comment));
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
        await(SurveyDoneDialog.class);
    }

    /** Back returns to the last question; closing on the first, or skipping the tip, ends the survey. */
    @Test
    public void closingOrSkippingEndsTheSurveyOnTheBackend() throws Exception {
        KvStorage.putInt(countKey(), 29);
        DashBoardFragment dashboard = launch();
        click(await(SurveyTipDialog.class).findViewById(R.id.btn_accept));
        SurveyStepDialog step = await(SurveyStepDialog.class);
        // Answering the first question moves the page to 2/2. Back returns to 1/2, and back on the
        // first question closes the dialog, which the backend records as s1 being done.
        answer(step, 0, 0);
        assertEquals("2/2", title(step));
        click(step.findViewById(R.id.iv_left));
        assertEquals("1/2", title(step));
        click(step.findViewById(R.id.iv_left));
        assertFalse(step.isShowing());
        await(() -> backend.surveyDone(userId, "s1"));

        // The next counted launch offers s2; skipped.
        KvStorage.putInt(countKey(), 29);
        // With s1 done, setting the counter to 29 again makes this check fetch s2;
        // setTargetFragment returns the manager, which allows the chained call.
        SurveyManager.getInstance().setTargetFragment(dashboard).checkIfNeedRequestGetSurvey();
        click(await(SurveyTipDialog.class).findViewById(R.id.tv_skip));
        await(() -> backend.surveyDone(userId, "s2"));
        // With none left, the fetch shows nothing and counting starts again.
        KvStorage.putInt(countKey(), 29);
        SurveyManager.getInstance().setTargetFragment(dashboard).checkIfNeedRequestGetSurvey();
        // With no survey left, the fetch still resets the counter to -1 and shows no tip.
        await(() -> KvStorage.getInt(countKey(), -1) == -1);
        assertEquals(null, shown(SurveyTipDialog.class));
    }

    /**
     * Outside the primary region each launch and each return from the background counts; the 30th
     * fetches the survey and starts counting again. The primary region neither counts nor fetches.
     */
    @Test
    public void thirtiethCountedLaunchFetchesTheSurvey() {
        // In the primary region, a launch leaves the counter unset (-1).
        CommonConstants.primaryFlag = 1;
        launch();
        assertEquals(-1, KvStorage.getInt(countKey(), -1));
        CommonConstants.primaryFlag = 0;
        // Once outside the region, a return from the background counts 1; from 28, the next return
        // counts 29 and shows nothing, and the one after that is the 30th, which shows the tip and
        // resets the counter to -1.
        foreground();
        assertEquals(1, KvStorage.getInt(countKey(), -1));
        KvStorage.putInt(countKey(), 28);
        foreground();
        assertEquals(29, KvStorage.getInt(countKey(), -1));
        assertEquals(null, shown(SurveyTipDialog.class));
        foreground();
        await(SurveyTipDialog.class);
        assertEquals(-1, KvStorage.getInt(countKey(), -1));
    }
}
