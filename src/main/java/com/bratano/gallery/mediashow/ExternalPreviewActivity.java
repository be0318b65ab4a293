package com.bratano.gallery.mediashow;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.MediaPresenter;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.itemdetail.MetadataExtractor;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.main.MainActivity;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.util.IntentFactory;

/**
 * Special activity which is invoked when looking up some content from external apps.
 */
public class ExternalPreviewActivity extends MediaShowActivity
{
  private static final String logTag = ExternalPreviewActivity.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Three exclusive paths, checked in this order. A fullscreen state relaunches the preview
    // outside this task. A started, visible state rebuilds the back stack. Anything else,
    // including a null state, goes through the one-time restart in the default task.
    if (isFullscreenState())
    {
      launchPreviewInDefaultTask();
    }
    else if (isStartedAndNotHidden())
    {
      // Rebuild the back stack through the main screen and the camera album
      rebuildBackStack();
    }
    else
    {
      handleIntent(getIntent());
    }
  }

  @Override
  protected MediaShowMenuController createOptionsMenuHelper(MediaPresenter mediaPresenter)
  {
    return new RestrictedMenuPresenter(getMenuInflater(), mediaPresenter, this);
  }

  @Override
  protected boolean isFabSuppressed()
  {
    // The null checks come first because getSnapshot is dereferenced. This is true only when the
    // snapshot's media has a remote URI.
    return state != null
            && state.getSnapshot() != null
            && MetadataExtractor.isRemoteUri(GalleryApplication.getModel().getItem(state.getSnapshot()));
  }

  @Override
  protected void setupActionBar()
  {
    super.setupActionBar();

    // May be null; then the title and close icon are skipped.
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null)
    {
      // If the activity is running in separate task,
      // only back button available should be close (X)
      actionBar.setTitle(R.string.app_name);
      actionBar.setHomeAsUpIndicator(R.drawable.actionbar_back_button_close);
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    Log2.debug(logTag, "onNewIntent");
    super.onNewIntent(intent);

    // setIntent must come first so later getIntent calls return this intent rather than the
    // launching one.
    setIntent(intent);
    super.initialize(null);

    // Unlike onCreate, there is no fullscreen branch here.
    if (isStartedAndNotHidden())
    {
      rebuildBackStack();
    }
    else
    {
      handleIntent(intent);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result;

    // Home closes the whole separate task instead of navigating up inside it.
    if (item.getItemId() == android.R.id.home)
    {
      finishAndRemoveTask();
      result = true;
    }
    else
    {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override
  protected void shareCurrentItem()
  {
    // Always goes through a system chooser for the current snapshot; state must be non-null.
    startActivity(Intent.createChooser(IntentFactory.createSingleShareIntent(
            state.getSnapshot()),
            getString(R.string.share_via)));
  }

  @Override
  public void navigateUp()
  {
    finishAndRemoveTask();
  }

  private void handleIntent(Intent intent)
  {
    // Restarts only when the extra is absent; the relaunched copy carries it and stays where it
    // is.
    if (!wasRestartedInDefaultTask(intent))
    {
      restartInDefaultTask(intent);
    }
  }

  private boolean wasRestartedInDefaultTask(Intent intent)
  {
    return intent.getBooleanExtra("KEY_RESTART_IN_DEFAULT_TASK", false);
  }

  private void restartInDefaultTask(Intent intent)
  {
    // Finish the task immediately so it will appear that the task was instantly obliterated off the screen
    finishAndRemoveTask();
    // Mark the intent so the restarted activity is not restarted again
    intent.putExtra("KEY_RESTART_IN_DEFAULT_TASK", true);
    // NO_ANIMATION together with overridePendingTransition(0, 0) suppresses the transition, so the
    // swap of tasks is not visible.
    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    overridePendingTransition(0, 0);
  }

  private void launchPreviewInDefaultTask()
  {
    // Launch preview activity in default task.
    // That way subsequent album navigation is performed in main tasks.
    // In that way our current restricted preview task is finished.
    finishAndRemoveTask();
    // state is non-null here because onCreate calls this only after the fullscreen check.
    Intent intent = createIntent(this, state.getSnapshot());
    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    overridePendingTransition(0, 0);
  }

  private void rebuildBackStack()
  {
    // Finish current task not to see it in the recents
    finishAndRemoveTask();
    // We want to remove all activities, but still show "Up" navigation
    overridePendingTransition(0, 0);
    // Stack is main screen (cleared to top), then the camera album, then this preview, so Back and
    // Up walk through them in that order.
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Intent upIntent = AlbumDetailActivity.createIntent(this, MediaBucket.cameraBucketId);
    Intent previewIntent = createIntent(this, state.getSnapshot());
    TaskStackBuilder.create(this).addNextIntent(intent).addNextIntent(upIntent).addNextIntent(previewIntent).startActivities();
  }

  private boolean isStartedAndNotHidden()
  {
    // True only for a started, visible state; createRestored marks started, createForSnapshot does
    // not.
    return state != null && state.isStarted() && !state.isHidden();
  }

  private boolean isFullscreenState()
  {
    // A null state counts as not fullscreen.
    return state != null && state.isFullscreen();
  }
}
