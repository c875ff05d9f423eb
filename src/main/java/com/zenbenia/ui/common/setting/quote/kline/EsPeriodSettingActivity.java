/*
 * Edits the list of K-line periods kept in EsKLineData: taps toggle row selection, the drag handle
 * reorders, and the add, delete, cancel and reset actions change the list or the selection.
 * mSelected holds the selected row positions, and every change ends in refresh, which shows the
 * delete bar, keeps the selected period index in range and redraws. PeriodAdapter reads the live
 * list on every call, so it keeps no copy of its own.
 */
package com.zenbenia.ui.common.setting.quote.kline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.view.EsKLinePeriodTabView;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * K线周期设置：拖动排序、选中删除、添加、恢复默认
 */
public class EsPeriodSettingActivity extends EsBaseActivity implements SlideAndDragListView.OnDragDropListener {
    /**
     * Periods offered by add; a period already in the list is left out of the dialog.
     */
    private static final KLinePeriod[] CANDIDATES = {new KLinePeriod('T', 1), new KLinePeriod('M', 1),
            new KLinePeriod('M', 3), new KLinePeriod('M', 5), new KLinePeriod('M', 10), new KLinePeriod('M', 15),
            new KLinePeriod('M', 30), new KLinePeriod('H', 1), new KLinePeriod('H', 2), new KLinePeriod('H', 4),
            new KLinePeriod('D', 1), new KLinePeriod('W', 1), new KLinePeriod('O', 1)};

    EsIconTextView itv_back;
    TextView tv_reset;
    TextView tv_add;
    TextView tv_cancel;
    TextView tv_delete;
    SlideAndDragListView sadl_period;
    LinearLayout ll_delete;

    /**
     * Sorted row positions, so delete can walk them from the highest down.
     */
    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private PeriodAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_period_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAdapter = new PeriodAdapter();
        sadl_period.setMenu(new Menu(false));
        sadl_period.setAdapter(mAdapter);
        sadl_period.setOnDragDropListener(this);
        sadl_period.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // remove returns false when the row wasn't selected, so the tap adds it instead.
                if (!mSelected.remove(position)) {
                    mSelected.add(position);
                }
                refresh();
            }
        });
        refresh();
    }

    private ArrayList<KLinePeriod> periods() {
        return EsKLineData.getInstance().getKLinePeriods();
    }

    private void refresh() {
        ll_delete.setVisibility(mSelected.isEmpty() ? View.GONE : View.VISIBLE);
        // 删除或恢复后当前选中的周期可能已越界
        if (EsKLineData.getInstance().getSelectedPeriodIndex() >= periods().size()) {
            EsKLineData.getInstance().setSelectedPeriodIndex(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    void back() {
        finish();
    }

    void reSet() {
        // The selection is cleared because its positions refer to the old list.
        EsKLineData.getInstance().resetPeriod(this);
        mSelected.clear();
        refresh();
    }

    void add() {
        // choices and names are built together, so a dialog index picks the period whose name was
        // shown at that index.
        final ArrayList<KLinePeriod> choices = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (KLinePeriod period : CANDIDATES) {
            // Calls periods() again for each candidate, so the list is read live.
            if (!periods().contains(period)) {
                choices.add(period);
                names.add(EsKLinePeriodTabView.getPeriodName(this, period));
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.es_activity_period_setting_add)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EsKLineData.getInstance().savePeriod(EsPeriodSettingActivity.this, choices.get(which));
                        refresh();
                    }
                })
                .show();
    }

    void cancel() {
        mSelected.clear();
        refresh();
    }

    void delete() {
        // 从后往前删，前面的下标不变；至少留下一个周期
        for (Integer index : mSelected.descendingSet()) {
            // Example: with all 3 of 3 periods selected, positions 2 and 1 are removed and
            // position 0 is kept.
            if (periods().size() > 1) {
                EsKLineData.getInstance().removePeriod(this, index);
            }
        }
        mSelected.clear();
        refresh();
    }

    @Override
    public void onDragViewStart(int beginPosition) {
        // Dragging moves rows, which would leave selected positions pointing at other periods.
        mSelected.clear();
    }

    @Override
    public void onDragDropViewMoved(int fromPosition, int toPosition) {
        // Each step of a drag moves the stored period and redraws at once.
        EsKLineData.getInstance().movePeriod(this, toPosition, fromPosition);
        refresh();
    }

    @Override
    public void onDragViewDown(int finalPosition) {
        refresh();
    }

    private class PeriodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count and items come from EsKLineData on each call, so changes show after
            // notifyDataSetChanged without any copying.
            return periods().size();
        }

        @Override
        public Object getItem(int position) {
            return periods().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Rows are reused; every field is set again below, including the drag listener for the
            // new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.es_item_period_setting, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.es_item_period_setting_tv_name))
                    .setText(EsKLinePeriodTabView.getPeriodName(context, periods().get(position)));
            ((TextView) convertView.findViewById(R.id.es_item_period_setting_tv_check)).setText(
                    mSelected.contains(position) ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
            convertView.findViewById(R.id.es_item_period_setting_tv_drag).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Starts the drag from the handle on touch down; returning false leaves
                        // the event to other handlers.
                        sadl_period.startDrag(position);
                    }
                    return false;
                }
            });
            return convertView;
        }
    }
}
