/*
 * A LinkedHashMap that drops its eldest entry whenever an insertion brings it to two entries, so
 * it holds at most one entry.
 */
package com.bratano.gallery.itemdetail;

import java.util.LinkedHashMap;
import java.util.Map;

class SingleEntryMap extends LinkedHashMap {

  final MetadataCache cache;
  SingleEntryMap(MetadataCache cache) {
    this.cache = cache;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry eldest) {
    return this.size() > 1;
  }
};
