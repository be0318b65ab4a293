/*
 * Predicate for Observable.filter that passes only non-null items; getMediaByUri uses it so that a
 * null emitted by either source is skipped.
 */
package com.bratano.gallery.model;

import rx.functions.Func1;

class NonNullFilter implements Func1 {
  final MediaRepositoryImpl repository;

  NonNullFilter(MediaRepositoryImpl repository) {
    this.repository = repository;
  }

  @Override
  public Object call(Object o) {
    return isNonNull((MediaItem) o);
  }

  public Boolean isNonNull(MediaItem mediaItem) {
    return mediaItem != null;
  }

}
