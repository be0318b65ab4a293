/*
 * Posted by ServiceConnectionManager after a suspension or failure, it calls connect() again.
 */
package com.bratano.gallery.model.csDataSource;

class ReconnectTask implements Runnable {

    final ServiceConnectionManager manager;

    ReconnectTask(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.connect();
    }
}
