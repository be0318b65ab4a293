/*
 * Collects callbacks, hands one result to all of them at once, then forgets them.
 */
package com.bratano.services;

import java.util.HashSet;
import java.util.Iterator;

public class ResultDispatcher {
    /**
     * A HashSet, so registering the same callback twice still gives it only one result.
     */
    private final HashSet callbacks = new HashSet();

    public void register(ResultCallback resultCallback) {
        synchronized (this.callbacks) {
            this.callbacks.add(resultCallback);
        }
    }

    public void unregister(ResultCallback resultCallback) {
        synchronized (this.callbacks) {
            this.callbacks.remove(resultCallback);
        }
    }

    public void dispatch(CallResult callResult) {
        synchronized (this.callbacks) {
            // Iterates a copy, so a callback that registers or unregisters during dispatch does
            // not break the loop; the lock is reentrant, and clear() below also removes any
            // callback added meanwhile.
            Iterator iterator = new HashSet(this.callbacks).iterator();
            while (iterator.hasNext())
                ((ResultCallback)iterator.next()).onResult(callResult);
            this.callbacks.clear();
        }
    }
}
