/*
 * Renders a questionnaire card in a list: a title, an optional question picture, and either two
 * clickable answer options or a single result row. create inflates a holder and bind fills it from
 * an OrderQuestionnaireModel. A tap on an option reports that option's id to an OptionListener and
 * marks the tapped text as selected. The card switches from the two options to the result row only
 * when the model is already commented at bind time, or when showResult is called later.
 */
package com.didi.soda.order.binder.card;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.skeleton.image.ImageRequestListener;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.order.binder.model.OrderQuestionnaireModel;

public class EvaluateBinder extends ItemBinder {

    /**
     * Listener for option taps; it may be null, in which case a tap only marks the text as
     * selected.
     */
    private OptionListener listener;
    /**
     * Only the most recently inflated holder is kept, and the public showResult writes into this
     * one, not into the holder given to bindHolder.
     */
    private EvaluateViewHolder holder;

    @Override
    public void bind(ItemViewHolder holder, Object model) {
        // The casts assume the list routes only OrderQuestionnaireModel items here, as
        // bindDataType declares; any other item type throws ClassCastException.
        bindHolder((EvaluateViewHolder) holder, (OrderQuestionnaireModel) model);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }

    public EvaluateBinder(OptionListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The view is inflated with attachToRoot false, because the list attaches item views itself.
     */
    public EvaluateViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        holder = new EvaluateViewHolder(inflater.inflate(R.layout.item_evaluate_info, parent, false));
        return holder;
    }

    public void bindHolder(final EvaluateViewHolder holder, final OrderQuestionnaireModel model) {
        holder.titleView.setText(model.questionContent);

        // The picture is shown before loading starts and hidden again only if the load reports an
        // exception. A null or empty questionPic skips loading and hides the icon, since
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(model.questionPic)) {
            holder.iconView.setVisibility(View.VISIBLE);

            ImageLoader.load(holder.itemView.getContext(), model.questionPic)
                    .listener(new ImageRequestListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }

                        @Override
                        public boolean onResourceReady(boolean isFirstResource, boolean isFromMemoryCache) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, boolean isFirstRequest) {
                            holder.iconView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .build().into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // An answered model shows options.get(0) as the result, so it needs at least one option.
        // An unanswered model reads indexes 0 and 1, so it needs at least two; fewer throws
        // IndexOutOfBoundsException.
        if (model.isCommented) {
            showResult(holder, model.options.get(0));
        } else {
            // Visibility is set for all three containers because a recycled holder may still show
            // the result row from an earlier bind.
            holder.resultContainer.setVisibility(View.GONE);
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);

            holder.leftText.setText(model.options.get(0).content);
            holder.rightText.setText(model.options.get(1).content);

            // Each icon shows its own placeholder drawable until the remote image is loaded.
            ImageLoader.load(holder.itemView.getContext(), model.options.get(0).icon)
                    .build().placeholder(R.drawable.common_evaluate_error).into(holder.leftIcon);
            ImageLoader.load(holder.itemView.getContext(), model.options.get(1).icon)
                    .build().placeholder(R.drawable.common_evaluate_right).into(holder.rightIcon);

            // A tap reports the option id and selects the text but keeps both options on screen;
            // the switch to the result row happens only through showResult.
            holder.leftText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionSelected(model.options.get(0).id);
                    }
                    holder.leftText.setSelected(true);
                }
            });

            holder.rightText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionSelected(model.options.get(1).id);
                    }
                    holder.rightText.setSelected(true);
                }
            });
        }
    }

    /**
     * The holder field stays null until inflateHolder has run at least once, so calling this
     * before then throws NullPointerException.
     */
    public void showResult(OrderQuestionnaireModel.QuestionOption questionOption){
        showResult(holder, questionOption);
    }

    private void showResult(EvaluateViewHolder holder, OrderQuestionnaireModel.QuestionOption questionOption){
        // A null option leaves the card unchanged, still showing whatever it showed before.
        if (questionOption != null) {
            holder.resultText.setText(questionOption.content);
            ImageLoader.load(holder.itemView.getContext(), questionOption.icon)
                    .build().placeholder(R.drawable.common_evaluate_right).into(holder.resultIcon);
            holder.resultContainer.setVisibility(View.VISIBLE);
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Declares the model class this binder handles, which the casts in bind rely on.
     */
    @Override
    public Class<OrderQuestionnaireModel> bindDataType() {
        return OrderQuestionnaireModel.class;
    }

    /**
     * Looks up every child view once per inflated item view, so each bind only sets content and
     * visibility.
     */
    static class EvaluateViewHolder extends ItemViewHolder<OrderQuestionnaireModel> {
        private ImageView iconView;
        private TextView titleView;

        private FrameLayout resultContainer;
        private ConstraintLayout leftContainer;
        private ConstraintLayout rightContainer;

        private TextView leftText;
        private TextView rightText;

        private ImageView leftIcon;
        private ImageView rightIcon;

        private ImageView resultIcon;
        private TextView resultText;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) findViewById(R.id.customer_iv_evaluate_icon);
            titleView = (TextView) findViewById(R.id.customer_tv_evaluate_title);
            resultContainer = (FrameLayout) findViewById(R.id.customer_fl_evaluate_option_result);
            leftContainer = (ConstraintLayout) findViewById(R.id.customer_cl_evaluate_option_left);
            rightContainer = (ConstraintLayout) findViewById(R.id.customer_cl_evaluate_option_right);

            leftText = (TextView) findViewById(R.id.customer_tv_option_left);
            rightText = (TextView) findViewById(R.id.customer_tv_option_right);
            leftIcon = (ImageView) findViewById(R.id.customer_iv_option_left);
            rightIcon = (ImageView) findViewById(R.id.customer_iv_option_right);

            resultIcon = (ImageView) findViewById(R.id.customer_iv_option_result);
            resultText = (TextView) findViewById(R.id.customer_tv_option_result);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Receives the id of the tapped option, taken from QuestionOption.id.
     */
    public interface OptionListener {
        void onOptionSelected(int id);
    }
}
