/*
 * Launches the app the way the system launcher would and prints what appears, and also serves as
 * the launch helper for the other tests. launch asks the package manager for the launch intent,
 * loads that class by name and runs it through setup, so the manifest decides which activity
 * starts. screen walks a view tree depth first and collects the text of every TextView. The start
 * test prints the application class, the activity, its screen and the text of any dialog that is
 * showing.
 */
package adutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host (sh build.sh -Dtest=Start): the launcher activity from the manifest,
 * under App, and what its screen shows. Tests launch the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @SuppressWarnings("unchecked")
    static ActivityController<SplashActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup carries the activity through create, start and resume, so callers receive a
        // resumed activity.
        return Robolectric.buildActivity((Class<SplashActivity>) launcher, intent).setup();
    }

    /** The texts that a window shows, a line each. */
    static String screen(View view) {
        // A TextView's own text comes before its children's. For example, a layout holding
        // TextViews "a" and "b" gives "a\nb\n".
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        // Only ViewGroups are descended into, and children are visited in index order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += screen(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println(activity.getApplication().getClass().getName() + " started "
                + activity.getClass().getName());
        System.out.print(screen(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was shown, and a dismissed dialog stays the
        // latest, so both checks are needed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog " + dialog.getClass().getName());
            System.out.print(screen(dialog.getWindow().getDecorView()));
        }
    }
}
