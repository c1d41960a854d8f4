package de.melraria.scissors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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

    @After
    public void restoreScissor() {
        Scissor.imageSmall = R.drawable.red2;
        Scissor.imageBig = R.drawable.red;
    }

    /** Starts MainActivity with the consent already given and the app already rated. */
    private MainActivity startDecided() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.PERSONALIZED);
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0)
                .edit().putBoolean("Rated", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int backgroundOf(MainActivity activity) {
        return shadowOf(activity.findViewById(R.id.background).getBackground()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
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
        MainActivity activity = startDecided();
        View clickView = activity.findViewById(R.id.clickView);
        touch(clickView, MotionEvent.ACTION_DOWN);
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.red, backgroundOf(activity));

        touch(clickView, MotionEvent.ACTION_UP);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(ReflectionHelpers.<MediaPlayer>getField(activity, "mPlayer").isPlaying());
        assertEquals(R.drawable.red2, backgroundOf(activity));
    }

    @Test
    public void pickingBlueShowsBlueImages() {
        MainActivity activity = startDecided();
        activity.findViewById(R.id.colorButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.colorPick), shadowOf(dialog).getTitle().toString());
        assertEquals("Blue", shadowOf(dialog).getItems()[2].toString());

        shadowOf(dialog).clickOnItem(2);
        assertEquals(R.drawable.blue2, backgroundOf(activity));
        touch(activity.findViewById(R.id.clickView), MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.blue, backgroundOf(activity));
    }
}
