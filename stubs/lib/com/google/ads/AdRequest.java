// Stand-in for the old Google Mobile Ads SDK (com.google.ads; an ad service, not served by any
// registry and not rebuilt): an empty ad request with just the members this app calls.
package com.google.ads;

/** An ad request. Carries nothing: the AdView stand-in never fetches ads. */
public class AdRequest {

    public AdRequest() {
    }
}
