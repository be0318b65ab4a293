/*
 * Click listener that finishes the given get-content main activity. That activity uses it for its
 * toolbar navigation button, so tapping it closes the picker.
 */
package com.bratano.gallery.getcontent;

import android.view.View;

/**
 * Listener to handle cancellation of application selection.
 */
class FinishClickListener implements View.OnClickListener {

    final MainActivityGetContent activity;

    FinishClickListener(MainActivityGetContent activity){
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        this.activity.finish();
    }
}
