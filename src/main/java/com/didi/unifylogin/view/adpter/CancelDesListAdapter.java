/*
 * Feeds a list widget with one row per delete-account content item, each row showing a tag and an
 * optional description. The list given to the constructor is kept by reference, so the caller owns
 * it and later changes show once the adapter is refreshed. getView inflates the row layout only
 * for a new row and caches its two text views in a ViewHolder stored as the view's tag. It then
 * binds the tag, the description text and its colour from the item at that position.
 */
package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;

import java.util.List;

public class CancelDesListAdapter extends BaseAdapter {

    Context                                 context;

    /**
     * Rows in display order; getCount and getItem read it directly, so it must not be null.
     */
    List<DeleteAccountResponse.DeleteContent>      contents;

    public CancelDesListAdapter(@NonNull Context context,
                                @NonNull  List<DeleteAccountResponse.DeleteContent> contents){
        this.context = context;
        this.contents = contents;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with a null parent and given a holder; a recycled row reuses the
        // holder already stored in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.login_unify_item_list_cancel_des,null);
            viewHolder = new ViewHolder();
            viewHolder.tagView = (TextView)convertView.findViewById(R.id.tv_tag);
            viewHolder.desView = (TextView)convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        DeleteAccountResponse.DeleteContent content = contents.get(position);

        // An empty description hides the view, so a recycled row never keeps the previous item's
        // text on screen.
        if (TextUtil.isEmpty(content.getDesc())) {
            viewHolder.desView.setVisibility(View.GONE);
        } else {
            viewHolder.desView.setVisibility(View.VISIBLE);
            viewHolder.desView.setText(content.getDesc());
            // Error-type items get the error colour and every other type gets the normal colour;
            // both branches set it because a recycled row may still carry the error tint.
            if (content.getType() == DeleteAccountResponse.DeleteContent.TYPE_ERROR) {
                viewHolder.desView.setTextColor(context.getResources().getColor(R.color.login_unify_color_cancel_des_error));
            } else {
                viewHolder.desView.setTextColor(context.getResources().getColor(R.color.login_unify_color_cancel_des_normal));
            }
        }

        viewHolder.tagView.setText(content.getTag());

        return convertView;
    }

    /**
     * Caches the row's two text views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView tagView;
        TextView desView;

        ViewHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }


}
