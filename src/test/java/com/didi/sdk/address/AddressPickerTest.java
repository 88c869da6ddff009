/*
 * Drives the address picker end to end under Robolectric, against a local server whose handlers
 * serve place answers and record history and favorites. open() goes through the SDK entry point:
 * it builds a host activity, lets selectAddress start the picker for result, and builds
 * AddressActivity from the recorded intent. Answers arrive asynchronously, so every check on the
 * list goes through waitFor, which polls while running main-looper work. The tests cover picking a
 * place for a trip end, saving a pick as home, and a search with no match.
 */
package com.didi.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.view.AddressActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;
import localserver.PoiHandlers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressPickerTest {

    /**
     * Runs once for the class. The server is started and its handlers registered first, then both
     * URL properties are pointed at its base, before any picker exists.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String base = LocalServer.start();
        PoiHandlers.register();
        System.setProperty("poibase.url", base);
        System.setProperty("address.common.url", base);
    }

    /**
     * The same address is used as both current and target position; only addressType changes
     * between tests.
     */
    private static AddressParam param(int type) {
        Address here = new Address();
        here.latitude = 40.0731;
        here.longitude = 116.2451;
        here.cityId = 1;
        here.cityName = "North City";
        AddressParam param = new AddressParam();
        param.addressType = type;
        param.mapType = "soso";
        param.sdkMapType = "didi";
        param.token = "token-1";
        param.uid = "u1";
        param.currentAddress = here;
        param.targetAddress = here;
        return param;
    }

    /** Opens the picker the way a caller does, through the SDK's API. */
    private static AddressActivity open(AddressParam param) throws AddressException {
        // selectAddress with request code 7 only records the start on the host. The picker is then
        // built from that intent through setup(), so it reaches the resumed state.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        DidiAddressApiFactory.createDidiAddress(host).selectAddress(host, param, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static void waitFor(Activity activity, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, 50 ms apart, about five seconds in all. The main looper is idled
        // each round so posted UI updates run. The final assert fails the test if the condition
        // never became true.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_content);
    }

    private static String rowText(ListView list, int position) {
        // The row is built fresh from the adapter rather than read from laid-out children, so it
        // works whether or not the list has drawn that position. Its text is the first child's
        // TextView.
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText());
    }

    @Test
    public void searchAndPickReturnsThePlaceAndReportsIt() throws Exception {
        final AddressActivity activity = open(param(AddressParam.ADDRESS_TYPE_END));
        // The places recommended around the user come first, the nearest shop on top.
        waitFor(activity, () -> list(activity).getVisibility() == View.VISIBLE && list(activity).getAdapter().getCount() > 1);
        assertEquals("Noodle House", rowText(list(activity), 1));

        EditText search = (EditText) activity.findViewById(R.id.one_address_header_search_address);
        // Typing starts a search; the wait needs exactly two rows with "Noodle House" at position
        // 1.
        search.setText("noodle");
        waitFor(activity, () -> list(activity).getAdapter().getCount() == 2 && "Noodle House".equals(rowText(list(activity), 1)));

        // The click on the built row is expected to finish the picker at once, since isFinishing
        // and the result are checked with no wait.
        list(activity).getAdapter().getView(1, null, list(activity)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressResult result = (AddressResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals(1, result.type);
        assertEquals("Noodle House", result.address.displayName);
        assertEquals(1, result.address.cityId);
        // The history report comes in asynchronously, so the wait comes first; the newest entry is
        // the last in the list.
        waitFor(activity, () -> !PoiHandlers.history.isEmpty());
        assertEquals("Noodle House", PoiHandlers.history.get(PoiHandlers.history.size() - 1).get("to_displayname"));
    }

    @Test
    public void homeModeSavesThePickedPlaceAsHome() throws Exception {
        final AddressActivity activity = open(param(AddressParam.ADDRESS_TYPE_HOME));
        EditText search = (EditText) activity.findViewById(R.id.one_address_header_search_address);
        search.setText("north");
        // The adapter can be null before the first answer, so that is checked before the count.
        waitFor(activity, () -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 2);

        list(activity).getAdapter().getView(1, null, list(activity)).performClick();
        waitFor(activity, activity::isFinishing);
        // The saved place is looked up among the favorites stored for "token-1", under the key
        // from the home parameter string resource.
        JsonObject home = PoiHandlers.favoritesOf("token-1").get(activity.getString(R.string.one_address_home_param));
        assertNotNull(home);
        assertEquals("North City", home.get("displayname").getAsString());
    }

    @Test
    public void searchWithoutMatchShowsNoResult() throws Exception {
        final AddressActivity activity = open(param(AddressParam.ADDRESS_TYPE_END));
        EditText search = (EditText) activity.findViewById(R.id.one_address_header_search_address);
        search.setText("zzz");
        // With no match, the error empty view becomes visible and the list is gone.
        waitFor(activity, () -> activity.findViewById(R.id.empty_view_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());
    }
}
