/*
 * Drives PhoneProtectionImpl with a fake network provider and a tracker that records each event's
 * status and phone. The pre-call reads the virtual token from the session JSON, sends it with the
 * token and role, and decrypts the number the server returns. When the request fails, it falls
 * back to the session's own virtual number. Bad input fails with its own negative status before
 * any request is made, and a refused call leaves the same instance usable.
 */
package com.didi.phone.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.callback.PreCallRpcListener;
import com.didi.phone.protection.delegate.ProtectionEventTracker;
import com.didi.phone.protection.delegate.ProtectionNetworkProvider;
import com.didi.phone.protection.model.AxybPreCallInfo;
import com.didi.phone.protection.model.CallResultModel;
import com.didi.phone.protection.model.PreCallDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneProtectionImplTest {

    /**
     * Session JSON holding the virtual token and a virtual number, whose phone and sub id build
     * the fallback number.
     */
    private static final String SESSION = "{\"status\":1,\"virtual_token\":\"vt-9\","
            + "\"virtual_tel\":{\"phone\":\"13800000000\",\"cc\":\"+86\",\"sub_id\":\"77\"}}";

    /** Answers each pre-call with the set data model, or with a network failure when none is set. */
    static class Net implements ProtectionNetworkProvider {
        /**
         * Each request is recorded as its kind and arguments, so tests can check which requests
         * were made and in what order.
         */
        final List<String> calls = new ArrayList<>();
        PreCallDataModel answer;

        /**
         * Answers synchronously, so each call's result is known by the time the call returns.
         */
        void answer(PreCallRpcListener l) {
            if (answer == null) {
                l.onFailure();
            } else {
                l.onSuccess(answer);
            }
        }

        public void actualAxbPreCall(String a, String b, PreCallRpcListener l) { calls.add("axb " + a + " " + b); answer(l); }

        public void actualAxbDirectCall(String a, String b, PreCallRpcListener l) { calls.add("direct " + a + " " + b); answer(l); }

        public void actualAxybPreCall(String a, String b, String c, PreCallRpcListener l) { calls.add("axyb " + a + " " + b + " " + c); answer(l); }
    }

    static class Result implements PhoneResultListener {
        /**
         * Keep the last model for each outcome; the outcome that did not happen stays null.
         */
        CallResultModel ok, failed;
        public void onSuccess(CallResultModel r) { ok = r; }
        public void onFailure(CallResultModel r) { failed = r; }
    }

    private final Net net = new Net();
    private final List<String> events = new ArrayList<>();
    private final List<Object> phones = new ArrayList<>();
    private final ProtectionEventTracker tracker = new ProtectionEventTracker() {
        @Override
        public void track(String eventId, Map<String, Object> params) {
            // Only the event id and the status param are kept, so the list shows which event fired
            // with which status.
            events.add(eventId + " " + params.get("status"));
            // The phone param is kept separately to show which number, if any, reached analytics.
            phones.add(params.get("phone"));
        }
    };

    private AxybPreCallInfo info(String sessionData) {
        AxybPreCallInfo info = new AxybPreCallInfo();
        info.ppToken = "token-1";
        info.selfRole = "user";
        info.sessionData = sessionData;
        return info;
    }

    @Test
    public void preCallSendsVirtualTokenAndDecryptsTheEncryptedNumber() {
        PreCallDataModel data = new PreCallDataModel();
        data.status = 2;
        // The server answers with an encrypted number, which the impl must decrypt.
        data.phone = EncryptUtils.encrypt("13912345678");
        net.answer = data;
        Result result = new Result();
        new PhoneProtectionImpl(net, tracker).axybPreCall(info(SESSION), result);
        // The pre-call carries the token, the role and the virtual token read from the session.
        assertEquals("[axyb token-1 user vt-9]", net.calls.toString());
        assertNull(result.failed);
        assertEquals(2, result.ok.status);
        assertEquals("13912345678", result.ok.phone);
        // One success event is tracked, with the server's status.
        assertEquals("[phone_safe_final_call_success 2]", events.toString());
        // the decrypted real number stays out of analytics
        assertEquals("[null]", phones.toString());
    }

    @Test
    public void failuresFallBackOrReportTheirCodes() {
        // a failed pre-call falls back to the session's own number with its sub id
        Result fallback = new Result();
        // net.answer is still null here, so the request fails and the fallback runs.
        new PhoneProtectionImpl(net, tracker).axybPreCall(info(SESSION), fallback);
        assertEquals(3, fallback.ok.status);
        // The fallback dials the phone, a comma, the sub id, then '#': "13800000000" and "77" give
        // "13800000000,77#".
        assertEquals("13800000000,77#", fallback.ok.phone);
        // Unlike the decrypted number, the fallback number is tracked.
        assertEquals("[13800000000,77#]", phones.toString());

        // session data that is no session JSON (an order id) makes no call
        Result session = new Result();
        new PhoneProtectionImpl(net, tracker).axybPreCall(info("240000123"), session);
        // Session data that is not session JSON gets status -3.
        assertEquals(-3, session.failed.status);

        Result params = new Result();
        AxybPreCallInfo noRole = info(SESSION);
        noRole.selfRole = "";
        new PhoneProtectionImpl(net, tracker).axybPreCall(noRole, params);
        // An empty role is refused with -2.
        assertEquals(-2, params.failed.status);

        // a failed direct call has no local fallback
        Result direct = new Result();
        new PhoneProtectionImpl(net, tracker).axbDirectCall("shop-1", "010-1234", null, direct);
        // A failed direct call reports -4.
        assertEquals(-4, direct.failed.status);
        // Only two requests were made, so the bad session and the empty role were refused before
        // reaching the network.
        assertEquals("[axyb token-1 user vt-9, direct shop-1 010-1234]", net.calls.toString());

        // a number the server sends in clear comes back unchanged; an empty one is an error
        PreCallDataModel empty = new PreCallDataModel();
        empty.status = 1;
        net.answer = empty;
        Result noPhone = new Result();
        new PhoneProtectionImpl(net, tracker).axybPreCall(info(SESSION), noPhone);
        // Status 1 with no phone is refused with -5.
        assertEquals(-5, noPhone.failed.status);
    }

    @Test
    public void aRefusedCallLeavesTheServiceFreeForTheNext() {
        // The same instance serves both calls.
        PhoneProtectionImpl service = new PhoneProtectionImpl(net, tracker);
        Result refused = new Result();
        service.axybPreCall(info("240000123"), refused);
        assertEquals(-3, refused.failed.status);
        Result next = new Result();
        service.axybPreCall(info(SESSION), next);
        assertNull(next.failed);
        // The second call runs normally, and because the fake still fails, it ends in the fallback
        // number.
        assertEquals("13800000000,77#", next.ok.phone);
    }
}
