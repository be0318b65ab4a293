/*
 * Robolectric tests for ServicesClient. Each test builds a fresh client whose status listener logs
 * the status codes it reports and whose connection listener logs "connected" and "suspended". A
 * test first sets what binding the component SERVICE yields: the binder of a ConstellationService
 * created by Robolectric, a proxy that reports a chosen version and never answers, or no binding
 * at all. It then calls connect() and idle(0) before checking isConnected() and the logs. Requests
 * made through PackageServiceCalls or ResourceServiceCalls are awaited, because their results come
 * back on the main looper after running on the client's executor.
 */
package com.bratano.services;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;

import com.bratano.constellation.service.ConstellationService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services client binds the cloud service, checks its version and reports status. */
@RunWith(RobolectricTestRunner.class)

public class ServicesClientTest {
    /**
     * The component the client binds. The shadow application maps a bind of this exact name to
     * whatever binder the test registers, or fails the bind once it is declared unbindable.
     */
    private static final ComponentName SERVICE = new ComponentName("com.bratano.constellation",
            "com.bratano.constellation.service.ConstellationService");

    private Application app;
    private ServicesClient client;
    /**
     * Status codes in the order they were reported. Tests compare the list's toString, so one
     * report of -5 reads "[-5]".
     */
    private final List<Integer> statuses = new ArrayList<Integer>();
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new client is built and both listeners are added before any connect, so no status or
        // connection callback is lost.
        client = new ServicesClientBuilder(app).build();
        client.addStatusListener(new OnStatusChangedListener() {
            @Override
            public void onConnectionStatus(ConnectionResult result) {
                statuses.add(result.getStatusCode());
            }
        });
        client.addConnectionListener(new ConnectionCallbacks() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onSuspended() {
                events.add("suspended");
            }
        });
    }

    private void bindStandIn() {
        // Robolectric runs the service's onCreate, and the binder from its onBind becomes the
        // reply to this client's bind of SERVICE.
        ConstellationService service = Robolectric.buildService(ConstellationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE,
                service.onBind(new Intent("com.bratano.services.NEXTBIT_STORAGE_SERVICE_BIND")));
    }

    /** This client's binding; the application's own client binds first. */
    private ServiceConnection lastConnection() {
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        // This throws IndexOutOfBoundsException when nothing has been bound yet.
        return connections.get(connections.size() - 1);
    }

    /** Waits for a request enqueued on the client's executor and posted back to the main looper. */
    private CallResult enqueue(ServiceRequest request) throws Exception {
        // A one-element array lets the anonymous callback hand its result back. The await that
        // follows polls until the slot is filled.
        final CallResult[] result = new CallResult[1];
        request.enqueue(new ResultCallback<CallResult>() {
            @Override
            public void onResult(CallResult callResult) {
                result[0] = callResult;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void connectsToTheServiceOfVersionTwo() throws Exception {
        bindStandIn();
        client.connect();
        // The assertions below rely on idle(0) having run the work that connect() posted.
        idle(0);

        assertTrue(client.isConnected());
        assertEquals("[connected]", events.toString());
        // The bound service's answer, FALSE, arrives as the call's data.
        assertEquals(Boolean.FALSE, enqueue(PackageServiceCalls.queryUserActivation(client)).getData());
    }

    /** Binds a service of that version that notes each call's name and never answers one. */
    private void bindSilent(int version, List<String> calls) {
        final Binder binder = new Binder();
        // The proxy acts as the service interface. Each invocation is logged by method name, and
        // none of them ever calls back.
        IResourceService other = (IResourceService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IResourceService.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // getVersion returns the chosen version as an Integer. Every other method
                    // returns the binder itself, which is what asBinder needs.
                    return method.getName().equals("getVersion") ? (Object) version : binder;
                });
        // With this descriptor attached, queryLocalInterface returns the proxy directly instead of
        // a remote stub.
        binder.attachInterface(other, "com.bratano.services.IResourceService");
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
    }

    @Test
    public void anotherVersionIsDisconnectedWithRemoteError() {
        // Version 3 differs from the version 2 that the first test connects to. The client
        // therefore ends up disconnected, reports -5 once and never reports connected.
        bindSilent(3, new ArrayList<String>());

        client.connect();
        idle(0);

        assertFalse(client.isConnected());
        assertEquals("[-5]", statuses.toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aMissingServiceGivesDeadService() throws Exception {
        // bindService for SERVICE now fails. The client reports -4, and a request enqueued while
        // it is unconnected fails with -7.
        shadowOf(app).declareComponentUnbindable(SERVICE);

        client.connect();
        idle(0);

        assertFalse(client.isConnected());
        assertEquals("[-4]", statuses.toString());
        assertEquals(-7, enqueue(PackageServiceCalls.queryUserActivation(client)).getStatus().getCode());
    }

    @Test
    public void aReplacedServicePackageIsBoundAgain() throws Exception {
        bindStandIn();
        client.connect();
        idle(0);
        // This acts as the system dropping the live binding.
        lastConnection().onServiceDisconnected(SERVICE);
        idle(0);

        // The system hands the package broadcast to the manifest's receiver.
        new PackageIntentReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.bratano.constellation")).putExtra(Intent.EXTRA_REPLACING, true));
        // bindStandIn is not called again, so the shadow's mapping for SERVICE stays in place and
        // the rebind gets the same service.
        idle(0);

        // Robolectric also reports the unbind of the old binding as a suspension.
        assertEquals("connected", events.get(events.size() - 1));
        assertTrue(enqueue(PackageServiceCalls.queryUserActivation(client)).getStatus().isSuccess());
    }

    @Test
    public void pendingCallsGetDeadServiceWhenTheServiceGoesAway() throws Exception {
        // Synchronized because the proxy appends from the client's executor thread while await
        // reads the list on the test thread.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        bindSilent(2, calls);
        client.connect();
        idle(0);
        final List<Integer> codes = new ArrayList<Integer>();
        // Two registerResource requests, for ids 1 and 2. The silent service never answers, so
        // both stay pending.
        for (long id = 1; id <= 2; id++) {
            ResourceServiceCalls.registerResource(client, id).enqueue(new ResultCallback<CallResult>() {
                @Override
                public void onResult(CallResult callResult) {
                    codes.add(callResult.getStatus().getCode());
                }
            });
        }
        // The wait makes sure both requests reached the service as registerUri calls before the
        // disconnect. The -4 results then come from calls that were already in flight.
        await(() -> calls.stream().filter("registerUri"::equals).count() == 2);

        lastConnection().onServiceDisconnected(SERVICE);
        await(() -> codes.size() == 2);

        assertEquals("[-4, -4]", codes.toString());
    }
}
