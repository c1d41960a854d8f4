/*
 * The main screen plays a looping scissors sound while the user holds a finger on a view. During
 * the press the background shows the large image of the current color, and otherwise the small
 * one. One MediaPlayer field is created in onCreate or onResume. It is released and set to null in
 * onPause, onStop and onDestroy, and it is rebuilt after each press. The same lifecycle methods
 * pause, resume and destroy the shared AdView. A ColorPickerDialog changes the color through the
 * static Scissor fields and then calls back onDialogListClick.
 */
package de.melraria.scissors;

import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;

public class MainActivity extends BaseActivity implements ColorPickerDialog.NoticeDialogListener {
    private MediaPlayer mPlayer;
    private RateDialog rateDialog;
    int soundEffectId = R.raw.scissors;
    private LinearLayout background;
    ConsentForm form;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        background = findViewById(R.id.background);

        // Set ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.user_menu);
        setSupportActionBar(toolbar);

        // Load ad
        StaticData.adView = findViewById(R.id.ads);
        // Consent is checked on every creation of the activity, and that check decides which kind
        // of ad request the AdView gets.
        new ConsentCreator(this, StaticData.adView).requestConsentInfoUpdateOnStartup();
        // Load ad end

        rateDialog = new RateDialog(this);
        // The player is created here with looping on, so the sound repeats for as long as the
        // finger stays down.
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(this, soundEffectId);
            mPlayer.setLooping(true);
        }
        ((TextView)findViewById(R.id.textView3)).setText(getString(R.string.description));
        TextView tv = findViewById(R.id.clickView);
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPlayer != null) {
                    // The isPlaying check keeps a repeated ACTION_DOWN from restarting a player
                    // that is already running.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !mPlayer.isPlaying()) {
                        System.out.println("ACTION_DOWN");
                        try {
                            mPlayer.start();
                            background.setBackgroundResource(Scissor.imageBig);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        System.out.println("ACTION_UP");
                        try {
                            // On release the player is not just paused. It is reset, released and
                            // replaced by a new one, so the next press starts the sound from the
                            // beginning.
                            mPlayer.reset();
                            mPlayer.release();
                            mPlayer = null;
                            mPlayer = MediaPlayer.create(getApplicationContext(), soundEffectId);
                            mPlayer.setLooping(true);
                            background.setBackgroundResource(Scissor.imageSmall);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true consumes the event. Without it, Android would not deliver the
                // later ACTION_UP or ACTION_CANCEL events for this press.
                return true;
            }
        });

        Button b = findViewById(R.id.colorButton);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                showColorDialog();
            }
        });
    }

    public void showColorDialog () {
        DialogFragment newFragment = new ColorPickerDialog();
        newFragment.show(getFragmentManager(), "changeColor");
    }

    @Override
    public void onPause () {
        // Each lifecycle method that releases the player also sets the field to null, so the touch
        // listener's null check skips the touch handling until onResume creates a new player.
        if (StaticData.adView != null) {
            StaticData.adView.pause();
        }
        super.onPause();
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
    }

    @Override
    public void onResume () {
        super.onResume();
        if (StaticData.adView != null) {
            StaticData.adView.resume();
        }
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(this, soundEffectId);
            mPlayer.setLooping(true);
        }
    }

    @Override
    public void onDestroy () {
        if (StaticData.adView != null) {
            StaticData.adView.destroy();
        }
        super.onDestroy();
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
    }

    @Override
    public void onStop () {
        super.onStop();
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
    }

    @Override
    public void onDialogListClick (DialogFragment dialog) {
        // ColorPickerDialog has already set Scissor.imageSmall to the chosen color before it calls
        // this, so the background shows that color at rest.
        background.setBackgroundResource(Scissor.imageSmall);
    }
}
