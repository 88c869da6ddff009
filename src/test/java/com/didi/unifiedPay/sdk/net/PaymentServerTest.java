/*
 * Sends requests to the local payment server built the same way the cashier builds them:
 * Helper.createBody forms the body, Helper's headers are copied, and the request is posted to
 * Config's base URL plus the api name. The reply is parsed as a BaseResponse, and its data is
 * parsed again into the expected model. setUp opens trade t1 with an amount of 2590 before each
 * test.
 */
package com.didi.unifiedPay.sdk.net;

import static org.junit.Assert.assertEquals;


import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayStatus;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.net.api.trip.GetPayInfo;
import com.didi.unifiedPay.sdk.net.api.trip.GetPayStatus;
import com.didi.unifiedPay.sdk.net.api.trip.Prepay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import localserver.LocalServer;
import localserver.PaymentHandlers;

/** The cashier's requests, built by its Helper, against the payment server stand-in: billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentServerTest {

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        System.setProperty(com.didi.unifiedPay.sdk.net.config.Config.SERVER_URL_PROPERTY, LocalServer.start());
        // Read after the property is set, so the base URL points at the local server.
        baseUrl = new com.didi.unifiedPay.sdk.net.config.Config(true, true).getBaseUrl();
        PaymentHandlers.register();
        PaymentHandlers.openTrade("t1", 2590);
    }

    @After
    public void tearDown() {
        System.clearProperty(com.didi.unifiedPay.sdk.net.config.Config.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    private BaseResponse post(String api, Object body) throws Exception {
        // An empty map of extra fields; the request object supplies the rest of the form.
        String form = new Helper().createBody(new HashMap<String, String>(), body, RuntimeEnvironment.getApplication());
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + api).openConnection();
        // Writing a body through getOutputStream turns the connection into a POST.
        conn.setDoOutput(true);
        for (java.util.Map.Entry<String, String> h : new Helper().getHeaders().entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws on an error status here, so the server's error cases come back
        // with an errno in the body, which is what unknownTradeIsNotFound depends on.
        try (InputStream in = conn.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
        }
        return Util.objectFromJson(bytes.toString("UTF-8"), BaseResponse.class);
    }

    private static <T> T data(BaseResponse response, Class<T> type) {
        // The second parse relies on data.toString() giving JSON text.
        return Util.objectFromJson(response.data.toString(), type);
    }

    @Test
    public void tradeStaysUnpaidThroughPrepayUntilTheTestMarksItPaid() throws Exception {
        GetPayInfo getPayInfo = new GetPayInfo();
        getPayInfo.out_token = "t1";
        PayInfo info = data(post("getPayInfo", getPayInfo), PayInfo.class);
        assertEquals(PaymentHandlers.STATUS_UNPAID, info.payStatus);
        assertEquals(25.90, info.billBasic.totalFee, 0.001);
        assertEquals(6, info.billDetail.externalChannels.length);

        Prepay prepay = new Prepay();
        prepay.out_token = "t1";
        prepay.pay_channels = "127";
        PrepayInfo prepayInfo = data(post("prepay", prepay), PrepayInfo.class);
        assertEquals(true, prepayInfo.weixinParams.prepayId.startsWith("t1-"));

        GetPayStatus status = new GetPayStatus();
        status.out_token = "t1";
        assertEquals(PaymentHandlers.STATUS_UNPAID, data(post("getPayStatus", status), PayStatus.class).payStatus);

        PaymentHandlers.markPaid("t1");
        assertEquals(PaymentHandlers.STATUS_PAID, data(post("getPayStatus", status), PayStatus.class).payStatus);
        // Once the trade is paid, a second prepay is refused with ERROR_BAD_REQUEST.
        assertEquals(LocalServer.ERROR_BAD_REQUEST, post("prepay", prepay).errno);
    }

    @Test
    public void unknownTradeIsNotFound() throws Exception {
        GetPayStatus status = new GetPayStatus();
        status.out_token = "nope";
        // An unknown token shows up as an errno in a normal response, not as a thrown HTTP error.
        assertEquals(LocalServer.ERROR_NOT_FOUND, post("getPayStatus", status).errno);
    }
}
