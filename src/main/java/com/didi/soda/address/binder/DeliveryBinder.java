/*
 * Renders saved delivery address rows whose content slides sideways to uncover a delete button.
 * DeliveryHolder keeps two flags. animating blocks new drags while a snap animation runs.
 * isSwipedOpen decides which drag direction has any effect, and it changes only when an animation
 * ends. Drags arrive in onMove; on release, onMoveFinished picks open or closed and animates
 * there. bind resets the scroll and the flag for recycled holders.
 */
package com.didi.soda.address.binder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.address.component.feed.listener.SelectListener;
import com.didi.soda.address.component.feed.listener.TextListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;

/**
 * Binds DeliveryAddressRvModel of type 0 as a swipeable row. Swiping left reveals the delete button. A row
 * tap calls onFeedChanged, delete calls onText with addressId, and edit calls onSelected with
 * addressId.
 */
public abstract class DeliveryBinder extends ItemBinder<DeliveryAddressRvModel, DeliveryBinder.DeliveryHolder>
        implements FeedListener, TextListener, SelectListener {

    static class DeliveryHolder extends ItemViewHolder<DeliveryAddressRvModel> {

        //收货人
        private TextView nameView;
        //门牌号 + 电话号码
        private TextView detailView;
        //删除
        private TextView deleteView;
        //编辑
        private ImageView editIcon;
        //是否在动画过程中
        private boolean animating;
        //是否已经划开
        private boolean isSwipedOpen;

        public DeliveryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.tv_address_name);
            detailView = (TextView) findViewById(R.id.tv_address_street_number_and_phone);
            deleteView = (TextView) findViewById(R.id.tv_address_delete);
            editIcon = (ImageView) findViewById(R.id.iv_edit);
        }

        /**
         * 动画过程中不可滑动
         */
        @Override
        public boolean isMovable() {
            // A drag cannot start until the snap animation's end listener clears animating.
            return super.isMovable() && !animating;
        }

        /**
         * 水平方向可以滑动
         */
        @Override
        public int getMoveDirections() {
            // Both directions are reported; onMove ignores whichever one does not fit the current
            // open state.
            return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        /**
         * 滑动移动时的调用
         * @param direction
         * @param dx
         * @param dxTotal
         * @param dy
         */
        @Override
        public void onMove(int direction, float dx, int dxTotal, float dy) {
            // A left drag only moves a closed row, scrolling it by dx. A right drag only moves an
            // open row, counting back from full width. With a 200 px delete button and an open
            // row, dx 50 gives scrollX 150.
            switch (direction) {
                case ItemTouchHelper.LEFT:
                    if (!isSwipedOpen) {
                        itemView.scrollTo((int) dx, 0);
                    }
                    break;
                case ItemTouchHelper.RIGHT:
                    if (isSwipedOpen) {
                        itemView.scrollTo(getMaxMoveX() - (int) dx, 0);
                    }
                    break;
            }
        }

        /**
         * 滑动结束时矫正view的位置并播放动画
         */
        @Override
        public void onMoveFinished() {
            final int maxSwipeDistance = getMaxMoveX();
            int curScrollX = itemView.getScrollX();
            boolean isEntryMode;//动画结束后是否展开
            if (isSwipedOpen) {
                // An open row stays open only if it is pushed back less than a quarter: with a
                // width of 200, scrollX must stay above 150.
                isEntryMode = curScrollX > 3 * maxSwipeDistance / 4;
            } else {
                // A closed row opens once it is dragged past a quarter: with a width of 200,
                // scrollX 60 opens and 40 snaps shut. Integer division rounds the thresholds down.
                isEntryMode = curScrollX > maxSwipeDistance / 4;
            }

            boolean opening = isEntryMode;
            // Animates from the current offset to full width or to zero; 1000 ms is the time for
            // the whole range.
            createSwipeAnimator(opening, curScrollX, isEntryMode ? maxSwipeDistance : 0, maxSwipeDistance, 1000).start();
        }

        /**
         * 创建滑动的动画
         * @param opening  动画完成后面板是否打开
         * @param start    动画开始时，滑动的偏移量
         * @param end      动画结束时，滑动的偏移量
         * @param range    最大滑动范围
         * @param duration 滑过整个范围所需的时间
         * @return
         */
        public ValueAnimator createSwipeAnimator(final boolean opening, int start, int end, int range, int duration) {
            final ValueAnimator openAndCloseAnimator = ValueAnimator.ofInt(start, end);
            // Duration scales with distance: moving from 60 to 200 over a range of 200 gives 140 *
            // 1000 / 200 = 700 ms. This is integer math, so range must be non-zero.
            openAndCloseAnimator.setDuration(Math.abs(end - start) * duration / range);
            //动画执行过程中更新滑动位置
            openAndCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    itemView.scrollTo((int) animation.getAnimatedValue(), 0);
                }
            });
            //动画开始和结束时更新状态
            openAndCloseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Set at start so isMovable refuses new drags while the row snaps.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // The open state changes only here, so onMove keeps using the pre-animation
                    // state until the snap completes.
                    isSwipedOpen = opening;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            return openAndCloseAnimator;
        }

        /**
         * 滑动面板的最大距离
         */
        @Override
        public int getMaxMoveX() {
            // The open offset equals the delete button's width, so it is 0 until that view has
            // been laid out.
            return deleteView.getWidth();
        }
    }


    public DeliveryBinder(ItemDecorator divider) {
        super(divider);
    }

    @Override
    public DeliveryHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new DeliveryHolder(inflater.inflate(R.layout.item_address_delivery, parent, false));
    }

    @Override
    public Class<DeliveryAddressRvModel> bindDataType() {
        return DeliveryAddressRvModel.class;
    }

    /**
     * 只绑定送货地址类型（type == 0）的数据
     */
    @Override
    public boolean extraCanBindCondition(@NonNull DeliveryAddressRvModel data) {
        // Saved addresses are type 0; type 2 search results are left to AddressSearchBinder.
        return data.type == 0;
    }

    @Override
    public void bind(@NonNull final DeliveryHolder holder,@NonNull  final DeliveryAddressRvModel item) {

        //设置收货人名字
        holder.nameView.setText(item.recipientName);

        //设置门牌号和电话号码
        holder.detailView.setText(TextUtils.isEmpty(item.houseName) ? item.phone : item.houseName + "  " + item.phone);

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedChanged(item);
            }
        });
        //删除按钮事件
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports only the address id, through onText.
                onText(item.addressId);
            }
        });
        //重置滑动位置
        holder.itemView.scrollTo(0, 0);
        // A recycled holder may arrive scrolled open; resetting the offset and the flag together
        // keeps onMove's direction checks in line with what is on screen.
        holder.isSwipedOpen = false;
        //编辑按钮事件
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit passes the same address id, but through onSelected.
                onSelected(item.addressId);
            }
        });
    }
}
