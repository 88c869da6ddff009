/*
 * Lists payment channels as rows with an icon, a name and a check mark, and keeps at most one row
 * checked through checkedPosition. refresh replaces the rows and checks the one matching a default
 * channel id. A tap checks the tapped row and reports it to OnChannelSelectListener.
 * resetCheckState clears the mark, which lets a sibling adapter keep one selection across two
 * lists.
 */
package com.didi.payment.auth.feature.verify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.hotpatch.Hack;
import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;

import java.util.ArrayList;
import java.util.List;

public class VerifyChannelListAdapter extends RecyclerView.Adapter {

    private OnChannelSelectListener channelSelectListener;
    private List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    private RequestManager requestManager;
    /**
     * Index into channels of the checked row, or -1 when none is checked. At -1,
     * getCheckedChannelId returns 0.
     */
    private int checkedPosition = -1;

    public interface OnChannelSelectListener {
        void onChannelSelected(int position, int channelId);
    }

    public VerifyChannelListAdapter(Context context) {
        // Glide request manager bound to the given context and reused for every row's icon.
        requestManager = Glide.with(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setChannelSelectListener(OnChannelSelectListener listener) {
        channelSelectListener = listener;
    }

    /**
     * A null list is ignored and keeps the current rows and check state. An empty list clears the
     * rows.
     */
    public void refresh(List<VerifyBean.ChannelBean> newChannels, int defaultChannelId) {
        if (newChannels == null) {
            return;
        }
        channels.clear();
        channels.addAll(newChannels);
        updateCheckedPosition(defaultChannelId);
        notifyDataSetChanged();
    }

    /**
     * Checks the first channel whose id matches. For example, ids [153, 127] with default 127 give
     * checkedPosition 1. If nothing matches, checkedPosition keeps its previous value.
     */
    private void updateCheckedPosition(int defaultChannelId) {
        int position = 0;
        for (VerifyBean.ChannelBean channel: channels) {
            if (channel.channelID == defaultChannelId) {
                checkedPosition = position;
                break;
            }
            ++ position;
        }
    }

    /**
     * Walks the list up to the checked index and returns that channel's id. It returns 0 when
     * checkedPosition is -1 or lies past the end of the list.
     */
    public int getCheckedChannelId() {
        int position = 0;
        for (VerifyBean.ChannelBean channel: channels) {
            if (position == checkedPosition) {
                return channel.channelID;
            }
            ++ position;
        }
        return 0;
    }

    public void resetCheckState() {
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView;
        private ImageView checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            checkView = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Reads the enclosing adapter's channels and checkedPosition, so a full
         * notifyDataSetChanged is enough to move the check mark.
         */
        public void bind(int position) {
            VerifyBean.ChannelBean bean = channels.get(position);
            nameView.setText(bean.channelName);
            requestManager.load(bean.icon).into(iconView);
            checkView.setImageResource(position == checkedPosition ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already checked changes nothing and fires no callback.
            if (checkedPosition == getAdapterPosition()) {
                return;
            }
            checkedPosition = getAdapterPosition();
            notifyDataSetChanged();
            if (channelSelectListener != null) {
                // This runs after checkedPosition is updated, so the listener receives the tapped
                // row's channel id.
                channelSelectListener.onChannelSelected(checkedPosition, getCheckedChannelId());
            }
        }

    }


}
