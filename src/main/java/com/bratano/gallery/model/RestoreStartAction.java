/*
 * Rx action that casts each emitted value to MediaItem and passes it to the repository's restore
 * method.
 */
package com.bratano.gallery.model;

import rx.functions.Action1;

class RestoreStartAction implements Action1 {
  final MediaRepositoryImpl repository;

  RestoreStartAction(MediaRepositoryImpl repository) {
    this.repository = repository;
  }

  @Override
  public void call(Object o) {
    startRestore((MediaItem) o);
  }

  public void startRestore(MediaItem media) {
    repository.restore(media);
  }
}
