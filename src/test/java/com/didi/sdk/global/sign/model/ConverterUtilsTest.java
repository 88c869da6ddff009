/*
 * Checks how ConverterUtils turns a caller's PayMethodListParam and a server PayMethodPageResponse
 * into a PayMethodPageInfo, and how selectChannel moves the selection inside it. The static
 * helpers build one fixed response with two entries: type 1 holds channels 150 (signed, cards c1
 * and c2), 121 (signed, no cards) and 152 (unsigned), and type 24 holds one promotion channel 7.
 * Each test builds a param for one entrance, converts, and asserts on the page lists. The second
 * test then changes that page through selectChannel and checks the same item objects again.
 */
package com.didi.sdk.global.sign.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.sign.model.bean.PayMethodPageResponse;
import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConverterUtilsTest {

    /**
     * Builds one server channel; the sub-value list is created only when card indexes are passed,
     * so a channel without cards keeps channel_sub_values unset instead of getting an empty list.
     */
    private static PayMethodPageResponse.Channel channel(int id, String name, int signed, String... cards) {
        PayMethodPageResponse.Channel c = new PayMethodPageResponse.Channel();
        c.channel_id = id;
        c.channel_name = name;
        c.sign_status = signed;
        if (cards.length > 0) {
            c.channel_sub_values = new ArrayList<>();
            for (String index : cards) {
                PayMethodPageResponse.ChannelItemInfo card = new PayMethodPageResponse.ChannelItemInfo();
                card.card_index = index;
                c.channel_sub_values.add(card);
            }
        }
        return c;
    }

    /**
     * Caller-side entry with only the id set and the enabled flag on; every other field keeps its
     * default.
     */
    private static DidiGlobalPayMethodListData.PayMethodInfo known(int id) {
        DidiGlobalPayMethodListData.PayMethodInfo info = new DidiGlobalPayMethodListData.PayMethodInfo();
        info.channelId = id;
        info.isEnabled = true;
        return info;
    }

    private static PayMethodPageResponse response() {
        PayMethodPageResponse.Entry pay = new PayMethodPageResponse.Entry();
        pay.type = 1;
        pay.name = "Pay with";
        pay.channels = Arrays.asList(channel(150, "Card", 1, "c1", "c2"), channel(121, "Enterprise", 1),
                channel(152, "PayPal", 0));
        PayMethodPageResponse.Entry promo = new PayMethodPageResponse.Entry();
        promo.type = 24;
        promo.name = "Offers";
        promo.channels = Arrays.asList(channel(7, "10% off", 0));
        PayMethodPageResponse r = new PayMethodPageResponse();
        r.data = new PayMethodPageResponse.Data();
        r.data.title = "Payment";
        r.data.allEntries = Arrays.asList(pay, promo);
        return r;
    }

    @Test
    public void unifiedPayListFollowsTheCallersChannelsWithTheServersDetails() {
        DidiGlobalPayMethodListData.PayMethodListParam param =
                new DidiGlobalPayMethodListData.PayMethodListParam(DidiGlobalPayMethodListData.Entrance.FROM_UNIFIED_PAY);
        // The caller's order 152, 121, 150 is the reverse of the server's 150, 121, 152, so the
        // index-based assertions below check that the caller's order decides the payList order.
        param.list = Arrays.asList(known(152), known(121), known(150));

        PayMethodPageInfo page = ConverterUtils.convertToPayMethodPageInfo(param, response());

        // The FROM_UNIFIED_PAY entrance is expected to come back as from value 3.
        assertEquals(3, page.from);
        assertEquals("Payment", page.title);
        assertEquals(152, page.payList.get(0).channelId);
        assertEquals("PayPal", page.payList.get(0).name);
        // Expected styles: 2 for channel 152 at index 0, and 1 for the card channel 150 at index
        // 2.
        assertEquals(2, page.payList.get(0).style);
        // the enterprise channel's signing comes from the enterprise helper, not the server
        assertFalse(page.payList.get(1).isSigned);
        assertEquals(1, page.payList.get(2).style);
        // The promotion list does not carry the server's channel id 7; its first item is expected
        // to have id 1000.
        assertEquals(1000, page.promotionList.get(0).channelId);
        // A response with no data must convert to null, not to an empty page.
        assertNull(ConverterUtils.convertToPayMethodPageInfo(param, new PayMethodPageResponse()));
    }

    @Test
    public void selectingACardChannelSelectsOnlyTheGivenCard() {
        DidiGlobalPayMethodListData.PayMethodListParam param =
                new DidiGlobalPayMethodListData.PayMethodListParam(DidiGlobalPayMethodListData.Entrance.FROM_PAY);
        // With only 150 and 152 in the caller's list, the test reads channel 152 at payList index
        // 1.
        param.list = Arrays.asList(known(150), known(152));
        PayMethodPageInfo page = ConverterUtils.convertToPayMethodPageInfo(param, response());

        // Selecting 150 with card index c2 marks the channel and only its second card, leaving c1
        // unselected.
        ConverterUtils.selectChannel(page, 150, "c2");
        PayMethodItemInfo card = page.payList.get(0);
        assertTrue(card.isSelected);
        assertFalse(card.cardList.get(0).isSelected);
        assertTrue(card.cardList.get(1).isSelected);

        // A null card index is passed for channel 152, which has no cards. Choosing another
        // channel must clear both the old channel's flag and its selected card's flag.
        ConverterUtils.selectChannel(page, 152, null);
        assertFalse(card.isSelected);
        assertFalse(card.cardList.get(1).isSelected);
        assertTrue(page.payList.get(1).isSelected);
        // Under this entrance channel 152 is expected at style 1, not the style 2 expected under
        // the unified-pay entrance.
        assertEquals(1, page.payList.get(1).style);
    }
}
