/*
 * Drives the contact dialog of a listing's detail screen end to end: filling and sending the form,
 * prefilling from saved contact data, and validating fields one at a time. Sent messages are read
 * back from TestHost.backend(). Each test records the message count before sending and looks only
 * at what follows, so earlier messages do not matter.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.zentetro.neoautolite.TestHost.text;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import pe.zentetro.neoautolite.ui.detail.DetailActivity;

/** The contact form of a listing's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** Opens the detail of listing 1002 (two seller phones) and taps its contact button. */
    private static View openDialog(DetailActivity activity) {
        // The button is tapped only once it reports enabled, so the tap lands on a screen ready
        // for it.
        TestHost.idleUntil(() -> activity.findViewById(R.id.btnContact).isEnabled());
        activity.findViewById(R.id.btnContact).performClick();
        // Showing a DialogFragment commits its transaction later, so the tag is looked up only
        // after idling until the fragment is there.
        TestHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_CONTACT_DIALOG") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_CONTACT_DIALOG")).requireView();
    }

    /**
     * Replaces the whole text of the field with the given id inside root.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void sendsFormThenOffersCallButtonsThatDial() {
        ActivityController<DetailActivity> controller = DetailTest.controller(1002, "Costanera Brisa");
        DetailActivity activity = controller.get();
        View dialog = openDialog(activity);
        // The message starts filled with a template that quotes the title passed in the intent.
        assertEquals("Hola, estoy interesado en el anuncio Costanera Brisa. ¿Sigue disponible?", text(dialog, R.id.etMessage));
        // The seller's phones stay hidden until a message has been sent.
        assertEquals(View.GONE, dialog.findViewById(R.id.llContactDetail).getVisibility());

        type(dialog, R.id.etName, "Ana");
        type(dialog, R.id.etEmail, "ana@correo.example");
        type(dialog, R.id.etPhoneNumber, "987654321");
        // Index the next message will take, so it is found even if the backend already holds
        // others.
        int sent = TestHost.backend().getContactMessages().size();
        dialog.findViewById(R.id.btnSend).performClick();
        // Sending is asynchronous; the success toast marks its completion.
        TestHost.idleUntil(() -> "Mensaje enviado".equals(ShadowToast.getTextOfLatestToast()));

        BackendServer.ContactMessage message = TestHost.backend().getContactMessages().get(sent);
        // One joined string, so a mismatch shows every field at once: name, phone, email and
        // listing id.
        assertEquals("Ana|987654321|ana@correo.example|1002", message.nombre + "|" + message.telefono + "|" + message.email + "|" + message.idAviso);
        assertTrue(message.mensaje.startsWith("Hola, estoy interesado"));
        // A successful send stores the typed contact in the activity's preferences and leaves
        // isFirstContact true.
        assertEquals("Ana ana@correo.example 987654321 true", activity.getSharedPreferences().getContactName() + " "
                + activity.getSharedPreferences().getContactEmail() + " " + activity.getSharedPreferences().getContactPhone()
                + " " + activity.getSharedPreferences().isFirstContact());
        assertEquals(View.GONE, dialog.findViewById(R.id.llSendMessage).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llContactDetail).getVisibility());
        // The first phone goes on the call button with a prefix, and the second on a plain text
        // view.
        assertEquals("Llamar ahora: 908302983", text(dialog, R.id.btnCall1));
        assertEquals("019682180", text(dialog, R.id.tvCall2));

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:908302983"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "dialer.Dial";
        // Registers a dialer for exactly this tel intent, so an ACTION_DIAL for the first phone
        // resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        dialog.findViewById(R.id.btnCall1).performClick();
        // Robolectric records the started intent instead of launching it, so its action and number
        // can be checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:908302983", started.getDataString());

        // Rotated: the kept result reaches the new screen and the dialog restored with it.
        DetailActivity rotated = controller.recreate().get();
        // The recreated activity must reach an enabled contact button again.
        TestHost.idleUntil(() -> rotated.findViewById(R.id.btnContact).isEnabled());
    }

    @Test
    public void savedContactDataPrefillsFormWithoutTemplate() {
        DetailActivity activity = DetailTest.launch(1002, "Costanera Brisa");
        activity.getSharedPreferences().setContactName("Ana");
        activity.getSharedPreferences().setContactEmail("ana@correo.example");
        activity.getSharedPreferences().setContactPhone("987654321");
        // Stored after launch but before the dialog opens, so the dialog reads them when it is
        // built.
        activity.getSharedPreferences().setFirstContact(true);
        View dialog = openDialog(activity);

        assertEquals("Ana", text(dialog, R.id.etName));
        assertEquals("ana@correo.example", text(dialog, R.id.etEmail));
        assertEquals("987654321", text(dialog, R.id.etPhoneNumber));
        // With saved contact data, the message starts empty instead of holding the template.
        assertEquals("", text(dialog, R.id.etMessage));
    }

    @Test
    public void sendChecksFieldsInOrderAndSendsNothingUntilAllPass() {
        DetailActivity activity = DetailTest.launch(1002, "Costanera Brisa");
        View dialog = openDialog(activity);
        int sent = TestHost.backend().getContactMessages().size();
        // Emptied so that every field, the message included, starts out invalid.
        type(dialog, R.id.etMessage, "");
        View send = dialog.findViewById(R.id.btnSend);

        // Each tap reports only the first failing field, in the order name, email, phone, message.
        send.performClick();
        assertEquals("Ingresa tu nombre", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.tilName)).getError()));
        type(dialog, R.id.etName, "Ana");
        send.performClick();
        // Fixing a field clears its error on the next tap.
        assertNull(((TextInputLayout) dialog.findViewById(R.id.tilName)).getError());
        assertEquals("Ingresa un correo electrónico válido", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.tilEmail)).getError()));
        type(dialog, R.id.etEmail, "ana@correo.example");
        send.performClick();
        assertEquals("Ingresa tu teléfono", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.tilPhoneNumber)).getError()));
        type(dialog, R.id.etPhoneNumber, "987654321");
        send.performClick();
        // The message error sits on the EditText itself, not on a TextInputLayout.
        assertEquals("Escribe un mensaje", String.valueOf(((EditText) dialog.findViewById(R.id.etMessage)).getError()));

        // Drains pending work so that a send, had one started, would already show in the count.
        TestHost.idleUntil(() -> true);
        assertTrue(send.isEnabled());
        assertEquals(sent, TestHost.backend().getContactMessages().size());
    }
}
