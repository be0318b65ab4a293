package com.bratano.gallery.mediashow;

import android.view.View;

import com.bratano.gallery.logging.Log2;

/**
 * <p>Class which allows to enter into and leave the immersive fullscreen mode.
 */
public class ImmersiveModeController
{
  static final String logTag = ImmersiveModeController.class.getSimpleName();
  
  private final View rootView;

  /**
   * Registers the visibility listener; a later listener set on the same view replaces this one.
   */
  public ImmersiveModeController(View rootView, ImmersiveChangeListener listener)
  {
    this.rootView = rootView;

    rootView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, listener));
  }

  /**
   * <p>Enables the immersive fullscreen mode on the media show activity.</p>
   */
  public void enterImmersiveMode()
  {
    Log2.info(logTag, "Enter immersive mode");
    // IMMERSIVE rather than IMMERSIVE_STICKY: a swipe brings the system bars back and clears the
    // hide flags, which the visibility listener then reports.
    rootView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  /**
   * <p>Disables the fullscreen mode on the media show activity, keeping the stable fullscreen layout.</p>
   */
  public void exitImmersiveMode()
  {
    Log2.info(logTag, "Quit immersive mode");
    rootView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * True while the system bars show, that is while the fullscreen flag is clear.
   */
  public boolean isSystemUiVisible()
  {
    return isFullscreenFlagClear(rootView.getSystemUiVisibility());
  }

  public static boolean isFullscreenFlagClear(int systemUiVisibility)
  {
    // True when SYSTEM_UI_FLAG_FULLSCREEN is not set in the given flags.
    return (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
  }
}
