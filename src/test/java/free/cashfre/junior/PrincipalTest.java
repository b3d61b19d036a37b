package free.cashfre.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adtapsy.sdk.AdTapsy;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    static final String USER = "users/por_defecto@email-com";

    SharedPreferences prefs;

    @Before
    public void setUp() {
        LottieTask.EXECUTOR = Runnable::run;
        FirebaseDatabase.getInstance().getReference().setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        network(NetworkInfo.State.CONNECTED);
    }

    static void network(NetworkInfo.State state) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo.DetailedState detailed = NetworkInfo.DetailedState.valueOf(state.name());
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    /** Reads a value from the database, as the app does. */
    static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return value[0];
    }

    static Principal start() {
        return Robolectric.setupActivity(Principal.class);
    }

    static String shown(Principal p) {
        return ((TextView) p.findViewById(R.id.conteo)).getText().toString();
    }

    static void click(Principal p, int id) {
        p.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Principal p) {
        return shadowOf(p).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsCounterPlaysAnimationsAndSeedsDatabase() throws Exception {
        Principal p = start();
        assertEquals("149999", shown(p));
        assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.compartir, R.id.boton_pago, R.id.refresh}) {
            LottieAnimationView view = p.findViewById(id);
            for (int i = 0; i < 100 && view.getComposition() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(view.getComposition());
            Field animator = LottieDrawable.class.getDeclaredField("animator");
            animator.setAccessible(true);
            assertEquals(ValueAnimator.INFINITE, shadowOf((ValueAnimator) animator.get(view.getDrawable())).getActualRepeatCount());
            assertTrue(view.getProgress() > 0);
        }
        assertTrue(((AdView) p.findViewById(R.id.adView)).loaded);
        assertEquals(150000L, read(USER + "/puntaje"));
        assertEquals(0L, read(USER + "/ads"));
        assertEquals(0L, read(USER + "/ads2"));
        assertEquals(1, prefs.getInt("validar", 0));

        FirebaseDatabase.getInstance().getReference().setValue(null);
        prefs.edit().putInt("serial", 500).commit();
        p = start();
        assertNull(read(USER));
        assertEquals("499", shown(p));
    }

    @Test
    public void withoutNetworkStartAndTapOpenNoInternet() {
        network(NetworkInfo.State.DISCONNECTED);
        Principal p = start();
        assertEquals(p.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
        Intent intent = next(p);
        assertEquals(NoInternet.class.getName(), intent.getComponent().getClassName());
        assertTrue(p.isFinishing());
        NoInternet screen = Robolectric.buildActivity(NoInternet.class, intent).setup().get();
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(p.getString(R.string.Nointernet), message.getText().toString());

        network(NetworkInfo.State.CONNECTED);
        p = start();
        network(NetworkInfo.State.DISCONNECTED);
        click(p, R.id.toques);
        assertEquals(NoInternet.class.getName(), next(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
        assertEquals(150000, prefs.getInt("serial", 150000));
    }
}
