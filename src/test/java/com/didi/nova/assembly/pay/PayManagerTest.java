/*
 * Checks how PayManager turns a payment app's answer into the JSON handed to a bridge callback,
 * under Robolectric. The Alipay test installs a package under that app's name, sets the status the
 * PayTask double returns, and reads the callback's errno, pay_result and pay_back fields. The
 * WeChat test installs a package signed with WALLET_CERT whose metadata gives an SDK version below
 * the pay threshold. Callbacks store their argument in a one-element array that the test fills by
 * idling the main looper. The @After hook clears the PayTask answer so that no test inherits
 * another test's status.
 */
package com.didi.nova.assembly.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.tencent.mm.opensdk.constants.Build;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /** The wallet app's signing certificate, as the wallet SDK checks it. */
    private static final String WALLET_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /**
     * Runs after every test so that a status set for PayTask does not carry into the next test.
     */
    @After
    public void resetAnswer() {
        PayTask.setAnswerForTest(null);
    }

    /**
     * Pays with a fixed order string and returns the first JSON argument the callback received,
     * failing the test if none arrived.
     */
    private JSONObject payWithAlipay(Activity activity) throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final JSONObject[] answer = new JSONObject[1];
        new PayManager().payWithAlipay(activity, new JSONObject().put("orderStr", "order=1"), new CallbackFunction() {
            @Override
            public void onCallBack(Object... args) {
                answer[0] = (JSONObject) args[0];
            }
        });
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all, idling the main looper each
        // time so that an answer posted there gets delivered.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here when no answer came within the polling window.
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void alipayStatusMapsToPayResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers a package named for Alipay with the shadow package manager, so that a lookup
        // of that name in this activity's PackageManager succeeds.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);

        // With "9000" the test expects errno 0 and pay_result 0.
        PayTask.setAnswerForTest("9000");
        JSONObject paid = payWithAlipay(activity);
        assertEquals(0, paid.getInt("errno"));
        assertEquals(0, paid.getJSONObject("result").getInt("pay_result"));
        // pay_back carries the app's raw status string unchanged.
        assertEquals("9000", paid.getJSONObject("result").getJSONObject("pay_back").getString("resultStatus"));

        // A cancelled status maps to pay_result 2.
        PayTask.setAnswerForTest(PayTask.STATUS_CANCELLED);
        assertEquals(2, payWithAlipay(activity).getJSONObject("result").getInt("pay_result"));

        // Any other status, here "4000", maps to pay_result 1.
        PayTask.setAnswerForTest("4000");
        assertEquals(1, payWithAlipay(activity).getJSONObject("result").getInt("pay_result"));
    }

    /**
     * A WeChat package whose reported SDK version is too low leads to an answer with pay_result 1.
     */
    @Test
    public void weChatTooOldToPayAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WALLET_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // One below Build.PAY_SUPPORTED_SDK_INT, so the version is just short of what paying
        // requires.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT - 1);
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        final JSONObject[] answer = new JSONObject[1];
        new PayManager().payWithWeChat(activity, new JSONObject().put("appid", "wx1").put("prepayid", "p1"), new CallbackFunction() {
            @Override
            public void onCallBack(Object... args) {
                answer[0] = (JSONObject) args[0];
            }
        });
        // A single idle is expected to be enough here, with no polling loop as in payWithAlipay.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(answer[0]);
        assertEquals(1, answer[0].getJSONObject("result").getInt("pay_result"));
    }

    /**
     * Both pay methods given null params must not call the callback at all.
     */
    @Test
    public void payWithoutParamsSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An answer is set so that the Alipay path would produce a callback if it ran past the
        // null check.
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
        // Null means the shared callback was never invoked by either call.
        assertNull(answer[0]);
    }
}
