/*
 * Reloads the shared MsDataSource whenever a change event arrives: each event given to onNext is
 * cast to DataUpdateEvent, and any event leads to a full reload.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.dataSource.event.DataUpdateEvent;
import com.bratano.gallery.util.LoggingSubscriber;

class CacheInvalidator extends LoggingSubscriber {

  final MsDataSource dataSource;

  CacheInvalidator(MsDataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public void onNext(Object event) {
    // An event of any other type fails here with ClassCastException.
    DataUpdateEvent updateEvent = (DataUpdateEvent) event;
    onDataChanged(updateEvent);
  }

  public void onDataChanged(DataUpdateEvent update) {
    dataSource.reload();
  }
}
