/*
 * Turns a list of third-party login providers into rows, each showing the provider's display text
 * and icon. A row is inflated only when no recycled view is given, and its views are cached in a
 * ViewHolder kept in the view tag. Every bind reads the provider at that position and rewrites
 * both the name and the icon, so recycled rows show no stale data.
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

public class ThirdPartyEntranceAdapter extends BaseAdapter {

    Context context;
    List<AbsThirdPartyLoginBase> entries;
    LayoutInflater inflater;

    public ThirdPartyEntranceAdapter(Context context, List<AbsThirdPartyLoginBase> entries) {
        this.context = context;
        this.entries = entries;
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null rather than the provider, so code that needs the entry must look it
        // up in its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated here, and its holder must be attached to the tag now, because
        // the tag is read below for new and recycled rows alike.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.login_unify_view_third_way,null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        AbsThirdPartyLoginBase entity = entries.get(position);
        holder.name.setText(entity.getText());
        // The icon is applied as the background resource, not the image source, which replaces any
        // earlier background on a recycled row.
        holder.icon.setBackgroundResource(entity.getIconResource());

        return convertView;
    }

    class ViewHolder{
        ImageView icon;
        TextView name;

        ViewHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
