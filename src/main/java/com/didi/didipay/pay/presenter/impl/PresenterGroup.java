/*
 * Holds the presenters of one activity as an ordered list. addChild attaches a presenter, gives it
 * this group and the route callback, and then runs its onCreate; removeChild drops it and runs
 * onDestroy. Activity results are routed by request code: startActivityForResult records which
 * presenter asked, and onActivityResult forwards only if that presenter is still in the list.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter代理类
 */
public class PresenterGroup implements IPresenterGroup {

    private List<IPresenter> presenters;
    private Map<Integer, IPresenter> presenterMap;
    private Activity activity;
    private IRouteCallBack routeCallBack;

    /**
     * Both collections are created here, so the other methods can use them without setup.
     */
    public PresenterGroup(Activity activity, IRouteCallBack routeCallBack) {
        this.activity = activity;
        this.routeCallBack = routeCallBack;
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        if (presenterMap == null) {
            presenterMap = new HashMap<>();
        }
    }

    @Override
    public void addChild(IPresenter presenter) {
        // A presenter already in the list is ignored, so adding it twice does not run onCreate
        // again.
        if (presenters.contains(presenter)) {
            return;
        }
        // The presenter is listed and wired before onCreate runs, so during onCreate it already
        // has its parent and route callback.
        presenters.add(presenter);
        presenter.setParent(this);
        presenter.setRouteCallBack(routeCallBack);
        // new 完 presenter 后调用 onCreate 初始化数据
        presenter.onCreate();
    }

    @Override
    public void removeChild(IPresenter presenter) {
        if (presenters.contains(presenter)) {
            presenters.remove(presenter);
            presenter.onDestroy();
        }
    }

    @Override
    public void startActivityForResult(IPresenter presenter, int requestCode) {
        // A later request with the same code replaces the earlier mapping. removeChild leaves
        // entries here, but the contains check in onActivityResult stops a removed presenter from
        // receiving results.
        if (presenterMap != null) {
            // 启动页面过程中的 presenter 映射，用于子级栈 activity 返回后反馈关联的 presenter，其余无效
            presenterMap.put(requestCode, presenter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (presenterMap != null) {
            // An unknown code gives null, and contains(null) is false, so nothing is forwarded.
            IPresenter presenter = presenterMap.get(requestCode);
            if (presenters.contains(presenter)) {
                presenter.onActivityResult(requestCode, responseCode, data);
            }
        }
    }

    @Override
    public IPresenter getMainPresenter() {
        // 栈内第一个 presenter 为首页入口 presenter
        if (presenters != null && presenters.size() > 0) {
            // Returns the main presenter only when it sits first in the list; otherwise returns
            // null.
            if (presenters.get(0) instanceof MainPresenter) {
                return presenters.get(0);
            }
        }
        return null;
    }

    @Override
    public IPresenter getCurPresenter(int requestCode) {
        if (presenters != null && presenters.size() > 0) {
            // The argument is used as a list index. Example: 0 returns the first presenter; a
            // value like 4353 with three presenters returns null.
            if (presenters.size() > requestCode) {
                return presenters.get(requestCode);
            }
        }
        return null;
    }

    @Override
    public boolean containsPresenter(IPresenter presenter) {
        return presenters == null ? false : presenters.contains(presenter);
    }

    @Override
    public Activity getContext() {
        return activity;
    }

}
