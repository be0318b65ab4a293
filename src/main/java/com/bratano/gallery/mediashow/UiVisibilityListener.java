/*
 * Forwards system UI visibility changes to an optional listener, reporting the bars as visible
 * when the new flags have SYSTEM_UI_FLAG_FULLSCREEN clear.
 */
package com.bratano.gallery.mediashow;

import android.view.View;

import com.bratano.gallery.logging.Log2;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
  final ImmersiveModeController controller;
  final ImmersiveChangeListener listener;

  UiVisibilityListener(ImmersiveModeController controller, ImmersiveChangeListener listener)
  {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    Log2.debug(ImmersiveModeController.logTag, "System ui visibility change, new visibility: " + visibility);

    // The listener may be null; the change is still logged either way.
    if (listener != null)
    {
      listener.onImmersiveChanged(ImmersiveModeController.isFullscreenFlagClear(visibility));
    }
  }
}
