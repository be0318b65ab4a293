/*
 * Callback told whether the system bars are visible after a system UI visibility change.
 */
package com.bratano.gallery.mediashow;

public interface ImmersiveChangeListener
{
  void onImmersiveChanged(boolean systemUiVisible);
}
