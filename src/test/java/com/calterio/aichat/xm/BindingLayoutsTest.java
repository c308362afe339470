/*
 * Walks the class-path directories under the root package the test scans, loads each binding class
 * found there and calls its static inflate under the app theme, so the real layout goes through
 * the generated bind step. A failure thrown inside inflate is collected and does not stop the run,
 * so one pass reports every broken binding; only directory roots are walked, so bindings packed in
 * jars are not seen.
 */
package com.calterio.aichat.xm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every view binding class that is in the build (found on the class path under
 * com/calterio, in a databinding package) through its own inflate(), so bind() looks up each view
 * by id and casts it to its type: a layout that lacks a view, or holds it as another type, fails.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapped in AppTheme so theme attributes the layouts refer to resolve as they do in the
        // app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A TreeSet drops a name found under two roots and keeps the order alphabetical, so the
        // failure list comes out the same on every run.
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = getClass().getClassLoader().getResources("com/calterio");
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // A jar: root gives no names; only file: roots are walked.
            if ("file".equals(url.getProtocol())) {
                File dir = new File(url.toURI());
                collect(dir, "com.calterio", names);
            }
        }
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : names) {
            Class<?> cls = Class.forName(name);
            // A class whose name ends in Binding but that does not implement ViewBinding is
            // skipped and counted nowhere.
            if (!ViewBinding.class.isAssignableFrom(cls)) {
                continue;
            }
            // A fresh parent for each binding, since a merge layout adds its views to the parent.
            ViewGroup parent = new FrameLayout(context);
            try {
                ViewBinding binding;
                try {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // a <merge> layout: inflated into the parent, which becomes the root
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                }
                assertNotNull(name, binding.getRoot());
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(cls.getSimpleName() + ": " + e.getCause());
            }
        }
        // Keeps the test from passing with nothing checked, as when every class sits in a jar.
        assertTrue("no binding class on the class path", bound + failures.size() > 0);
        assertTrue(failures.size() + " of " + (bound + failures.size()) + " bindings fail:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    private static void collect(File dir, String pkg, TreeSet<String> names) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable directory, which is then skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName();
            if (f.isDirectory()) {
                // The dotted package is built from directory names: a subdirectory
                // feed/databinding under the root gives pkg + ".feed.databinding".
                collect(f, pkg + "." + n, names);
            } else if (pkg.endsWith(".databinding") && n.endsWith("Binding.class")) {
                // Strips ".class", so FeedItemBinding.class in pkg gives pkg + ".FeedItemBinding"
                // for Class.forName.
                names.add(pkg + "." + n.substring(0, n.length() - ".class".length()));
            }
        }
    }
}
