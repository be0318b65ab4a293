// Stand-in for the cloud storage service (com.bratano.constellation/.service.ConstellationService,
// bound with action com.bratano.services.NEXTBIT_STORAGE_SERVICE_BIND), which is not available.
// Its binder is the IResourceService the app's ServicesClient calls: version 2, isReady = signed
// in, restores (resources/<id>) and thumbnails (thumbnails/<id>?x=&y=) on worker threads with
// progress, registerUri as cancel, deleteUri, and sign-in changes to registered observers. The
// data is ResourceStore's. The static methods are for the test/start harness only.
package com.bratano.constellation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.bratano.constellation.provider.ResourceStore;
import com.bratano.services.ICallbackResult;
import com.bratano.services.IProgressObserver;
import com.bratano.services.NeedsConfirmationResponse;
import com.bratano.services.PackageMetadata;
import com.bratano.services.ResourceUris;
import com.bratano.services.StorageObserver;
import com.bratano.services.StorageServiceStub;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConstellationService extends Service {

    // ---- harness API ----

    public static void signIn(Context context) {
        ResourceStore.get(context).setSignedIn(true);
    }

    public static void signOut(Context context) {
        ResourceStore.get(context).setSignedIn(false);
    }

    /**
     * Uploads a device file to the cloud; with localCopy false its device copy is offloaded
     * (file and media store row removed). The media store provider must be registered.
     * Returns the resource id.
     */
    public static long addResource(Context context, File file, boolean localCopy) throws IOException {
        return ResourceStore.get(context).add(file, localCopy);
    }

    /** Slows restores down to this many bytes per second (0 = no limit), e.g. to cancel one. */
    public static void setTransferRate(Context context, long bytesPerSecond) {
        ResourceStore.get(context).setTransferRate(bytesPerSecond);
    }

    // ---- the service ----

    private ResourceBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ResourceBinder(ResourceStore.get(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static class ResourceBinder extends StorageServiceStub implements ResourceStore.AccountListener {

        private final ResourceStore store;
        private final List<Registration> observers = new CopyOnWriteArrayList<Registration>();
        private final Map<Long, AtomicBoolean> restores = new ConcurrentHashMap<Long, AtomicBoolean>();
        // Restores queue one after another, thumbnails are made alongside.
        private final ExecutorService restoreExecutor = Executors.newSingleThreadExecutor(new Daemon("restore"));
        private final ExecutorService thumbnailExecutor = Executors.newCachedThreadPool(new Daemon("thumbnail"));

        ResourceBinder(ResourceStore store) {
            this.store = store;
            store.addAccountListener(this);
        }

        @Override
        public int getVersion() {
            return 2;
        }

        @Override
        public boolean isReady() {
            return store.isSignedIn();
        }

        @Override
        public void registerCallback(int type, StorageObserver observer) {
            if (observer != null) {
                observers.add(new Registration(type, observer));
            }
        }

        @Override
        public void unregisterCallback(int type, StorageObserver observer) {
            for (Registration registration : observers) {
                if (registration.type == type && registration.observer == observer) {
                    observers.remove(registration);
                }
            }
        }

        @Override
        public void onAccountChanged(boolean signedIn) {
            for (Registration registration : observers) {
                try {
                    registration.observer.onSelfChanged(signedIn);
                } catch (RemoteException e) {
                    observers.remove(registration);
                }
            }
        }

        @Override
        public void queryUri(final Uri uri, final IProgressObserver observer, final ICallbackResult result) throws RemoteException {
            final long id = resourceId(uri);
            final String kind = id < 0 ? null : uri.getPathSegments().get(0);
            if (!"resources".equals(kind) && !"thumbnails".equals(kind)) {
                result.onStatus(-9);
                return;
            }
            if (!store.isSignedIn()) {
                result.onStatus(-6);
                return;
            }
            if ("thumbnails".equals(kind)) {
                thumbnailExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int status = store.makeThumbnail(id, intParameter(uri, "x"), intParameter(uri, "y"));
                        deliver(status, result);
                    }
                });
                return;
            }
            final AtomicBoolean cancelled = new AtomicBoolean();
            restores.put(id, cancelled);
            restoreExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int status = cancelled.get() ? -1 : store.restore(id, new ResourceStore.Progress() {
                        @Override
                        public boolean onProgress(long done, long total) {
                            try {
                                observer.onProgress(done, total);
                            } catch (RemoteException e) {
                                return false;
                            }
                            return !cancelled.get();
                        }
                    });
                    restores.remove(id, cancelled);
                    deliver(status, result);
                }
            });
        }

        /** The app cancels a restore by registering its uri. */
        @Override
        public void registerUri(Uri uri, ICallbackResult result) throws RemoteException {
            long id = resourceId(uri);
            if (id < 0 || !"resources".equals(uri.getPathSegments().get(0))) {
                result.onStatus(-9);
                return;
            }
            AtomicBoolean cancelled = restores.get(id);
            if (cancelled != null) {
                cancelled.set(true);
            }
            result.onSuccess();
        }

        @Override
        public void deleteUri(Uri uri) {
            long id = resourceId(uri);
            if (id >= 0 && "resources".equals(uri.getPathSegments().get(0))) {
                AtomicBoolean cancelled = restores.get(id);
                if (cancelled != null) {
                    cancelled.set(true);
                }
                store.delete(id);
            }
        }

        // Members the app never calls.

        @Override
        public int getCount(Uri uri) {
            return -10;
        }

        @Override
        public int getSize(Uri uri) {
            return -10;
        }

        @Override
        public int queryItems(List items) {
            return -10;
        }

        @Override
        public void setUriFlag(Uri uri, boolean flag, ICallbackResult result) throws RemoteException {
            result.onStatus(-10);
        }

        @Override
        public int confirm(Uri uri, NeedsConfirmationResponse response) {
            return -10;
        }

        @Override
        public int updatePackage(String name, PackageMetadata info) {
            return -10;
        }

        @Override
        public void unregisterUri(Uri uri, ICallbackResult result) throws RemoteException {
            result.onStatus(-10);
        }

        private static void deliver(int status, ICallbackResult result) {
            try {
                if (status == 0) {
                    result.onSuccess();
                } else {
                    result.onStatus(status);
                }
            } catch (RemoteException e) {
                // the client is gone
            }
        }

        /** The id of content://<resources authority>/(resources|thumbnails)/<id>, or -1. */
        private static long resourceId(Uri uri) {
            List<String> segments = uri.getPathSegments();
            if (!ResourceUris.CONTENT_URI.getAuthority().equals(uri.getAuthority()) || segments.size() != 2) {
                return -1;
            }
            try {
                return Long.parseLong(segments.get(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        private static int intParameter(Uri uri, String name) {
            try {
                return Integer.parseInt(uri.getQueryParameter(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static class Registration {
        final int type;
        final StorageObserver observer;

        Registration(int type, StorageObserver observer) {
            this.type = type;
            this.observer = observer;
        }
    }

    private static class Daemon implements ThreadFactory {
        private final String name;

        Daemon(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "constellation-" + name);
            thread.setDaemon(true);
            return thread;
        }
    }
}
