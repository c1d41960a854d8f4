/*
 * Drives MainActivity and WebViewActivity under Robolectric to check the scissor screen, the
 * colour picker, the menu items, ad consent and the rating prompt. Each test starts through
 * launch, which first writes the stored consent and the Rated flag so that onCreate already sees
 * them. Dialog clicks are followed by idling the main looper, so work posted by the click runs
 * before the asserts. After each test the static Scissor images go back to red.
 */
package de.melraria.scissors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The host's media set-up: without media info Robolectric's MediaPlayer.create returns null.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The Scissor image fields are static, so without this reset a blue pick would leak into later
     * tests in the same process.
     */
    @After
    public void restoreScissor() {
        Scissor.imageSmall = R.drawable.red2;
        Scissor.imageBig = R.drawable.red;
    }

    /** Starts MainActivity with the given stored consent (none if null) and "Rated" flag. */
    private static ActivityController<MainActivity> launch(ConsentStatus consent, boolean rated) {
        // A null consent writes nothing, so the stored status stays as it is. On a fresh test
        // nothing is stored, which the stub reads as UNKNOWN; within one test, an earlier launch's
        // pick remains.
        if (consent != null) {
            ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(consent);
        }
        // Activity.getPreferences(0) in MainActivity reads this same "MainActivity" file, as the
        // rating test confirms; commit writes it before setup starts the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0)
                .edit().putBoolean("Rated", rated).commit();
        // setup runs create, start, postCreate, resume and visible, so the menu, player and ad
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static MainActivity start(ConsentStatus consent, boolean rated) {
        return launch(consent, rated).get();
    }

    private static MainActivity startDecided() {
        return start(ConsentStatus.PERSONALIZED, true);
    }

    private static String adOf(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.ads)).getText().toString();
    }

    /**
     * Idling after the click lets work posted to the main thread, such as an ad reload, finish
     * before the caller asserts.
     */
    private static void pickInLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int backgroundOf(MainActivity activity) {
        // Returns the drawable resource the background was created from, which tells red2, red and
        // blue apart.
        return shadowOf(activity.findViewById(R.id.background).getBackground()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // All events sit at (10, 10) with zero times, so only the action differs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void startShowsDescriptionOverSmallRedImage() {
        MainActivity activity = startDecided();
        assertEquals(activity.getString(R.string.description),
                ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals(R.drawable.red2, backgroundOf(activity));
    }

    @Test
    public void holdingSnipsWithBigImageAndLiftingStopsIt() {
        ActivityController<MainActivity> controller = launch(ConsentStatus.PERSONALIZED, true);
        MainActivity activity = controller.get();
        View clickView = activity.findViewById(R.id.clickView);
        touch(clickView, MotionEvent.ACTION_DOWN);
        // mPlayer is private, so reflection reads it.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.red, backgroundOf(activity));

        touch(clickView, MotionEvent.ACTION_UP);
        // The player that played is released, and the field is read again because it must now hold
        // a player that is not playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(ReflectionHelpers.<MediaPlayer>getField(activity, "mPlayer").isPlaying());
        assertEquals(R.drawable.red2, backgroundOf(activity));

        // Leaving the screen releases the player; coming back makes it anew.
        MediaPlayer idle = ReflectionHelpers.getField(activity, "mPlayer");
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        controller.resume();
        assertNotNull(ReflectionHelpers.getField(activity, "mPlayer"));
    }

    @Test
    public void pickingBlueShowsBlueImages() {
        MainActivity activity = startDecided();
        activity.findViewById(R.id.colorButton).performClick();
        // Runs what the click posted before the newest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.colorPick), shadowOf(dialog).getTitle().toString());
        assertEquals("Blue", shadowOf(dialog).getItems()[2].toString());

        // Item 2 is Blue; both the idle and the pressed image must switch.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(R.drawable.blue2, backgroundOf(activity));
        touch(activity.findViewById(R.id.clickView), MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.blue, backgroundOf(activity));
    }

    @Test
    public void privacyItemOpensThePageInWebViewActivity() {
        MainActivity activity = startDecided();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.adConsent));
        menu.performIdentifierAction(R.id.privacy, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = activity.getString(R.string.privacyUrl);
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(activity.getString(R.string.privacy), intent.getStringExtra("title"));

        // A new WebViewActivity built from the captured intent checks that BaseActivity's extras
        // set its title and loaded page.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.privacy),
                ((TextView) page.findViewById(R.id.toolbarText)).getText().toString());
        WebView webView = page.findViewById(R.id.impWebPage);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void firstStartAsksConsentAndLaterStartsUseTheStoredPick() {
        MainActivity first = start(null, true);
        // The ad text stays empty while the consent dialog waits for a pick.
        assertEquals("", adOf(first));
        // BUTTON_NEGATIVE is the stub form's non-personalised option.
        pickInLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Ad (non-personalised)", adOf(first));

        // Clearing the recorded dialogs lets the null check prove that the second start asked
        // nothing and used the stored pick.
        ShadowAlertDialog.reset();
        ActivityController<MainActivity> later = launch(null, true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Ad (non-personalised)", adOf(later.get()));
        // Destroying the activity must clear the ad, which the stub AdView shows as empty text.
        later.pause().stop().destroy();
        assertEquals("", adOf(later.get()));
    }

    @Test
    public void consentItemReloadsTheAdInThePickedMode() {
        MainActivity activity = start(ConsentStatus.NON_PERSONALIZED, true);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.adConsent, 0);
        pickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ad (personalised)", adOf(activity));
    }

    /** Starts MainActivity unrated until the rating prompt, titled app_name, shows. */
    private static MainActivity startUntilRatePrompt() {
        // Not every unrated start shows the prompt, so up to 60 starts are tried; the reset makes
        // a null dialog mean this start showed none.
        for (int i = 0; i < 60; i++) {
            ShadowAlertDialog.reset();
            MainActivity activity = start(ConsentStatus.PERSONALIZED, false);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
                return activity;
            }
        }
        throw new AssertionError("no start showed the rating prompt");
    }

    @Test
    public void ratePromptShowsUntilRatedAndStoresTheAnswer() {
        // Rated starts with consent stored must show no dialog at all.
        for (int i = 0; i < 20; i++) {
            startDecided();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity activity = startUntilRatePrompt();
        pickInLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // Checking against the opposite default on both answers means a missing key fails the
        // test.
        assertFalse(activity.getPreferences(0).getBoolean("Rated", true));
        activity = startUntilRatePrompt();
        pickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.getPreferences(0).getBoolean("Rated", false));
    }
}
