/*
 * Holds one AdView reference that MainActivity's lifecycle methods share.
 */
package de.melraria.scissors;

import com.google.android.gms.ads.AdView;

public class StaticData {
    public static AdView adView;
}
