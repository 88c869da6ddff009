/*
 * Checks the app's address service against a local server that one class-level setup starts and
 * one class-level teardown stops. The service answers through RpcCallback objects. Answer records
 * the result or the error and sets a done flag, and waitFor polls that flag while letting the main
 * looper run. One test saves an address, lists it, deletes it, lists again, and then checks that a
 * second delete of the same id is refused.
 */
package com.didi.soda.address.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The address service the app registers: a new delivery address is saved on the server and listed; deleting it
 * leaves the list without it; deleting it again is refused.
 * The app starts from the manifest's Application (its start chain registers the services).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSaveDeleteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppOnLocalServer.serve();
    }

    @AfterClass
    public static void stopServer() {
        AppOnLocalServer.stop();
    }

    /**
     * Polls for up to 10 s, each round idling the main looper for 50 ms so that callbacks posted
     * there run, then sleeping 10 ms. The final assert fails the test if the condition never turns
     * true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Collects one answer: the data, or the failure. */
    static class Answer<T> extends RpcCallback<T> {
        T data;
        SFRpcException error;
        boolean done;

        @Override
        public void onRpcSuccess(T result, long time) {
            data = result;
            done = true;
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            error = e;
            done = true;
        }
    }

    /**
     * Lists the addresses and waits for the answer. If the listing fails, data stays null and the
     * return statement throws.
     */
    private static List<AddressInfoEntity> list(AddressService service) throws Exception {
        final Answer<AddressListEntity> listed = new Answer<>();
        service.getAddressList(listed);
        waitFor(() -> listed.done);
        return listed.data.addressList;
    }

    @Test
    public void savedAddressIsListedUntilDeleted() throws Exception {
        AddressService service = ManagerRegistry.getService(AddressService.class);
        final Answer<AddressInfoEntity> saved = new Answer<>();
        // With no id given (null), the call saves a new address, whose id comes back in the
        // answer's aid.
        service.updateAddress(null, "Li Lei", "13800000000", 1, "North City", "Room 3", "ps101",
                40.0731, 116.2451, "Noodle House", "North City", "manual_sug", "", saved);
        waitFor(() -> saved.done);
        assertNotNull(saved.data);
        String aid = saved.data.aid;
        assertNotNull(aid);

        List<AddressInfoEntity> addresses = list(service);
        // Exactly one address is listed, so this test expects the server to start with none.
        assertEquals(1, addresses.size());
        assertEquals("Room 3", addresses.get(0).houseNumber);

        final Answer<List<AddressInfoEntity>> deleted = new Answer<>();
        service.deleteAddress(aid, deleted);
        waitFor(() -> deleted.done);
        // A null error means the delete succeeded.
        assertEquals(null, deleted.error);
        assertTrue(list(service).isEmpty());

        final Answer<List<AddressInfoEntity>> again = new Answer<>();
        service.deleteAddress(aid, again);
        waitFor(() -> again.done);
        // Deleting the already deleted id comes back as a failure, not as a success.
        assertNotNull(again.error);
    }
}
