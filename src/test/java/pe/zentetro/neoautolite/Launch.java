/*
 * Launches the app through its manifest launcher entry, as a device launcher would, and prints the
 * texts each reached screen shows. After the splash starts its next activity, that activity is
 * built from the recorded intent. It is printed once its tvAnnouncementFound view has text.
 */
package pe.zentetro.neoautolite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does: the manifest's application, then its launcher activity, against the
 * backend stand-in; prints what each screen it reaches shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TestHost.backend();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The launcher intent is limited to the app's package, so only its own entry resolves.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity; when there are several, the
        // first is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash =
                Robolectric.buildActivity(launcherClass, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup();
        print(splash.get());
        // Polls until the splash has started another activity.
        TestHost.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The next screen's class comes from the intent's component, which must therefore be set.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The next screen must contain tvAnnouncementFound; printing waits until that view has
        // text.
        TestHost.idleUntil(() -> ((TextView) screen.findViewById(R.id.tvAnnouncementFound)).length() > 0);
        print(screen);
    }

    private static void print(Activity activity) {
        TestHost.idleUntil(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Only non-empty TextViews are printed, two spaces in, one per line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Each parent prints before its children, which are visited in order, giving depth-first
        // document order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
