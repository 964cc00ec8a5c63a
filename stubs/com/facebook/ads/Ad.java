package com.facebook.ads;

/**
 * Stand-in for the ad service's SDK, which is not rebuilt here: an ad as its listener sees it.
 */
public interface Ad {
}
