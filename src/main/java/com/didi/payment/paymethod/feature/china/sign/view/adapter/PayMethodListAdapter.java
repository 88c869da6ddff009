/*
 * Shows signed payment channels in a RecyclerView, one row per SignInfo. refresh keeps only the
 * channel ids on a fixed allowlist and swaps them into the adapter's own list. The inner
 * ViewHolder reads that list, the Glide manager and the context from the outer adapter to fill
 * each row's icon, title, detail line, status text and colour. A row tap hands that row's SignInfo
 * to the registered listener.
 */
package com.didi.payment.paymethod.feature.china.sign.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.SignInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayMethodListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created once from the constructor's context and reused for every icon load, so the requests
     * follow that context's lifecycle.
     */
    private RequestManager requestManager;
    /**
     * Owned by the adapter: refresh clears and refills it rather than keeping the caller's
     * reference, and getItemCount and bind read it directly.
     */
    private List<SignInfo> payMethods = new ArrayList<>();
    private OnPayMethodClickListener listener;

    public PayMethodListAdapter(Context context) {
        this.context = context;
        this.requestManager = Glide.with(context);
    }

    /**
     * May stay null, in which case row taps do nothing.
     */
    public void setOnPayMethodClickListener(OnPayMethodClickListener l) {
        listener = l;
    }

    /**
     * A null list leaves the current rows and skips the notify, while an empty list clears every
     * row. Note the caller's list loses its unsupported entries, because the filter removes them
     * in place.
     */
    public void refresh(final List<SignInfo> payMethods) {
        List<SignInfo> supportedSigns = filterSupportedSigns(payMethods);
        if (supportedSigns != null) {
            this.payMethods.clear();
            this.payMethods.addAll(supportedSigns);
            // A full refresh is signalled because the whole list may differ from before.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for null input, otherwise the same list object with unsupported entries
     * removed.
     */
    private List<SignInfo> filterSupportedSigns(List<SignInfo> payMethods) {
        List<SignInfo> result;
        if (payMethods == null) {
            result = null;
        } else {
            // Removing through the iterator is what lets the list shrink during the loop without a
            // ConcurrentModificationException.
            Iterator<SignInfo> iterator = payMethods.iterator();
            while (iterator.hasNext()) {
                if (!isSupportedChannel(iterator.next())) {
                    iterator.remove();
                }
            }
            result = payMethods;
        }
        return result;
    }

    /**
     * Fixed allowlist of channel ids. For example, an entry with channelId 150 is kept and one
     * with 100 is dropped. Each element must be non-null, as its field is read directly.
     */
    private boolean isSupportedChannel(SignInfo signInfo) {
        return signInfo.channelId == 134 |
               signInfo.channelId == 133 |
               signInfo.channelId == 171 |
               signInfo.channelId == 170 |
               signInfo.channelId == 136 |
               signInfo.channelId == 144 |
               signInfo.channelId == 150 |
               signInfo.channelId == 161 |
               signInfo.channelId == 162 |
               signInfo.channelId == 169 |
               signInfo.channelId == 153;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the row to the RecyclerView itself.
        View view = inflater.inflate(R.layout.paymethod_adapter_pay_method_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast, since the method signature accepts any holder type.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return payMethods.size();
    }

    public interface OnPayMethodClickListener {
        void onPayMethodClick(SignInfo signInfo);
    }

    /**
     * Non-static so it can reach the adapter's list, Glide manager, context and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on each bind and read on click, so a tap always reports the SignInfo currently shown
         * in this recycled row.
         */
        private SignInfo signInfo;
        private ImageView iconView;
        private TextView contentView;
        private TextView statusView;
        private TextView detailView;
        private View arrowView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.sign_card_icon);
            contentView = (TextView) itemView.findViewById(R.id.sign_card_content);
            statusView = (TextView) itemView.findViewById(R.id.sign_card_status_info);
            detailView = (TextView) itemView.findViewById(R.id.sign_card_detail_info);
            arrowView = itemView.findViewById(R.id.sign_card_arrow_icon);

            // Registered once per holder instead of once per bind.
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            signInfo = payMethods.get(position);

            requestManager.load(signInfo.iconUrl).into(iconView);
            contentView.setText(signInfo.title);

            // Channel 153 passes the allowlist but always takes the disabled branch. Both branches
            // set every view's state because holders are recycled and would otherwise keep a
            // previous row's arrow, status or detail.
            if (signInfo.itemClickable && signInfo.channelId != 153) {
                itemView.setEnabled(true);
                arrowView.setVisibility(View.VISIBLE);
                // Detail line: channel 150 shows cardNo unless signStatus is 0, channel 162 shows
                // a fixed string, and all others hide it.
                switch (signInfo.channelId) {
                    case 150:
                        if (signInfo.signStatus == 0) {
                            detailView.setVisibility(View.GONE);
                        } else {
                            detailView.setText(signInfo.cardNo);
                            detailView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 162:
                        detailView.setText(context.getString(R.string.paymethod_zft_sign_detail));
                        detailView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        detailView.setVisibility(View.GONE);
                        break;
                }
                // Text and colour are chosen separately. For example, defaultFlag 1 with
                // signStatus 0 gives the default text in gray, and colour is orange only for
                // status 1.
                statusView.setText(getStatusTextResId(signInfo.signStatus,
                        signInfo.defaultFlag == 1));
                statusView.setTextColor(getStatusColor(signInfo.signStatus));
            } else {
                itemView.setEnabled(false);
                arrowView.setVisibility(View.GONE);
                statusView.setText("");
                detailView.setVisibility(View.GONE);
            }
        }

        /**
         * Checks run in a fixed order: the default flag wins over any status, then status 1, then
         * status 4 only under the zh-CN locale, and anything else falls to the not-opened text.
         */
        private int getStatusTextResId(int status, boolean isDefaultChannel) {
            int resId;

            if (isDefaultChannel) {
                resId = R.string.paymethod_pay_opened_default_text;
            } else if (status == 1) {
                resId = R.string.paymethod_pay_opened_text;
            } else {
                String localCode = PayBaseParamUtil.getLocaleCode(context);
                if (status == 4 && "zh-CN".equals(localCode)) { // 仅中文输出
                    resId = R.string.paymethod_pay_bind_but_not_open;
                } else {
                    resId = R.string.paymethod_pay_not_opened_text;
                }
            }
            return resId;
        }

        /**
         * Status 1 gives orange and every other value gives gray, whatever the default flag.
         */
        private int getStatusColor(int status) {
            return status == 1 ?
                    context.getResources().getColor(R.color.pay_base_orange) :
                    context.getResources().getColor(R.color.pay_base_gray_99);
        }

        @Override
        public void onClick(View v) {
            // The SignInfo passed is null if the row was tapped before any bind.
            if (listener != null) {
                listener.onPayMethodClick(signInfo);
            }
        }
    }
}
