package com.evlalor.stickynotes.apps2019.AppContent;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stands for the phone where Robolectric does not carry out Activity.navigateUpTo (which NavUtils
 * calls): the up intent is started with CLEAR_TOP and the activity finishes.
 */
@Implements(Activity.class)
public class UpNavigationShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        activity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
        return true;
    }
}
