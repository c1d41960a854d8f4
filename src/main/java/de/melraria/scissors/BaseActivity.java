/*
 * Shares one options menu across the app's screens. The privacy item opens WebViewActivity with
 * the privacy page address and the item's title as extras. The consent item asks for ad consent
 * again through ConsentCreator on the shared StaticData.adView. Any other item falls through to
 * AppCompatActivity.
 */
package de.melraria.scissors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of both activities: holds the toolbar menu with the privacy page and the ad consent form.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.user_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.privacy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", getString(R.string.privacyUrl));
            // WebViewActivity shows this title extra as its toolbar text.
            intent.putExtra("title", item.getTitle().toString());
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.adConsent) {
            // The form shows itself once loaded; ConsentCreator stores the pick and reloads the ad.
            new ConsentCreator(this, StaticData.adView).requestConsent().load();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
