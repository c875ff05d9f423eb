/*
 * A routed search screen. Every edit of the input replaces mResults with EsDataApi's matches for
 * the trimmed text and refreshes a ListView. The adapter shows the name and number of each result,
 * with a star that toggles the favourite. Tapping a row posts an EsEventMessage on the default
 * EventBus and finishes. The adapter, the star handler and the row tap all read mResults by
 * position.
 */
package com.zenbenia.ui.quote;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Contract search. The typed text is matched by the quote server; each result's star adds it to
 * or removes it from the favourites, and a tap on a result hands its contract number back as
 * EsEventMessage(6, 10, contractNo, source) and closes the screen.
 */
@Route(path = "/estarUIApi/quote/searchActivity")
public class EsSearchActivity extends EsBaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    /** Intent extra: the caller's key, handed back as the message's data. */
    public static final String KEY_SOURCE = "source";

    /**
     * The list is refilled in place and never reassigned, so the adapter always reads the same
     * list.
     */
    private final List<Contract> mResults = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_quote_search_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_search_activity_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_quote_search_title));
        ((EditText) findViewById(R.id.es_search_activity_et_input)).addTextChangedListener(this);
        ListView listView = findViewById(R.id.es_search_activity_lv_result);
        mAdapter = new ResultAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mResults.clear();
        // Runs a query on every keystroke, on the UI thread, and replaces all earlier results.
        mResults.addAll(EsDataApi.getMatchContractData(s.toString().trim()));
        // The refresh comes after the data is replaced, so the list never draws stale rows against
        // the new size.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mResults. The source is the caller's intent extra, or null if none was
        // given.
        EventBus.getDefault().post(new EsEventMessage(6, 10, mResults.get(position).getContractNo(),
                getIntent().getStringExtra(KEY_SOURCE)));
        // The caller gets the choice through EventBus, not through an activity result.
        finish();
    }

    private class ResultAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their star wired once; recycled rows keep the adapter as
            // the star's listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_quote_search_item, parent, false);
                convertView.findViewById(R.id.es_search_item_itv_favorite).setOnClickListener(this);
            }
            Contract contract = mResults.get(position);
            ((TextView) convertView.findViewById(R.id.es_search_item_tv_name)).setText(
                    contract.getContractName() + "  " + contract.getContractNo());
            TextView favorite = convertView.findViewById(R.id.es_search_item_itv_favorite);
            // The star's tag is reset on every bind because rows are recycled; onClick reads it to
            // find the contract.
            favorite.setTag(position);
            // The star shows the cancel glyph when the contract is already a favourite, and the
            // add glyph otherwise.
            favorite.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract)
                    ? R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            Contract contract = mResults.get((Integer) v.getTag());
            if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
                EsFavoriteListData.getInstance().removeFavoriteContract(contract);
            } else {
                EsFavoriteListData.getInstance().addFavoriteContract(contract);
            }
            // Redraws the list so the toggled star shows its new state.
            notifyDataSetChanged();
        }
    }
}
