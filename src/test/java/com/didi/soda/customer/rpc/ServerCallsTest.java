/*
 * Runs the app's RPC layer against a local HTTP server under Robolectric. One service, declared
 * with the library's annotations, is built once by SFRpcServiceFactory before all tests and shared
 * by them. Each test hands a Recorder to one call, waits on it, then checks the parsed entity, the
 * thread the answer came on, or the SFRpcException. The server and the debug base-URL override are
 * set up in startServer and undone in stopServer. Main-thread answers only arrive while
 * Recorder.await runs the paused main looper.
 */
package com.didi.soda.customer.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcCallback;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.net.SFRpcResult;
import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.callback.VersionedRpcResult;
import com.didi.soda.customer.rpc.city.CitySortRpc;
import com.didi.soda.customer.rpc.codec.GsonTypedDeserializer;
import com.didi.soda.customer.rpc.codec.UrlEncodedSerializer;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.rpc.entity.RemarkTagsEntity;
import com.didi.soda.customer.rpc.entity.ServerConfigEntity;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The app's RPC code (codecs, envelope, SFRpcCallback/SFRpcException, SFRpcServiceFactory) calling
 * the local server through the RPC library stand-in. The service declares its calls the way
 * CustomerRpcService does; CustomerRpcService itself joins once the classes it names compile.
 * Application: plain android.app.Application until the start chain lands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCallsTest {

    interface Calls extends RpcService {
        @Post
        @Path("/common/config")
        @Deserialization(GsonTypedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc request(@TargetThread(ThreadType.MAIN) SFRpcCallback<ServerConfigEntity> callback);

        @Post
        @Path("/order/remarkTags")
        @Deserialization(GsonTypedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc getRemarkTags(SFRpcCallback<RemarkTagsEntity> callback);

        @Post
        @Path("/order/cancel")
        @Deserialization(GsonTypedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc cancelOrder(@BodyParameter("orderId") String orderId,
                        @TargetThread(ThreadType.MAIN) SFRpcCallback<OrderCancelEntity> callback);
    }

    /**
     * Each outcome method stores its payload before setting thread, and await stops on a non-null
     * thread, so once thread is set data or error is already in place.
     */
    static class Recorder<T> extends SFRpcCallback<T> {
        T data;
        SFRpcResult<T> result;
        SFRpcException error;
        Thread thread;

        @Override
        public void onSuccess(SFRpcResult<T> result) {
            // The whole result is kept before the superclass handles it, because onRpcSuccess only
            // gets the data and the service time. The city test reads its version from here.
            this.result = result;
            super.onSuccess(result);
        }

        @Override
        public void onRpcSuccess(T data, long serviceTime) {
            this.data = data;
            thread = Thread.currentThread();
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            error = e;
            thread = Thread.currentThread();
        }

        /**
         * Polls for up to ten seconds of wall time. Each turn runs ten milliseconds of main-looper
         * tasks, then sleeps ten milliseconds to give worker threads time, so there are at most
         * about 500 turns. On timeout it returns quietly, and the test then fails on its own
         * assertions.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (thread == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        }
    }

    private static Calls calls;

    @BeforeClass
    public static void startServer() throws Exception {
        String baseUrl = LocalServer.start();
        DebugConfig.enabled = true;
        DebugConfig.setOverrideBaseUrl(baseUrl);
        // The cache is cleared before getRpcService, so the service built here uses this server's
        // base URL.
        SFRpcServiceFactory.clearCache();
        calls = SFRpcServiceFactory.getRpcService(Calls.class, baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Undoes startServer so later test classes see no override.
        DebugConfig.setOverrideBaseUrl(null);
        DebugConfig.enabled = false;
    }

    @Test
    public void serverConfigComesBackParsedOnTheMainThread() throws Exception {
        Recorder<ServerConfigEntity> callback = new Recorder<>();
        calls.request(callback);
        callback.await();

        assertNull(callback.error);
        // request marks its callback MAIN, so the answer must come on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), callback.thread);
        // These are the values in the local server's config answer, read back through
        // GsonTypedDeserializer.
        assertEquals(300, callback.data.getRefreshTime());
        assertEquals(1000, callback.data.getAddressRefreshDistance());
    }

    @Test
    public void callWithoutTargetThreadAnswersOnTheWorker() throws Exception {
        Recorder<RemarkTagsEntity> callback = new Recorder<>();
        calls.getRemarkTags(callback);
        callback.await();

        assertTrue(callback.data.remarkTags.contains("Less salt"));
        assertTrue(callback.thread != Looper.getMainLooper().getThread());
    }

    @Test
    public void errorAnswerReachesSFRpcExceptionWithItsCodeAndEnvelope() throws Exception {
        Recorder<OrderCancelEntity> callback = new Recorder<>();
        // The server knows no order by this id. It is expected to answer with an error envelope
        // that carries ERROR_NOT_FOUND and a message naming the id.
        calls.cancelOrder("no-such-order", callback);
        callback.await();

        assertNull(callback.data);
        assertEquals(LocalServer.ERROR_NOT_FOUND, callback.error.getCode());
        assertTrue(callback.error.getMessage().contains("no-such-order"));
        // The error's result is the RpcFuture of the call, whose URL is the service path without
        // the base URL.
        assertEquals("/order/cancel", ((RpcFuture) callback.error.getResult()).getUrl());
    }

    @Test
    public void failedCallReachesSFRpcExceptionWithUnknownCode() throws Exception {
        // This service is built directly by the library factory under the "/missing" prefix, so
        // the call goes to "/missing/common/config". The test expects an exception with code -1
        // and no result attached.
        Calls down = new com.didichuxing.foundation.rpc.RpcServiceFactory()
                .newRpcService(Calls.class, LocalServer.getBaseUrl() + "/missing");
        Recorder<ServerConfigEntity> callback = new Recorder<>();
        down.request(callback);
        callback.await();

        assertNotNull(callback.error);
        assertEquals(-1, callback.error.getCode());
        assertNull(callback.error.getResult());
    }

    @Test
    public void cityListComesGroupedByLetterWithItsVersion() throws Exception {
        Recorder<List<CitySortEntity>> callback = new Recorder<>();
        HashMap<String, Object> params = new HashMap<>();
        // These version parameters go to the city-sort call. The server's answer carries version 3
        // alongside the grouped list.
        params.put("if_version", 1);
        params.put("getcity_version", 0);
        CitySortRpc.getInstance().requestCitySorts(params, callback);
        callback.await();

        // The result captured in onSuccess is a VersionedRpcResult, which the data list alone
        // could not show.
        assertEquals(3, ((VersionedRpcResult) callback.result).getVersion());
        assertEquals("N", callback.data.get(0).name);
        assertEquals("North City", callback.data.get(0).cities.get(0).name);
        assertEquals("S", callback.data.get(1).name);
    }
}
