/*
 * Lists the currencies in the money rows of the account named by the intent extras companyNo,
 * userNo and addrTypeNo. It returns the tapped entry to the caller and then closes.
 */
package com.zenbenia.ui.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Currency chooser of the money detail screen: lists the currencies of the account's money rows
 * and returns the picked one as result code 101 with extra "currencyNo" = "group_currency".
 */
@Route(path = "/estarUIApi/trade/chooseCurrencyNoActivity")
public class EsChooseCurrencyNoActivity extends Activity {

    /**
     * Result code set together with the chosen currency, used in place of RESULT_OK.
     */
    public static final int RESULT_CURRENCY = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_activity_trade_choose_currency);
        ((EsBaseToolBar) findViewById(R.id.toolbar_activity_choose_currency)).setSimpleBack(getString(R.string.es_trade_choose_currency_title));
        Intent intent = getIntent();
        // Missing extras reach getMoneyData as null.
        List<MoneyData> moneyData = EsDataApi.getMoneyData(intent.getStringExtra("companyNo"),
                intent.getStringExtra("userNo"), intent.getStringExtra("addrTypeNo"));
        final List<String> currencies = new ArrayList<>();
        // A null list leaves the chooser empty.
        if (moneyData != null) {
            for (MoneyData data : moneyData) {
                // Each row becomes the group number, an underscore, then the currency number; for
                // example, group 1 and USD give "1_USD". Two rows with the same pair appear twice.
                currencies.add(data.getCurrencyGroupNo() + "_" + data.getCurrencyNo());
            }
        }
        ListView listView = (ListView) findViewById(R.id.es_trade_choose_currency_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currencies));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is final and is never changed after the adapter gets it, so the tapped
                // position indexes the entry that was shown.
                setResult(RESULT_CURRENCY, new Intent().putExtra("currencyNo", currencies.get(position)));
                finish();
            }
        });
    }
}
