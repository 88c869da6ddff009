/*
 * Calls DidiMapBusinessApiImpl's reverse-location and recommended-point requests against a
 * LocalServer with the POI handlers registered; the poibase.url property points the client at it.
 * The listener stores either the result or the IOException in an AtomicReference. waitFor polls
 * that reference while running the main looper, so callbacks posted there can run. The assertions
 * cast the stored value to the result type, so a failed request shows up as a ClassCastException.
 */
package com.didi.sdk.map.mapbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.PoiHandlers;

@RunWith(RobolectricTestRunner.class)
public class DidiMapBusinessApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the whole class, and start returns its base URL.
        String base = LocalServer.start();
        PoiHandlers.register();
        System.setProperty("poibase.url", base);
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s, idling the main looper each round so callbacks delivered
        // there are run.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void reverseLocationNamesThePlaceUnderThePinWithItsCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReverseParam param = new ReverseParam();
        param.productid = 363;
        param.reverseLat = 40.0731;
        param.reverseLng = 116.2451;
        final AtomicReference<Object> answer = new AtomicReference<>();
        new DidiMapBusinessApiImpl().fetchReverseLocation(context, param, new IReverseListener() {
            @Override
            public void onSuccess(ReverseResult result) {
                answer.set(result);
            }

            @Override
            public void onFail(IOException e) {
                answer.set(e);
            }
        });
        waitFor(answer);
        ReverseResult result = (ReverseResult) answer.get();
        Address departure = result.getDepartureAddress();
        // The expected place and city are what the local POI handlers answer for this product and
        // pin.
        assertEquals("Noodle House", departure.displayName);
        assertEquals(1, departure.cityId);
        assertEquals("North City", departure.cityName);
    }

    @Test
    public void recommendedPointsReachTheListenerAndAMissingParamEndsSilently() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecommendParam param = new RecommendParam();
        param.productid = 363;
        param.departureLat = 40.0651;
        param.departureLng = 116.2380;
        final AtomicReference<Object> answer = new AtomicReference<>();
        IRecommendListener listener = new IRecommendListener() {
            @Override
            public void onSuccess(RecommendResult result) {
                answer.set(result);
            }

            @Override
            public void onFail(IOException e) {
                answer.set(e);
            }
        };
        DidiMapBusinessApiImpl api = new DidiMapBusinessApiImpl();
        api.fetchRecommendPoi(context, param, listener);
        waitFor(answer);
        RecommendResult result = (RecommendResult) answer.get();
        // The recommendation reply is expected to carry pushtop PUSHTOP_INPUT.
        assertEquals(RecommendResult.PUSHTOP_INPUT, result.pushtop);
        assertEquals("Green Salad Bar", result.getAddressList().get(0).displayName);

        // Clears the reference, so any callback from the next call would show up.
        answer.set(null);
        // A null param must end with no callback at all, neither success nor failure.
        api.fetchRecommendPoi(context, null, listener);
        // There is nothing to poll for here. A fixed 200 ms wait plus one looper run gives a late
        // callback the chance to appear.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(answer.get());
    }
}
