/*
 * Shows PhotoModel images in a grid: getColumnCount returns 3 to the ItemBinder base, and the
 * ItemDecorator given to the constructor is passed straight to it. Each bind loads photo.url,
 * center-cropped, through the subclass's getScopeContext. It also sets a click listener that
 * reports the photo's photoType and position to onPair, which subclasses implement for
 * PairListener.
 */
package com.didi.soda.business.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.business.listener.PairListener;
import com.didi.soda.business.model.PhotoModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.util.ImageLoader;

/**
 * 三列排布的图片条目
 */
public abstract class PhotoBinder extends ItemBinder<PhotoModel, PhotoBinder.PhotoHolder> implements PairListener, ScopeContextProvider {

    @Override
    public Class<PhotoModel> bindDataType() {
        return PhotoModel.class;
    }

    @Override
    public void bind(PhotoHolder holder, PhotoModel item) {
        bindItem(holder, item);
    }

    @Override
    public PhotoHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    public PhotoBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    public PhotoHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new PhotoHolder(layoutInflater.inflate(R.layout.item_photo_view, parent, false));
    }

    /**
     * The click listener is replaced on every bind and captures this photo, so a reused holder
     * reports the item it currently shows, not an earlier one.
     */
    public void bindItem(PhotoHolder holder, final PhotoModel photo) {
        ImageLoader.loadPhoto(getScopeContext(), photo.url)
                .placeholder(R.drawable.common_icon_business_logo_default)
                .error(R.drawable.common_icon_business_logo_default)
                .centerCrop()
                .into(holder.photoView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBinder.this.onPair(photo.photoType, photo.position);
            }
        });
    }

    static class PhotoHolder extends ItemViewHolder<PhotoModel> {

        ImageView photoView;

        public PhotoHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo_view);
        }
    }

}
