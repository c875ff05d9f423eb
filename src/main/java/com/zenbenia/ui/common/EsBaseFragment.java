/*
 * Base for every fragment. It keeps the attached context, inflates getLayoutId without attaching
 * it to the container, binds the views and runs initWidget. It subscribes to the default EventBus
 * only while its view exists.
 */
package com.zenbenia.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页签的基类：加载布局并绑定视图后调用 initWidget，视图存在期间接收 EventBus 消息。
 */
public abstract class EsBaseFragment extends Fragment {

    protected Context mContext;

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initWidget(root);
        // The isRegistered guard avoids a second registration when the view is rebuilt, which
        // EventBus rejects; subclasses need at least one @Subscribe method, or register throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    protected void initWidget(View root) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinding after the view is destroyed clears the bound view fields.
        mUnbinder.unbind();
    }
}
