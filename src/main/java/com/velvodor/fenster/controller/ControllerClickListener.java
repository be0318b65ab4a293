/*
 * Click handler that toggles playback on the owning controller and then shows the controls with a
 * 5000 ms timeout.
 */
package com.velvodor.fenster.controller;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {

    final MediaFensterPlayerController controller;

    ControllerClickListener(MediaFensterPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
        controller.show(5000);
    }
}
