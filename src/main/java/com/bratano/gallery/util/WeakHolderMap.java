package com.bratano.gallery.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps ids to weakly held ControlsCallback instances, so registering here never keeps a holder
 * alive.
 */
class WeakHolderMap {

    private final Map holders = new HashMap();

    public ControlsCallback getHolder(int id) {
        final WeakReference<ControlsCallback> ref = (WeakReference<ControlsCallback>) holders.get(id);
        return ref == null ? null : ref.get();
    }

    /**
     * True only while the holder is still reachable and its getCurrentIndex() still returns the same id.
     */
    public boolean isHolderBoundTo(int id) {
        final ControlsCallback holder = getHolder(id);
        return holder != null && holder.getCurrentIndex() == id;
    }

    public void removeHolder(int id) {
        holders.remove(id);
    }

    public void putHolder(ControlsCallback holder, int id) {
        holders.put(id, new WeakReference<ControlsCallback>(holder));
    }

    /**
     * Also prunes entries whose holder was collected or whose getCurrentIndex() no longer matches the key.
     * Removal goes through the iterator to avoid ConcurrentModificationException.
     */
    public List<ControlsCallback> getAllHolders() {
        final List<ControlsCallback> holderList = new ArrayList<>(16);

        for (Iterator it = holders.entrySet().iterator(); it.hasNext(); ) {
            final Map.Entry<Integer, WeakReference<ControlsCallback>> next = (Map.Entry) it.next();
            ControlsCallback holder = getHolder(next.getKey());
            if (!isHolderBoundTo(next.getKey())) {
                it.remove();
                holder = null;
            }

            if (holder != null) {
                holderList.add(holder);
            }
        }

        return holderList;
    }
}
