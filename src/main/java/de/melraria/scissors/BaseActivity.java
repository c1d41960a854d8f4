package de.melraria.scissors;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of both activities.
 */
public class BaseActivity extends AppCompatActivity {
}
