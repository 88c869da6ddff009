/*
 * Exercises the Alipay and QQ wallet channels built by ThirdPayFactory in a Robolectric activity,
 * reading each result through the callback the channel reports to. Alipay's answer comes from a
 * test hook on PayTask; it is unpaid by default and reset after each test. An empty order and a
 * missing QQ wallet both end as unknown.
 */
package com.didi.payment.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.didi.payment.thirdpay.channel.alipay.AliPayResult;
import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.IAliPayCallback;
import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    @After
    public void tearDown() {
        // The answer is static, so it is reset to keep one test's paid answer out of the next
        // test.
        PayTask.setAnswerForTest(null);
    }

    /**
     * Builds a fresh activity and channel on each call, then polls up to 50 rounds of 20 ms (about
     * 1 s) for the callback. Returns null if the callback never comes.
     */
    private AliPayResult alipay(String order) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAliPayApi api = ThirdPayFactory.createAliPayApi(activity);
        final AtomicReference<AliPayResult> result = new AtomicReference<>();
        api.addCallback(new IAliPayCallback() {
            @Override
            public void onResult(AliPayResult r) {
                result.set(r);
            }
        });
        api.pay(activity, order);
        // Stops as soon as the result is set. Idling the main looper runs the callbacks posted
        // back to it.
        for (int i = 0; i < 50 && result.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        // With no answer set, the payment ends as cancelled; the answer the test sets maps to
        // CODE_OK.
        assertEquals(AliPayResult.CODE_CANCEL, alipay("biz_content=order-1").errCode);
        PayTask.setAnswerForTest("9000");
        assertEquals(AliPayResult.CODE_OK, alipay("biz_content=order-1").errCode);
    }

    @Test
    public void alipayWithoutOrderIsUnknown() throws Exception {
        assertEquals(AliPayResult.CODE_UNKNOWN, alipay("").errCode);
    }

    @Test
    public void qqWalletNotInstalledIsUnknown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IQQPayApi api = ThirdPayFactory.createQQPayApi(activity);
        api.registerApp("1000");
        final AtomicReference<QQPayResult> result = new AtomicReference<>();
        api.addCallback(new IQQPayCallback() {
            @Override
            public void onResult(QQPayResult r) {
                result.set(r);
            }
        });
        HashMap<String, Object> sign = new HashMap<>();
        sign.put("tokenid", "t");
        api.pay(sign);
        // A single pass of the main looper is enough for the QQ result, with no waiting loop like
        // Alipay needs.
        ShadowLooper.idleMainLooper();
        assertNotNull(result.get());
        assertEquals(QQPayResult.CODE_UNKNOWN, result.get().errCode);
    }
}
