/*
 * Drives the Principal screen under Robolectric and checks its counter, animations, network
 * checks, ads, claim dialog, rating prompt and database writes. setUp empties the process-wide
 * database, pauses the Choreographer, runs Lottie tasks on the calling thread and reports the
 * network as connected, so every test begins from the same state. Principal keeps its counter
 * ("serial") and ad counts ("checked", "version") in the "MisPreferencias" preferences, so a test
 * can set them and then call start() again to see how a new screen reads them. Time moves only
 * through frame() or idleFor, and next() pops each activity that Principal started.
 */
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    /**
     * Path of the user record that Principal seeds; the tests read puntaje, ads and ads2 beneath
     * it.
     */
    static final String USER = "users/por_defecto@email-com";

    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Lottie tasks run on the thread that submits them instead of on a thread pool.
        LottieTask.EXECUTOR = Runnable::run;
        // With the Choreographer paused, frame callbacks and animations advance only when the
        // looper clock is moved by frame() or idleFor.
        ShadowChoreographer.setPaused(true);
        // The database is a single static instance that lives as long as the process, so without
        // this line data from one test would carry into the next.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // Every test starts online, and a test that needs to be offline calls network again.
        network(NetworkInfo.State.CONNECTED);
    }

    /**
     * Gives the Wi-Fi and mobile entries the same state, using the DetailedState of the same name,
     * so DISCONNECTED becomes DetailedState.DISCONNECTED for both. A State with no DetailedState
     * of that name makes valueOf throw IllegalArgumentException.
     */
    static void network(NetworkInfo.State state) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo.DetailedState detailed = NetworkInfo.DetailedState.valueOf(state.name());
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Each entry is marked available with subtype 0; only the two state arguments differ
            // from call to call.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    /** Reads a value from the database, as the app does. */
    static Object read(String path) {
        // A one-element array lets the anonymous listener pass the value out. This works only
        // because this FirebaseDatabase calls onDataChange before addListenerForSingleValueEvent
        // returns; a listener called later would leave null here.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An inner node comes back as a Map, a missing path as null, and a whole number as
                // a Long.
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

    /**
     * Text of the counter view, for example "149999" on a first start.
     */
    static String shown(Principal p) {
        return ((TextView) p.findViewById(R.id.conteo)).getText().toString();
    }

    /**
     * After the click, one frame passes so that any work the click posted runs before the asserts.
     */
    static void click(Principal p, int id) {
        p.findViewById(id).performClick();
        frame();
    }

    /** Lets one frame pass: the Choreographer is paused, so that the clock moves only when a test moves it. */
    static void frame() {
        // Runs every main-looper task that falls due within the next 20 ms of the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Returns and removes the next intent Principal started, or null if it started none, so each
     * intent can be read only once.
     */
    static Intent next(Principal p) {
        return shadowOf(p).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsCounterPlaysAnimationsAndSeedsDatabase() throws Exception {
        Principal p = start();
        // The counter shows one less than the saved serial: with no serial saved it shows 149999,
        // and a serial of 500 below shows 499.
        assertEquals("149999", shown(p));
        assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        LottieAnimationView[] buttons = {p.findViewById(R.id.compartir), p.findViewById(R.id.boton_pago), p.findViewById(R.id.refresh)};
        // Waits up to 200 rounds, each a 10 ms sleep plus a frame, until all three Lottie
        // compositions have loaded; if any is still null, the asserts below fail.
        for (int i = 0; i < 200 && Arrays.stream(buttons).anyMatch(b -> b.getComposition() == null); i++) {
            Thread.sleep(10);
            frame();
        }
        // LottieDrawable's animator is private, so reflection is used to read its repeat count.
        Field animator = LottieDrawable.class.getDeclaredField("animator");
        animator.setAccessible(true);
        for (LottieAnimationView view : buttons) {
            assertNotNull(view.getComposition());
            assertEquals(ValueAnimator.INFINITE, shadowOf((ValueAnimator) animator.get(view.getDrawable())).getActualRepeatCount());
            assertTrue(view.isAnimating());
        }
        // The AdView here only records a call to loadAd, so this checks that the banner was
        // requested.
        assertTrue(((AdView) p.findViewById(R.id.adView)).loaded);
        // The first start writes the score and both ad counters to the database as Longs, and sets
        // "validar" to 1 in preferences.
        assertEquals(150000L, read(USER + "/puntaje"));
        assertEquals(0L, read(USER + "/ads"));
        assertEquals(0L, read(USER + "/ads2"));
        assertEquals(1, prefs.getInt("validar", 0));

        // A second start, with the database emptied and serial 500, does not seed the user record
        // again.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        prefs.edit().putInt("serial", 500).commit();
        p = start();
        assertNull(read(USER));
        assertEquals("499", shown(p));
    }

    @Test
    public void withoutNetworkStartAndTapOpenNoInternet() {
        // Offline at start, Principal shows the Nointernet toast, starts NoInternet and finishes.
        network(NetworkInfo.State.DISCONNECTED);
        Principal p = start();
        assertEquals(p.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
        Intent intent = next(p);
        assertEquals(NoInternet.class.getName(), intent.getComponent().getClassName());
        assertTrue(p.isFinishing());
        // NoInternet is built from the intent Principal sent, and the first child of its content
        // view must show the same Nointernet text.
        NoInternet screen = Robolectric.buildActivity(NoInternet.class, intent).setup().get();
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(p.getString(R.string.Nointernet), message.getText().toString());

        // Online at start but offline at the tap, the tap opens NoInternet, and reading "serial"
        // with 150000 as the default still gives 150000, so no lower value was saved.
        network(NetworkInfo.State.CONNECTED);
        p = start();
        network(NetworkInfo.State.DISCONNECTED);
        click(p, R.id.toques);
        assertEquals(NoInternet.class.getName(), next(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
        assertEquals(150000, prefs.getInt("serial", 150000));

        // A device with no mobile radio has no mobile network info
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        network(NetworkInfo.State.CONNECTED);
        // Wi-Fi is connected and there is no mobile entry, and the screen must still start
        // normally.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        p = start();
        network(NetworkInfo.State.DISCONNECTED);
        // With Wi-Fi down and no mobile entry, both a tap and a new start lead to NoInternet.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        click(p, R.id.toques);
        assertEquals(NoInternet.class.getName(), next(p).getComponent().getClassName());
        p = start();
        assertEquals(NoInternet.class.getName(), next(p).getComponent().getClassName());
    }

    @Test
    public void tapsCountDownStopAtOneAndShowAds() {
        Principal p = start();
        // AdColony.shown is static and keeps counting across tests, so counts are compared against
        // a baseline taken here.
        int ads = AdColony.shown;
        List<Integer> adTaps = new ArrayList<>();
        // Each tap lowers serial by one, so tap n leaves serial 150000 - n, and the taps that
        // raise the ad count are recorded.
        for (int tap = 1; tap <= 462; tap++) {
            click(p, R.id.toques);
            if (AdColony.shown > ads) {
                adTaps.add(tap);
                ads = AdColony.shown;
            }
        }
        // Ads come at uneven tap counts; for example, taps 200 and 400 leave serials 149800 and
        // 149600.
        assertEquals(Arrays.asList(62, 112, 152, 200, 250, 280, 310, 360, 400, 462), adTaps);
        assertEquals("149537", shown(p));
        // After 462 taps the saved serial, 149538, stays one above the shown counter.
        assertEquals(149538, prefs.getInt("serial", 0));

        // From a saved serial of 148400, a single tap brings exactly one ad.
        prefs.edit().putInt("serial", 148400).commit();
        p = start();
        click(p, R.id.toques);
        assertEquals(ads + 1, AdColony.shown);

        // At serial 1 the counter stops: a tap shows "0", the saved serial stays 1, and this start
        // and tap add two more ads.
        prefs.edit().putInt("serial", 1).commit();
        p = start();
        click(p, R.id.toques);
        assertEquals("0", shown(p));
        assertEquals(1, prefs.getInt("serial", 0));
        assertEquals(ads + 3, AdColony.shown);
    }

    @Test
    public void claimOpensCorreoOnlyAtTheGoal() {
        // Below the goal, the claim opens an AlertDialog with the progress: for serial 148000 it
        // shows 147999, and for version 5 it shows 4 clicks.
        prefs.edit().putInt("serial", 148000).putInt("checked", 10).putInt("version", 5).commit();
        Principal p = start();
        click(p, R.id.boton_pago);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("Aun no has completado la meta",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains("Contador: 147999/0\nAds: 10/2500 o mas\nClicks ads: 4/800 o mas"));
        assertNull(next(p));

        // With only the serial changed to 149000, the claim shows a toast instead of the dialog
        // and starts nothing.
        prefs.edit().putInt("serial", 149000).commit();
        p = start();
        click(p, R.id.boton_pago);
        assertEquals("Tienes que llegar a 0, para obtener tus diamantes", ShadowToast.getTextOfLatestToast());
        assertNull(next(p));

        // At serial 1, with checked and version at the 2500 and 800 shown in the dialog text, the
        // claim opens correo and resets serial to 400000 and both counts to 1.
        prefs.edit().putInt("serial", 1).putInt("checked", 2500).putInt("version", 800).commit();
        p = start();
        click(p, R.id.boton_pago);
        assertEquals(correo.class.getName(), next(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
        assertEquals(400000, prefs.getInt("serial", 0));
        assertEquals(1, prefs.getInt("checked", 0));
        assertEquals(1, prefs.getInt("version", 0));
    }

    @Test
    public void refreshShowsAnAdColonyAd() {
        Principal p = start();
        int ads = AdColony.shown;
        // Refresh requests an AdColony ad, which is filled and shown at once here, so the count
        // rises by one.
        click(p, R.id.refresh);
        assertEquals(ads + 1, AdColony.shown);
    }

    @Test
    public void rateSavesSharedOpensStoreAndHidesLater() {
        Principal p = start();
        assertEquals(View.VISIBLE, p.findViewById(R.id.compartir).getVisibility());
        // The share button opens a "Rate" dialog, and its positive button opens the app's Play
        // Store page and finishes the screen.
        click(p, R.id.compartir);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        Intent store = next(p);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=free.cashfre.junior", store.getDataString());
        assertTrue(p.isFinishing());

        // On the next start the share button and its label are invisible, so the rating was kept
        // across starts.
        p = start();
        assertEquals(View.INVISIBLE, p.findViewById(R.id.compartir).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.txtCompartir).getVisibility());
    }

    @Test
    public void adEventsAreCounted() throws Exception {
        Principal p = start();
        // Each call or event below raises a preference count, and every assert builds on the
        // values left by the steps before it.
        p.showAd2();
        assertEquals(1, prefs.getInt("checked", 0));
        AdTapsy.delegate.onAdClicked(0);
        assertEquals(2, prefs.getInt("version", 0));
        AdColony.listener.onOpened(null);
        assertEquals(2, prefs.getInt("checked", 0));
        p.showAdAdmob2();
        assertEquals(3, prefs.getInt("version", 0));
        assertEquals(3, prefs.getInt("checked", 0));

        // The interstitial is read from a private field. Its show() calls onAdOpened, which raises
        // "checked", and onAdClosed, sent here in place of the ad network, starts Principal again.
        Field first = Principal.class.getDeclaredField("mInterstitialAd");
        first.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) first.get(p);
        ad.show();
        assertEquals(4, prefs.getInt("checked", 0));
        ad.listener.onAdClosed();
        assertEquals(Principal.class.getName(), next(p).getComponent().getClassName());
    }

    @Test
    public void rewardLowersScoreInDatabase() {
        start();
        // A reward event from AdTapsy lowers the score that start() seeded, from 150000 to 149900.
        AdTapsy.rewardedDelegate.onRewardEarned(1);
        assertEquals(149900L, read(USER + "/puntaje"));
    }

    @Test
    public void adAfterOneMinuteAndOnBack() {
        Principal p = start();
        int ads = AdColony.shown;
        // No ad appears after 59 s, but two more seconds pass the one-minute mark and one ad
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(ads, AdColony.shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ads + 1, AdColony.shown);
        // Back shows another ad instead of closing the screen.
        p.onBackPressed();
        assertEquals(ads + 2, AdColony.shown);
        assertFalse(p.isFinishing());
    }
}
