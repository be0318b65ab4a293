/*
 * Extends the pager with an automatic slideshow and a switch that blocks swipes. startSlideshow
 * sets the SpeedScroller's duration scale to 5, subscribes a SlideshowTicker to an RxJava interval
 * observed on the main thread, and notifies the listener. stopSlideshow cancels the subscription,
 * resets the scale to 1 and notifies the listener again. A non-null subscription is the only
 * marker of a running slideshow. showNextSlideshowItem stops the show instead of paging past the
 * last item. The scroller is installed by reflection in the constructor and can be null if that
 * fails.
 */
package com.bratano.gallery.mediashow;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.SafeViewPager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SlideshowViewPager extends SafeViewPager
{

  private static final String TAG = SlideshowViewPager.class.getSimpleName();
  /**
   * Created with the DEPTH animation for each view, and installed only if the scroller replacement
   * succeeds.
   */
  private final ViewPager.PageTransformer pageTransformer = new SlideshowPageTransformer(PageTransformType.DEPTH);
  private SlideshowCallbacks listener;
  private Subscription slideshowSubscription;
  private SpeedScroller scroller;
  private boolean pagingEnabled = true;

  public SlideshowViewPager(Context context)
  {
    this(context, null);
  }

  public SlideshowViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    setupCustomScroller();
  }

  private void setupCustomScroller()
  {
    try
    {
      // ViewPager does not expose its scroller, so it is replaced via reflection
      // to control the duration of a slideshow step between single photos.

      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      // sInterpolator is read with get(null), so it must be static. A failure before the
      // scroller is built leaves it null; any failure skips the page transformer.
      scroller = new SpeedScroller(getContext(),
              (Interpolator) interpolatorField.get(null));
      scrollerField.set(this, scroller);
      setPageTransformer(true, pageTransformer);
    }
    catch (Exception e)
    {
      Log2.warnWithThrowable(TAG, "Error while initializing custom scroller", e);
    }
  }

  public void setOnSlideshowActionListener(SlideshowCallbacks listener)
  {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    // With paging disabled, touches are neither handled nor intercepted, and the short-circuit
    // means super is never called, so swipes cannot change the page.
    return pagingEnabled && super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return pagingEnabled && super.onInterceptTouchEvent(ev);
  }

  public void setPagingEnabled(boolean enabled)
  {
    pagingEnabled = enabled;
  }

  public void startSlideshow(int interval)
  {
    if (isSlideshowRunning())
    {
      Log2.debug(TAG, "Requested start slideshow but it is already running");
    }
    else
    {
      Log2.debug(TAG, "Start slideshow");
      // This is set before the subscription starts, so even the first automatic step scrolls
      // slowly; it has no effect when the scroller could not be installed.
      setScrollDurationFactor(5.f);
      cancelSlideshowSubscription();
      slideshowSubscription = subscribeSlideshow(interval);

      if (listener != null)
      {
        listener.onSlideshowStart();
      }
    }
  }

  public boolean isSlideshowRunning()
  {
    return slideshowSubscription != null;
  }

  private void setScrollDurationFactor(double scrollFactor)
  {
    if (scroller != null)
    {
      scroller.setDurationScale(scrollFactor);
    }
  }

  private void cancelSlideshowSubscription()
  {
    Log2.debug(TAG, "Reset slideshow subscription");
    MediaUtils.unsubscribeQuietly(slideshowSubscription);
    slideshowSubscription = null;
  }

  private Subscription subscribeSlideshow(int interval)
  {
    // The interval is in seconds, and the first tick comes after one full interval; for example, 3
    // ticks at 3, 6 and 9 seconds. Values are delivered on the main thread, where page changes
    // must happen.
    return Observable.interval(interval, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.immediate())
      .subscribe(new SlideshowTicker(this));
  }

  final void showNextSlideshowItem()
  {
    Log2.debug(TAG, "Show next slideshow item");

    // Stops rather than wrapping around, so the slideshow ends on the last page.
    if (isLastItem())
    {
      Log2.debug(TAG, "Last slideshow item was displayed, finish slideshow");
      stopSlideshow();
    }
    else
    {
      setCurrentItem(getCurrentItem() + 1, true);
    }
  }

  private boolean isLastItem()
  {
    int position = getCurrentItem();
    PagerAdapter adapter = getAdapter();
    // A missing adapter counts as the last item, and so does an empty one (position 0 >= -1), so
    // the slideshow stops instead of paging.
    return adapter == null || position >= adapter.getCount() - 1;
  }

  public void stopSlideshow()
  {
    if (!isSlideshowRunning())
    {
      Log2.debug(TAG, "Requested to stop slideshow, but it is not running");
    }
    else
    {
      Log2.debug(TAG, "Stop slideshow");
      cancelSlideshowSubscription();
      // Restores normal scroll speed so that manual swipes after the slideshow are not slowed.
      setScrollDurationFactor(1.f);

      if (listener != null)
      {
        listener.onSlideshowStop();
      }
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    if (isSlideshowRunning())
    {
      int position = getCurrentItem();
      // Picks a neighbouring page: the previous one, or page 1 when on page 0. For example,
      // position 4 jumps to 3 and back, and position 0 jumps to 1 and back.
      int offset = position - 1 >= 0 ? position - 1 : position + 1;

      // Re-paint view which it is about to display
      setCurrentItem(offset, false);
      setCurrentItem(position, false);
    }
  }
}
