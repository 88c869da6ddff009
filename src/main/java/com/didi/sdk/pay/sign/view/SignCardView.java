/*
 * Builds a card row with an icon, a main text, a status text, a detail text and an arrow, and
 * offers setters that write straight into those child views. Each constructor calls initView, so
 * the child references exist before any setter runs, and callers can then fill the card through
 * the setters in any order.
 */
package com.didi.sdk.pay.sign.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.payment.R;

@Deprecated
public class SignCardView extends LinearLayout {
    private ImageView cardIcon;
    private TextView cardContent;
    private TextView cardDetailInfo;
    private TextView cardStatusInfo;
    private View cardArrowIcon;

    public SignCardView(Context context) {
        super(context);
        initView(context);
    }

    public SignCardView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignCardView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as parent with attach set to true adds the layout's views under this
     * LinearLayout and returns this, so the lookups below search the card's own children.
     */
    private void initView(Context context){
        View root = LayoutInflater.from(context).inflate(R.layout.one_payment_v_pay_sign_card,this,true);
        cardIcon  = (ImageView)root.findViewById(R.id.sign_card_icon);
        cardContent = (TextView)root.findViewById(R.id.sign_card_content);
        cardStatusInfo = (TextView)root.findViewById(R.id.sign_card_status_info);
        cardDetailInfo = (TextView)root.findViewById(R.id.sign_card_detail_info);
        cardArrowIcon = root.findViewById(R.id.sign_card_arrow_icon);
    }

    public void setCardIcon(int resId){
        cardIcon.setImageResource(resId);
    }

    /**
     * Glide fetches and decodes the image asynchronously, so the icon updates after this method
     * has returned.
     */
    public void setCardIcon(String iconURI){
        Glide.with(getContext()).load(iconURI).into(cardIcon);
    }

    public void setCardContent(String cardContentStr){
        cardContent.setText(cardContentStr);
    }

    /**
     * Null, or text whose string form is empty, sets the row to GONE so it takes no space. Any
     * other text is shown and the row is made VISIBLE again, so the same row can be hidden and
     * shown again.
     */
    public void setCardDetailInfo(CharSequence cardDetailInfoStr){
        if( cardDetailInfoStr == null || TextUtils.isEmpty(cardDetailInfoStr.toString())){
            cardDetailInfo.setVisibility(GONE);
        }else{
            cardDetailInfo.setText(cardDetailInfoStr);
            cardDetailInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * color is a resolved ARGB value, as setTextColor expects, not a color resource id; an id
     * passed here would be read as a raw color.
     */
    public void setCardStatusInfo(String cardStatusStr, int color){
        cardStatusInfo.setText(cardStatusStr);
        cardStatusInfo.setTextColor(color);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it unchanged.
     */
    public void setCardArrowIconVisibility(int visibility){
        cardArrowIcon.setVisibility(visibility);
    }
}
