/*
 * Launches the template notification screen under Robolectric, clicks its floating action button
 * and checks that a Snackbar appears with the template's placeholder message.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.zentetro.neoautolite.ui.mynotification.MyNotificationActivity;

/** The template screen's floating button shows its Snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationTest {

    @Test
    public void floatingButtonShowsSnackbar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNotificationActivity.class);
        // setup() runs create, start and resume, so the layout is inflated and the button can take
        // a click.
        MyNotificationActivity activity = Robolectric.buildActivity(MyNotificationActivity.class, intent).setup().get();

        activity.findViewById(R.id.fab).performClick();

        // The Snackbar is added to the view tree after the click returns, so the test idles until
        // its text view exists before reading it.
        TestHost.idleUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Replace with your own action", text.getText().toString());
    }
}
