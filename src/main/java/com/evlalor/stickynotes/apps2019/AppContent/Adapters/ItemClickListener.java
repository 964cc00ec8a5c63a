/*
 * Callback through which row holders report a tap or long press and its position.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Adapters;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int pos, boolean isLongClick);
}
