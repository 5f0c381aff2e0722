/*
 * Each test builds its own inputs. The repository tests feed lenient JSON to parseDetail and
 * detailErrorMessage. The validator test runs real EditText and TextInputLayout views on a themed
 * context. The last test launches DetailActivity, sends a Contact and then reads the view model's
 * trigger, the saved contact phone and the latest toast.
 */
package app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pe.zentetro.neoautolite.DetailTest;
import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.TestHost;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;
import pe.zentetro.neoautolite.ui.detail.DetailActivity;

/** The rules the detail and contact form rest on: reading a detail body, its error message, the form validators, the contact map. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    /**
     * The API service is null. Only parseDetail and detailErrorMessage are called on this
     * repository.
     */
    private final DetailRepository repository = new DetailRepository(null);

    @Test
    public void parseDetailFillsNullsAndLabelsFeatures() {
        // The JSON uses unquoted keys and single quotes, which JsonParser.parseString accepts. Its
        // nulls, empty anio, number strings and out-of-order image keys test each fill-in rule.
        JsonObject body = JsonParser.parseString("{titulo:null, precio:null, imagen:{Imagen3:'c', Imagen1:'a'},"
                + " caracteristicas:{anio:'', kilometraje:'50000', ubicacion:null, estado:'1', cilindrada:'1.6',"
                + " nrocilindros:null, color:null, puertas:null, combustible:null, transmision:null, timon:null, traccion:null},"
                + " accesorios:[], descripcion:null,"
                + " contacto:{vendedor:null, email:null, telefono1:null, telefono2:'01', telefono3:null}, url:null}").getAsJsonObject();
        DetailResponse detail = repository.parseDetail(body);

        assertEquals("", detail.getTitulo());
        assertEquals(0, detail.getPrecio());
        assertEquals("[a, c]", detail.getImagenes().toString());
        StringBuilder features = new StringBuilder();
        for (DetailResponse.CaracteristicasBean feature : detail.getCaracteristicas()) {
            features.append(feature.getName()).append('=').append(feature.getValue()).append(';');
        }
        // Worked case: anio '' and every null become " - ", kilometraje 50000 becomes "50000 KM",
        // estado '1' becomes "Nuevo", and cilindrada 1.6 stays as it is.
        assertEquals("Año= - ;Kilometraje=50000 KM;Ubicación= - ;Estado=Nuevo;Cilindrada=1.6;Nro Cilindros= - ;Color= - ;"
                + "Puertas= - ;Combustible= - ;Transmisión= - ;Timón= - ;Tracción= - ;", features.toString());
        assertTrue(detail.getAccesorios().isEmpty());
        assertEquals("", detail.getDescripcion());
        // The sender, email and telefono1 are all null and read as "", so the joined string is
        // three empty fields, then 01.
        assertEquals("|||01", detail.getContacto().getVendedor() + "|" + detail.getContacto().getEmail() + "|"
                + detail.getContacto().getTelefono1() + "|" + detail.getContacto().getTelefono2());
        assertEquals("", detail.getUrl());
    }

    @Test
    public void detailErrorMessageBranches() {
        // A body without an Error key gives null, meaning no error. A text Error is returned as it
        // stands. A JSON null Error and a null body both give the general message, without the id
        // 7.
        assertNull(repository.detailErrorMessage(new JsonObject(), 7));
        assertEquals("Aviso 7 vendido", repository.detailErrorMessage(JsonParser.parseString("{Error:'Aviso 7 vendido'}").getAsJsonObject(), 7));
        assertEquals("Aviso no disponible", repository.detailErrorMessage(JsonParser.parseString("{Error:null}").getAsJsonObject(), 7));
        assertEquals("Aviso no disponible", repository.detailErrorMessage(null, 7));
    }

    @Test
    public void validatorsCheckPhoneLengthEmailFormAndEmptiness() {
        // TextInputLayout checks for a Material theme, so both views are built on a context themed
        // with AppTheme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        EditText field = new EditText(context);
        TextInputLayout layout = new TextInputLayout(context);

        // Each row holds an input and its expected error, or null for a pass. Seven and ten digits
        // pass, six and eleven fail with "largo", seven spaces also fail with "largo" rather than
        // "vacío", and only "" gets "vacío".
        String[][] phones = {{"123456", "largo"}, {"1234567", null}, {"1234567890", null}, {"12345678901", "largo"},
                {"       ", "largo"}, {"", "vacío"}};
        for (String[] phone : phones) {
            // The layout's error is cleared before each row, so an earlier row's error cannot make
            // the null check fail.
            layout.setErrorEnabled(false);
            field.setText(phone[0]);
            // The input is the failure label. The result must be true exactly for the rows that
            // expect no error.
            assertEquals(phone[0], phone[1] == null, FormUtilsKt.validateLength(field, layout, "vacío", "largo"));
            assertEquals(phone[0], phone[1], layout.getError() == null ? null : layout.getError().toString());
        }

        field.setText("ana@correo");
        assertFalse(FormUtilsKt.validateEmail(field, layout, "correo"));
        assertEquals("correo", layout.getError().toString());
        field.setText("ana@correo.example");
        assertTrue(FormUtilsKt.validateEmail(field, layout, "correo"));

        // This validator puts its error on the EditText itself, not on a layout, and clears it
        // once the text is valid.
        field.setText("");
        assertFalse(FormUtilsKt.validateNotEmpty(field, "mensaje"));
        assertEquals("mensaje", field.getError().toString());
        field.setText("Hola");
        assertTrue(FormUtilsKt.validateNotEmpty(field, "mensaje"));
        assertNull(field.getError());
    }

    @Test
    public void contactMapLeavesOutEmptyFieldsAndShowsServerRefusal() {
        DetailActivity activity = DetailTest.launch(1002, "Costanera Brisa");
        Contact contact = new Contact();
        contact.setName("Ana");
        contact.setEmail("ana@correo.example");
        contact.setMessage("Hola");
        // Only name, email and message are set. lastName and phone keep their "" defaults, and
        // announcementId stays 0.
        activity.onSendMessage(contact);

        Map<String, String> expected = new HashMap<>();
        expected.put("Nombre", "Ana");
        expected.put("Email", "ana@correo.example");
        expected.put("Mensaje", "Hola");
        // The request map has only the non-empty fields, under the keys Nombre, Email and Mensaje.
        // It has no last name, phone or announcement id.
        assertEquals(expected, new ViewModelProvider(activity).get(DetailViewModel.class).contactTrigger.getValue());
        // With no phone sent, the preferences' contact phone reads "".
        assertEquals("", activity.getSharedPreferences().getContactPhone());

        // The backend stand-in refuses a form without a phone; its message becomes the toast.
        TestHost.idleUntil(() -> "Falta el campo Telefono".equals(ShadowToast.getTextOfLatestToast()));
    }
}
