/*
 * Contract for presenters that share one activity: children are added and removed, activities are
 * started on a presenter's behalf with a request code, and presenters are looked up by that code.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IPresenterGroup {
    void addChild(IPresenter presenter);

    void removeChild(IPresenter presenter);

    void startActivityForResult(IPresenter presenter, int requestCode);

    void onActivityResult(int requestCode, int responseCode, Intent data);

    IPresenter getMainPresenter();

    IPresenter getCurPresenter(int requestCode);

    boolean containsPresenter(IPresenter presenter);

    Activity getContext();
}
