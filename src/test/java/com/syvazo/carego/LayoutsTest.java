/*
 * Checks that every layout file marked with its data-binding root tag inflates through
 * DataBindingUtil inside a themed AppCompat activity, and that each public non-static View field
 * of the resulting binding is filled. Problems are collected across all layouts and reported
 * together, and the count of layouts bound must exceed 90.
 */
package com.syvazo.carego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every data-binding layout inflates through the app's mappers, with each bound view found. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingLayoutInflatesWithItsViews() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so onCreate runs with it, since AppCompat widgets in the
        // layouts need an AppCompat theme to inflate.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A parent supplies layout params for the root while attachToParent is false, so nothing
        // accumulates in it across layouts.
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // Only files whose text contains the tag "layout/<name>_0" are checked; every other
            // layout is skipped.
            if (!new String(Files.readAllBytes(file.toPath())).contains("android:tag=\"layout/" + name + "_0\"")) {
                continue;
            }
            // The R.layout field is looked up by file name; a file without a matching field throws
            // NoSuchFieldException and fails the whole test.
            Field f = R.layout.class.getField(name);
            int id = f.getInt(null);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                assertNotNull(f.getName(), binding);
                // getFields returns public fields including inherited ones; each null View field
                // is reported as layout.field.
                for (Field v : binding.getClass().getFields()) {
                    if (!Modifier.isStatic(v.getModifiers()) && View.class.isAssignableFrom(v.getType())
                            && v.get(binding) == null) {
                        failures.add(f.getName() + "." + v.getName());
                    }
                }
                bound++;
            } catch (RuntimeException | AssertionError e) {
                Throwable cause = e;
                // Unwrapped to the innermost cause so the report shows the underlying inflation
                // error, and the loop goes on to the remaining layouts.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(f.getName() + ": " + cause);
            }
        }
        // Comparing with an empty list makes a failure print every collected problem at once.
        assertEquals(new ArrayList<String>(), failures);
        // Guards against a scan that found few or no layouts, for example when run from another
        // working directory, which would make the first assertion pass vacuously.
        assertEquals(true, bound > 90);
    }
}
