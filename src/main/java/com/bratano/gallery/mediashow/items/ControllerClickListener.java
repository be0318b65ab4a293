/*
 * Click listener for the media controller that turns any click on the view it is set on into a
 * doPauseResume call, whichever view was clicked.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {
    final CustomMediaPlayerController controller;

    ControllerClickListener(CustomMediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.doPauseResume();
    }
}
