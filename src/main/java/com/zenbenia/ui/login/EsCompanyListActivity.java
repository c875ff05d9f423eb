/*
 * Loads the cloud trade companies into EsSiteListData. It supplies first letters, display names
 * and company objects by position, plus a map from each letter to its first position. A
 * RecyclerView shows one row per name, and the letter header appears only on the first row of each
 * letter. The index bar drives the same layout manager to jump to a letter. A tap returns the
 * company at that row's position and finishes.
 */
package com.zenbenia.ui.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.login.data.EsSiteListData;
import com.zenbenia.ui.login.view.EsIndexBar;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * The company chooser behind EsUIApi.startCompanyListActivity: the cloud trade companies sorted
 * by pinyin with a letter strip. A picked company goes back in the extra "cloudCompany".
 */
@Route(path = "/estarUIApi/login/companyListActivity")
public class EsCompanyListActivity extends EsBaseActivity {
    private EsSiteListData mSiteListData;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_company_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_company_list_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_activity_company_list_title));
        mSiteListData = new EsSiteListData(EsDataApi.getCloudTradeCompanyData("", ""));
        // With no companies the screen keeps only its toolbar, and no adapter is set.
        if (mSiteListData.getCloudTradeCompanies() == null) {
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.es_activity_company_list_rv);
        // The layout manager is shared with the index bar, so a letter tap scrolls this list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new CompanyAdapter());
        EsIndexBar indexBar = findViewById(R.id.es_activity_company_list_index_bar);
        indexBar.setIndexMap(mSiteListData.getFirstIndexMap());
        indexBar.setHintTextView((TextView) findViewById(R.id.es_activity_company_list_tv_hint));
        indexBar.setLayoutManager(layoutManager);
    }

    private void chooseCompany(CloudTradeCompany company) {
        // The company travels as an intent extra, so CloudTradeCompany must be Serializable or
        // Parcelable.
        setResult(RESULT_OK, new Intent().putExtra("cloudCompany", company));
        finish();
    }

    private class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_company_list, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView tvLetter = holder.itemView.findViewById(R.id.es_item_company_list_tv_letter);
            // position indexes the letter, name and company lists alike, so all three must share
            // the same count and order.
            String letter = mSiteListData.getFirstCharList().get(position);
            // The letter heads the first company of its run.
            tvLetter.setText(letter);
            // Example: if the map gives A→0 and B→2 for letters A, A, B, rows 0 and 2 show a
            // header and row 1 hides it. A letter missing from the map would unbox null and throw.
            tvLetter.setVisibility(position == mSiteListData.getFirstIndexMap().get(letter) ? View.VISIBLE : View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.es_item_company_list_tv_name))
                    .setText(mSiteListData.getSiteNameList().get(position));
            // Each bind creates a new listener that captures that bind's position, so a recycled
            // row picks the company it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCompany(mSiteListData.getCloudTradeCompanies().get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the name list, and the letter and company lists are read at the
            // same positions.
            return mSiteListData.getSiteNameList().size();
        }
    }
}
