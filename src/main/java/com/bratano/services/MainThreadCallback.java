/*
 * Hands each result to the client's Handler instead of calling the delegate on the current thread;
 * MainThreadResultRunnable then delivers it there unless the owning request was canceled.
 */
package com.bratano.services;

class MainThreadCallback
        implements ResultCallback {
    final ResultCallback delegate;
    final ServiceCallBase owner;

    MainThreadCallback(ServiceCallBase serviceCallBase, ResultCallback resultCallback) {
        this.owner = serviceCallBase;
        this.delegate = resultCallback;
    }

    @Override
    public void onResult(Object object) {
        this.postResult((CallResult)object);
    }

    public void postResult(CallResult callResult) {
        this.owner.client.getHandler().post(new MainThreadResultRunnable(this, callResult));
    }
}
