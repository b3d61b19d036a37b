/*
 * Checks the email form screen, correo: submitting a typed address stores it in the database under
 * the default user's pagos path, starts Principal and finishes the form, while pressing back on a
 * fresh form only warns with a toast about losing points.
 */
package free.cashfre.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorreoTest {

    @Test
    public void submitStoresMessageAndBackWarns() {
        correo form = Robolectric.setupActivity(correo.class);
        ((EditText) form.findViewById(R.id.et_text)).setText("yo@correo.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("yo@correo.com", PrincipalTest.read("pagos/por_defecto@email-com/micorreo"));
        assertEquals(Principal.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        // A new form is started, so the back check runs on a screen that has not already been
        // submitted and finished.
        form = Robolectric.setupActivity(correo.class);
        form.onBackPressed();
        assertEquals("Si sales sin enviar tu correo perderas tus puntos... ", ShadowToast.getTextOfLatestToast());
    }
}
