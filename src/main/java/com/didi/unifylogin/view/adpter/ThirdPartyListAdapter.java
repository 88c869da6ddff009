/*
 * Shows third-party accounts as rows of icon, name and a bound or unbound label. Each row's data
 * is an ItemData that pairs a provider with a flag; the adapter keeps the caller's list by
 * reference and reads it by position. getView inflates a row only when no recycled view is given
 * and caches its three views in a ViewHolder stored in the tag. It then rebinds all three views
 * from the item.
 */
package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

public class ThirdPartyListAdapter extends BaseAdapter {

    List<ItemData> items;
    Context context;
    LayoutInflater inflater;

    /**
     * Pairs one provider with a flag that selects the bound or unbound label; both fields are
     * public and can be changed after construction.
     */
    public static class ItemData{
        public AbsThirdPartyLoginBase thirdPartyLogin;
        public boolean isBind;

        public ItemData(AbsThirdPartyLoginBase thirdPartyLogin,boolean isBind){
            this.thirdPartyLogin = thirdPartyLogin;
            this.isBind = isBind;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Takes the list first and the context second, the reverse order of the entrance adapter. The
     * inflater is created once here from that context.
     */
    public ThirdPartyListAdapter(List<ItemData> items,Context context){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its holder attached to the tag right away, because the holder is read
        // back from the tag below for every row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.login_unify_view_third_party_item,null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tagView = (TextView)convertView.findViewById(R.id.tv_third_tag);
            viewHolder.stateView = (TextView)convertView.findViewById(R.id.tv_third_state);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_third_icon);
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        ItemData item = items.get(position);
        // thirdPartyLogin must be non-null, since its icon and text are read for every row.
        holder.icon.setBackgroundResource(item.thirdPartyLogin.getIconResource());
        // A true isBind shows the bind string and a false one shows the unbind string; both are
        // read from resources on each bind, so they follow the current locale.
        holder.stateView.setText(item.isBind ? context.getString(R.string.login_unify_third_party_bind):
                context.getString(R.string.login_unify_third_party_unBind));
        holder.tagView.setText(item.thirdPartyLogin.getText());

        return convertView;
    }

    class ViewHolder{
        TextView tagView;
        TextView stateView;
        ImageView icon;

        ViewHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
