package com.bratano.gallery.itemdetail;

import java.util.LinkedHashMap;
import java.util.Map;

class SingleEntryMapAlt extends LinkedHashMap {

  final MetadataCache cache;
  SingleEntryMapAlt(MetadataCache cache) {
    this.cache = cache;
  }

  /**
   * Evicts after any insert beyond one, keeping only the newest entry.
   */
  @Override
  protected boolean removeEldestEntry(Map.Entry eldest) {
    return this.size() > 1;
  }
};
