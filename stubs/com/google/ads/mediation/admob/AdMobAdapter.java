// Stand-in for the AdMob mediation adapter, which no registry here serves: only the key class
// under which AdRequest keeps its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
