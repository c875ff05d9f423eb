/*
 * Builds one title and one numeric input per parameter for every indicator key in EsKLineData, and
 * writes the inputs back per key when save is tapped. mInputs maps each key to its inputs in
 * display order, and save reads them by index against the stored parameter list. Back and save
 * both close the screen, but only save stores.
 */
package com.zenbenia.ui.common.setting.quote.kline;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 指标参数设置：每个指标一组参数，保存后K线按新参数计算
 */
public class EsIndexParameterActivity extends EsBaseActivity implements View.OnClickListener {
    /**
     * Insertion order matches the container's order of indicator groups.
     */
    private final LinkedHashMap<String, ArrayList<EditText>> mInputs = new LinkedHashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.es_activity_index_parameter;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.es_activity_index_parameter_tv_back).setOnClickListener(this);
        findViewById(R.id.es_activity_index_parameter_tv_save).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built only on the first start, so returning from another screen keeps the edited text
        // instead of reloading stored values.
        if (mInputs.isEmpty()) {
            showParams();
        }
    }

    private void showParams() {
        LinearLayout container = (LinearLayout) findViewById(R.id.es_activity_index_parameter_ll_container);
        container.removeAllViews();
        mInputs.clear();
        EsKLineData data = EsKLineData.getInstance();
        for (String key : data.getAllParamsKey()) {
            ArrayList<KLineParam> params = data.getParamsOfKey(key);
            // Keys without parameters get no group, and a repeated key keeps its first group.
            if (params == null || mInputs.containsKey(key)) {
                continue;
            }
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.es_item_index_parameter_title, container, false);
            title.setText(key);
            container.addView(title);
            ArrayList<EditText> inputs = new ArrayList<>();
            for (KLineParam param : params) {
                View row = getLayoutInflater().inflate(R.layout.es_item_index_parameter, container, false);
                ((TextView) row.findViewById(R.id.es_item_index_parameter_tv_name)).setText(param.getName());
                EditText input = (EditText) row.findViewById(R.id.es_item_index_parameter_et_value);
                // Number input only, with no sign or decimal point.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setText(String.valueOf(param.getValue()));
                inputs.add(input);
                container.addView(row);
            }
            mInputs.put(key, inputs);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.es_activity_index_parameter_tv_save) {
            save();
        }
        // Runs after save, so a save tap stores first and then closes.
        finish();
    }

    /**
     * 输入不是非负整数的参数保留原值
     */
    private void save() {
        EsKLineData data = EsKLineData.getInstance();
        for (Map.Entry<String, ArrayList<EditText>> entry : mInputs.entrySet()) {
            // Matches inputs to the stored list by index, so it relies on the stored list being
            // the one that was shown.
            ArrayList<KLineParam> old = data.getParamsOfKey(entry.getKey());
            ArrayList<KLineParam> params = new ArrayList<>();
            for (int i = 0; i < old.size(); i++) {
                int value = old.get(i).getValue();
                try {
                    // Example: "12" stores 12, "-3" stores 0, and empty text or "1.5" keeps the
                    // stored value.
                    value = Math.max(0, Integer.parseInt(entry.getValue().get(i).getText().toString().trim()));
                } catch (NumberFormatException e) {
                    // 保留原值
                }
                params.add(new KLineParam(old.get(i).getName(), value));
            }
            // Each key is saved as a whole new list, including keys whose values were not changed.
            data.saveKLineParam(this, entry.getKey(), params);
        }
    }
}
