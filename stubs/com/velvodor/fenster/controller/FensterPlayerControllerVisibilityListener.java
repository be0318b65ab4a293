// Stand-in for the Fenster video library's controller visibility listener, which no registry here
// serves: told when a controller's controls are shown (true) or hidden (false).
package com.velvodor.fenster.controller;

public interface FensterPlayerControllerVisibilityListener {
    void onControlsVisibilityChange(boolean visible);
}
