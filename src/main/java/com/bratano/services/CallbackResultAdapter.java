/*
 * Adapts binder result callbacks to a ResultCallback: onSuccess delivers CallResult.ofSuccess()
 * and onStatus(code) delivers ofStatus(code); with a null callback both calls are ignored.
 */
package com.bratano.services;

class CallbackResultAdapter
        extends CallbackResultStub {
    private final ResultCallback callback;

    public CallbackResultAdapter(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onResult(CallResult.ofSuccess());
        }
    }

    @Override
    public void onStatus(int status) {
        if (this.callback != null) {
            this.callback.onResult(CallResult.ofStatus(status));
        }
    }
}
