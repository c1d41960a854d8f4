/*
 * Shows a rating prompt at random each time the class is constructed, unless a stored "Rated" flag
 * is true. The answer is saved in the activity's private preferences. Only the positive button
 * stores true and stops future prompts. "Remind me later" stores false, so the prompt can appear
 * again.
 */
package de.melraria.scissors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Random;

public class RateDialog {
    private String key = "Rated";
    private boolean alreadyRated = false;
    /**
     * nextFloat() is in [0,1), so about one in three constructions shows the prompt.
     */
    private float probability = 0.33f;
    Activity activity;

    public RateDialog (Activity activity) {
        this.activity = activity;
        // The preferences come from activity.getPreferences, so the flag belongs to this activity
        // and not to the whole app.
        alreadyRated = activity.getPreferences(Context.MODE_PRIVATE).getBoolean(key, false);
        if (alreadyRated) {
            return;
        }
        Random r = new Random();
        if (r.nextFloat() <= probability) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.rate_Dialog_Text);
            builder.setTitle(R.string.app_name);
            builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    saveAnswer(true);
                }
            });
            builder.setNegativeButton(R.string.remindMeLater, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    saveAnswer(false);
                }
            });

            builder.create().show();
        }
    }

    private void saveAnswer (boolean answer) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, answer);
        // commit() writes the value synchronously before it returns.
        editor.commit();
    }
}
