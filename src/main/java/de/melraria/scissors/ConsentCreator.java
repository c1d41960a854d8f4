/*
 * Handles ad consent and loads ads into the given AdView. On startup it asks the consent SDK for
 * the user's status. Outside the EEA it loads a plain ad request. Inside the EEA, or when the
 * location is unknown, it loads an ad that matches the stored status, and it shows a consent form
 * if no status exists yet. When that form closes, the chosen status is saved and an ad that
 * matches it is loaded.
 */
package de.melraria.scissors;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentCreator {
    Context ctx;
    AdView adView;
    ConsentForm form;

    public ConsentCreator (Context context, AdView adView) {
        ctx = context;
        this.adView = adView;
    }

    /**
     * Only the success callback acts. If the update fails, no ad request is sent from here.
     */
    public void requestConsentInfoUpdateOnStartup () {
        ConsentInformation consentInformation = ConsentInformation.getInstance(ctx);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(ctx).isRequestLocationInEeaOrUnknown()) {
                    // When the status is UNKNOWN, loadAd loads nothing, so no ad appears until the
                    // consent form closes with a choice.
                    loadAd(consentStatus);
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        // The form is stored in the field before load() runs, so the listener's
                        // onConsentFormLoaded can call form.show() on it.
                        form = requestConsent(ctx);
                        form.load();
                    }
                } else {
                    // Outside the EEA, an ordinary request is sent without checking the consent
                    // status.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    public ConsentForm requestConsent () {
        return requestConsent(ctx);
    }

    private ConsentForm requestConsent (Context ctx) {
        // If the string resource is not a valid URL, the stack trace is printed and privacyUrl
        // stays null when it is passed to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(this.ctx.getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both personalized and non-personalized ads. Building it does not load or
        // show it: a caller must call load(), and the listener shows the form once loading
        // succeeds.
        form = new ConsentForm.Builder(ctx, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        ConsentInformation.getInstance(ConsentCreator.this.ctx).setConsentStatus(consentStatus);
                        // The status is persisted first, so the SDK reports the user's choice on
                        // later startups.
                        loadAd(consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        return form;
    }


    /**
     * Only PERSONALIZED and NON_PERSONALIZED send a request. Any other status, such as UNKNOWN,
     * leaves the AdView without an ad. A null adView is ignored.
     */
    private void loadAd (ConsentStatus consentStatus) {
        if (adView == null) {
            return;
        }
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            // Load personalized ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            // Load non-personalized ads.
            Bundle extras = new Bundle();
            // The AdMob adapter reads the extra "npa" set to "1" as a request for non-personalized
            // ads.
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            adView.loadAd(adRequest);
        }
    }
}
