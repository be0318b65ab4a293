/*
 * Runnable posted by HandlerProgressObserver that carries one progress report. It calls the
 * wrapped observer with the captured values and ignores any RemoteException.
 */
package com.bratano.services;

import android.os.RemoteException;

class ProgressDispatchRunnable implements Runnable {
    final HandlerProgressObserver owner;
    final long progress;
    final long total;

    ProgressDispatchRunnable(HandlerProgressObserver owner, long progress, long total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        try {
            owner.observer.onProgress(this.progress, this.total);
        } catch (RemoteException remoteException) {
        }
    }

}
