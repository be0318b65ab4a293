/*
 * Binds a settings view to the repository's sign-in state stream. start subscribes an
 * AccountStateSubscriber, and stop unsubscribes and drops the reference. The two calls are
 * expected to alternate, since only the latest subscription is kept.
 */
package com.bratano.gallery.settings;

import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.util.MediaUtils;

import rx.Subscription;

public class SettingsPresenter {
    static final String tag = SettingsPresenter.class.getSimpleName();

    final SettingsView view;
    private final MediaRepository accountModel;

    private Subscription subscription;

    public SettingsPresenter(MediaRepository accountModel, SettingsView view) {
        this.view = view;
        this.accountModel = accountModel;
    }

    public void start() {
        // Subscription and delivery both run on the Android main thread, so view callbacks arrive
        // on the UI thread.
        subscription = accountModel.getSignInState()
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AccountStateSubscriber(this));
    }

    public void stop() {
        MediaUtils.unsubscribeQuietly(subscription);
        subscription = null;
    }
}
