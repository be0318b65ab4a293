/*
 * Caches extracted MediaDetails for a local MediaItem under its URI string in MetadataCache: items
 * whose id is not -1 go into the stored map, other items into the unstored one, and non-local
 * items are not cached.
 */
package com.bratano.gallery.itemdetail;

import com.bratano.gallery.model.MediaItem;

class DetailCacheAction implements rx.functions.Action1 {

    final MetadataCache cache;
    final MediaItem item;

    DetailCacheAction(MetadataCache cache, MediaItem item){
        this.cache = cache;
        this.item = item;
    }

    @Override
    public void call(Object o) {
        cacheEntry((MediaDetails) o);
    }

    public void cacheEntry(MediaDetails details){
        if(item.isLocal()){
            if(item.getId() != -1){
                cache.storedDetailsCache.put(item.getUri().toString(), details);
            }else{
                cache.unstoredDetailsCache.put(item.getUri().toString(), details);
            }
        }
    }


}
