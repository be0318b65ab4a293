/*
 * Subscriber that advances the pager one slideshow item per emitted tick, ignoring the tick's
 * value.
 */
package com.bratano.gallery.mediashow;

import com.bratano.gallery.util.LoggingSubscriber;

class SlideshowTicker extends LoggingSubscriber<Long> {
    final SlideshowViewPager pager;

    SlideshowTicker(SlideshowViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onNext(Long tick) {
        pager.showNextSlideshowItem();
    }
}
