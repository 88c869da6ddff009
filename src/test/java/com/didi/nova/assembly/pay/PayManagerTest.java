package com.didi.nova.assembly.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    @After
    public void resetAnswer() {
        PayTask.setAnswerForTest(null);
    }

    private JSONObject payWithAlipay(Activity activity) throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        new PayManager().payWithAlipay(activity, new JSONObject().put("orderStr", "order=1"), new CallbackFunction() {
            @Override
            public void onCallBack(Object... args) {
                answer[0] = (JSONObject) args[0];
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void alipayStatusMapsToPayResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);

        PayTask.setAnswerForTest("9000");
        JSONObject paid = payWithAlipay(activity);
        assertEquals(0, paid.getInt("errno"));
        assertEquals(0, paid.getJSONObject("result").getInt("pay_result"));
        assertEquals("9000", paid.getJSONObject("result").getJSONObject("pay_back").getString("resultStatus"));

        PayTask.setAnswerForTest(PayTask.STATUS_CANCELLED);
        assertEquals(2, payWithAlipay(activity).getJSONObject("result").getInt("pay_result"));

        PayTask.setAnswerForTest("4000");
        assertEquals(1, payWithAlipay(activity).getJSONObject("result").getInt("pay_result"));
    }

    @Test
    public void payWithoutParamsSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTask.setAnswerForTest("9000");
        final JSONObject[] answer = new JSONObject[1];
        CallbackFunction callback = new CallbackFunction() {
            @Override
            public void onCallBack(Object... args) {
                answer[0] = (JSONObject) args[0];
            }
        };
        new PayManager().payWithWeChat(activity, null, callback);
        new PayManager().payWithAlipay(activity, null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }
}
