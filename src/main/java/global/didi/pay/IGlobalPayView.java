/*
 * A pay view that can also show the third-party pay channels, which one is selected, and whether
 * they can be used.
 */
package global.didi.pay;

import com.didi.unifiedPay.component.model.PayChannelItem;
import com.didi.unifiedPay.component.view.IPayView;

import java.util.List;

public interface IGlobalPayView extends IPayView {
    void updateThirdPartPayView(List<PayChannelItem> channelList, int selectedIndex, boolean enable);
}
