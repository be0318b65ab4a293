/*
 * Menu controller for the restricted preview screen. Whenever the menu items update, it hides the
 * set-as, delete, slideshow and edit actions, and it also disables edit.
 */
package com.bratano.gallery.mediashow;

import android.view.MenuInflater;

import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.MediaPresenter;

public class RestrictedMenuPresenter extends MediaShowMenuController
{
  public RestrictedMenuPresenter(MenuInflater menuInflater, MediaPresenter mediaPresenter, MediaShowHost host)
  {
    super(menuInflater, mediaPresenter, host);
  }

  @Override
  public void updateMenuItems()
  {
    // Nothing changes until the inherited menu field has been set.
    if (menu != null)
    {
      menu.findItem(R.id.action_set_picture_as).setVisible(false);
      menu.findItem(R.id.action_delete).setVisible(false);
      menu.findItem(R.id.action_slideshow).setVisible(false);
      menu.findItem(R.id.action_edit).setVisible(false);
      menu.findItem(R.id.action_edit).setEnabled(false);
    }
  }
}
