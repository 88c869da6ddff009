package com.didi.sdk.pay.sign;

/**
 * A channel page of the Brazil sign pages: a() sets up the channel's content, b() opens its
 * rules page.
 */
@Deprecated
public abstract class BrazilBaseSignActivity extends BaseSignActivity {

    @Override
    void initContentView() {
        a();
    }

    @Override
    void onInfoClick() {
        b();
    }

    abstract void a();

    abstract void b();
}
