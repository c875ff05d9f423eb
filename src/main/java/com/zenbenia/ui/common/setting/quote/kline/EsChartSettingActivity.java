/*
 * Chart settings screen: at data setup it initialises the shared EsKLineData instance with this
 * activity, then finds three views and sends their clicks through one listener that opens the
 * index parameter screen, opens the period setting screen, or closes this screen.
 */
package com.zenbenia.ui.common.setting.quote.kline;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * ARouter registers this activity under the path string, so other modules can open it by that
 * path.
 */
@Route(path = "/estarUIApi/setting/chartSettingActivity")
public class EsChartSettingActivity extends EsBaseActivity implements View.OnClickListener {
    RelativeLayout rl_parameter_change;
    RelativeLayout rl_period_setting;
    EsIconTextView itv_back;

    @Override
    protected void initData() {
        super.initData();
        //初始化K线数据
        EsKLineData.getInstance().init(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // bindView must run before bindOnClick, because the listeners are set on the fields
        // bindView fills; in the other order those fields would still be null.
        bindView();
        bindOnClick();
    }

    private void bindView() {
        rl_parameter_change = (RelativeLayout) findViewById(R.id.es_activity_chart_setting_rl_parameter_change);
        rl_period_setting = (RelativeLayout) findViewById(R.id.es_activity_chart_setting_rl_period_setting);
        itv_back = (EsIconTextView) findViewById(R.id.es_activity_chart_setting_iv_back);
    }

    //绑定监听
    private void bindOnClick() {
        rl_parameter_change.setOnClickListener(this);
        rl_period_setting.setOnClickListener(this);
        itv_back.setOnClickListener(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_chart_setting;
    }

    @Override
    public void onClick(View v) {
        // All three views share this listener, so the view id picks the action, and any other id
        // does nothing.
        int vId = v.getId();
        if (vId == R.id.es_activity_chart_setting_rl_parameter_change) {
            openIndexParameter();
        } else if (vId == R.id.es_activity_chart_setting_rl_period_setting) {
           openPeriodSetting();
        } else if (vId == R.id.es_activity_chart_setting_iv_back) {
            back();
        }
    }

    private void openIndexParameter() {
        // Opens on top of this screen, which stays on the back stack.
        startActivity(new Intent(this,EsIndexParameterActivity.class));
    }

    private void openPeriodSetting() {
        startActivity(new Intent(this,EsPeriodSettingActivity.class));
    }

    private void back() {
        finish();
    }
}
