/*
 * Pairs an abstract view base and an abstract presenter base whose generic parameters name each
 * other, so the presenter gets a typed view and the view a typed presenter.
 */
package com.didi.soda.home.component.h5recommend;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

public interface WebRecContract {

    /**
     * The three operations the presenter drives: bottom padding, page loading, and showing or
     * hiding the web area.
     */
    abstract class WebRecLogicView extends ButterKnifeBaseView<WebRecPresenterBase> {

        public abstract void setBottomPadding(int padding);

        public abstract void loadUrl(String url);

        public abstract void setWebVisible(boolean visible);
        
        public WebRecLogicView(){
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }
    }

    abstract class WebRecPresenterBase extends FeedBasePresenter<WebRecLogicView> {
        public WebRecPresenterBase(){
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }
    }
}
