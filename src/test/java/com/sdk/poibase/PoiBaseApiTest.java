/*
 * Tests reverse geocoding through PoiBaseApiImpl against a JDK HttpServer on loopback. The
 * server's single handler records the request query and answers with a fixed JSON body under a
 * status that the test can change. The poibase.url property points the API at that server for each
 * test. fetch sends one request and polls the main looper until onSuccess or onFail fills the
 * result slot. The tests then check the parsed fields and query parameters, or that an error
 * status arrives as an IOException.
 */
package com.sdk.poibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Reverse geocoding through the POI API against a POI server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiBaseApiTest {

    private HttpServer server;
    private String query;
    /**
     * Reset to 200 for every test, because JUnit makes a new instance; the error test sets 500
     * before fetching.
     */
    private int status = 200;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the URL property is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/poiservice/reversegeo", exchange -> {
            // Recorded on the server's thread and read only after fetch has a result.
            query = exchange.getRequestURI().getQuery();
            byte[] body = ("{\"city_id\":1,\"city\":\"Tokyo\",\"countryCode\":\"JP\",\"result\":[{\"geofence\":[1],"
                    + "\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"Station\",\"address\":\"1 Main St\","
                    + "\"lat\":35.5,\"lng\":139.5,\"city_id\":1,\"city_name\":\"Tokyo\"}}]}").getBytes(StandardCharsets.UTF_8);
            // The JSON body is sent whatever the status, so with 500 the failure comes from the
            // status and not from the body.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("poibase.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("poibase.url");
        // Stops at once, without a grace period for open exchanges.
        server.stop(0);
    }

    private Object fetch() throws InterruptedException {
        PoiInfoParam param = new PoiInfoParam();
        // These values are meant to show up in the query that the handler records.
        param.productid = 379;
        param.reverseLat = 35.5;
        param.reverseLng = 139.5;
        param.userLat = 35.5;
        param.userLng = 139.5;
        // Holds either the parsed ReverseStationsInfo or the IOException, whichever callback runs
        // first.
        final Object[] result = new Object[1];
        PoiBaseApiImpl.create(RuntimeEnvironment.getApplication(), false).fetchPoiInfo(param, new IHttpListener<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo info) {
                result[0] = info;
            }

            @Override
            public void onFail(IOException e) {
                result[0] = e;
            }
        });
        // Up to 200 rounds of 10 ms each, idling the main looper so callbacks posted there run; it
        // returns null if neither callback came in about 2 s.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void reverseGeocodeGivesThePoiOfThePoint() throws InterruptedException {
        ReverseStationsInfo info = (ReverseStationsInfo) fetch();
        assertNotNull(info);
        assertEquals(1, info.cityId);
        assertEquals("Station", info.result.get(0).base_info.displayname);
        assertEquals(35.5, info.result.get(0).base_info.lat, 0);
        // The recorded query is used as the failure message, so a miss shows what was actually
        // sent.
        assertTrue(query, query.contains("select_lat=35.5") && query.contains("productid=379"));
    }

    @Test
    public void serverErrorReachesOnFail() throws InterruptedException {
        status = 500;
        // A null from a timeout is not an IOException, so a missing callback fails this test too.
        assertTrue(fetch() instanceof IOException);
    }
}
