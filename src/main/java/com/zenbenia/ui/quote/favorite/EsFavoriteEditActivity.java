/*
 * Edit screen for the favourite contracts: it lists them with a check box and a drag handle per
 * row, and lets the user select rows, select all, delete the selection and reorder by dragging.
 * The presenter supplies the list in initData and does the deleting and moving, then calls
 * restoreUIAfterDelete to reset the selection. The selection is held twice, as Contract objects in
 * mSelectContracts and as contract numbers in mCheckContractNos, and every path that changes one
 * changes the other. The list adapter draws each row's check state from the number list, and the
 * select-all icon's text doubles as the select-all state.
 */
package com.zenbenia.ui.quote.favorite;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsMVPActivity;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsFixTextView;
import com.zenbenia.ui.view.EsIconTextView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选列表模式-编辑页面
 */
@Route(path = "/estarUIApi/quote/favoriteEditActivity")
public class EsFavoriteEditActivity
        extends EsMVPActivity<EsFavoriteEditPresenterImpl>
        implements EsFavoriteEditView, SlideAndDragListView.OnDragDropListener {
    /**
     * 列表选中的合约List
     */
    private List<Contract> mSelectContracts = new ArrayList<>();
    /**
     * 编辑页显示的合约List
     */
    private List<Contract> mFavoriteContracts = new ArrayList<>();
    /**
     * These view fields are filled in by EsFavoriteEditActivity_ViewBinding, so they must keep
     * package visibility and these ids.
     */
    @BindView(R.id.activity_favorite_edit_toolbar)
    EsBaseToolBar mToolBar;
    @BindView(R.id.es_quote_activity_favorite_etv_add_all)
    EsIconTextView mEtvAddAll;
    @BindView(R.id.es_quote_activity_favorite_tv_choose)
    TextView mTvChoose;
    @BindView(R.id.lv_favorite_edit)
    SlideAndDragListView mListView;

    /**
     * Contract picked up when a drag starts, held until the drop so the presenter can place it at
     * the final position.
     */
    private Contract mContract;
    /**
     * Contract numbers of the checked rows; getView reads this rather than the recycled row's icon
     * to decide whether a row shows as checked.
     */
    private List<String> mCheckContractNos = new ArrayList<>();

    @Override
    protected EsFavoriteEditPresenterImpl createPresenter() {
        return new EsFavoriteEditPresenterImpl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_favorite_edit;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolbar();

        initListView();
        mPresenter.changeUITheme(this);
    }

    private void initListView() {
        mListView.setMenu(new Menu(false));
        // mAdapter is a field initializer, so it already exists here even though it is declared
        // further down the class.
        mListView.setAdapter(mAdapter);
        mListView.setOnDragDropListener(this);
    }

    private void initToolbar() {
        mToolBar.setTitle(getString(R.string.es_activity_favorite_edit_title));
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        // The right icons are ordered search then remove, matching toolbar_right_first and
        // toolbar_right_second in the click handler below.
        mToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_search, R.string.es_icon_favorite_remove});
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {

                if (id == R.id.toolbar_left_first) {
                    finish();
                } else if (id == R.id.toolbar_right_first) {
                    //启动搜索页
                    EsUIApi.startSearchActivity();
                } else if (id == R.id.toolbar_right_second) {
                    //删除选中的合约
                    if (mSelectContracts.size() == 0) {
                        // Deleting with nothing selected only shows a toast; the presenter is not
                        // called.
                        Toast.makeText(EsFavoriteEditActivity.this, getString(R.string.es_quote_activity_favorite_no_select_contract_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A partial selection is deleted at once; selecting every row asks for
                    // confirmation first. With 5 favourites, 3 selected deletes immediately, while
                    // 5 selected opens the dialog.
                    if (mSelectContracts.size() != mFavoriteContracts.size()) {
                        mPresenter.deleteSelectedContract(mSelectContracts);
                    } else {
                        //如果删除自选中全部合约，则需要提供提示框，等到用户二次确认是否删除
                        EsCustomDialog dialog = EsCustomDialog.create(EsFavoriteEditActivity.this);
                        dialog.setContent(getString(R.string.es_activity_favorite_edit_is_delete_contract))
                                .setConfirm(getString(R.string.es_activity_favorite_edit_confirm))
                                .setCancel(getString(R.string.es_fragment_favorite_cancel))
                                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .hideTitle()
                                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The dialog closes only after the presenter has been
                                        // asked to delete, and both buttons dismiss it.
                                        mPresenter.deleteSelectedContract(mSelectContracts);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Replaces the initial empty list; the adapter reads this field on every call, so it sees
        // the presenter's list once the view refreshes.
        mFavoriteContracts = mPresenter.getFavoriteContract();
    }

    /**
     * The search screen opened from here can add favourites to the shown list: redraw it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 全选,或取消全选
     */
    @OnClick(R.id.es_quote_activity_favorite_etv_add_all)
    public void addAll() {
        // The current select-all state is taken from the icon's glyph: the unchecked glyph means
        // the next tap selects everything.
        if (mEtvAddAll.getText().equals(getBaseContext().getString(R.string.es_icon_keyboard_uncheck))) {
            //全选显示
            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
            //添加全部选择内容
            mSelectContracts.clear();
            mCheckContractNos.clear();
            for (int i = 0; i < mFavoriteContracts.size(); i++) {
                Contract contract = mFavoriteContracts.get(i);
                mSelectContracts.add(contract);
                mCheckContractNos.add(contract.getContractNo());
            }
            //全选选择文本
            mTvChoose.setText(getString(R.string.es_fragment_favorite_cancel));

            // Redraws every row so each check icon follows the rebuilt number list.
            mAdapter.notifyDataSetChanged();

        } else {
            //全选取消显示
            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
            //清除全部选择内容
            mSelectContracts.clear();
            mCheckContractNos.clear();

            mTvChoose.setText(getString(R.string.es_fragment_favorite_select));

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateThemeUI(boolean dark) {

    }

    @Override
    public void onDragViewStart(int position) {
        // The contract is captured at the starting position before any move reorders the list.
        mContract = mFavoriteContracts.get(position);
    }

    @Override
    public void onDragDropViewMoved(int fromPosition, int toPosition) {
        // Each intermediate move during a drag is passed to the presenter as it happens.
        mPresenter.switchContractPosition(fromPosition, toPosition);
    }

    @Override
    public void onDragViewDown(int position) {
        // On drop, the presenter receives the final position and the contract captured at drag
        // start.
        mPresenter.replaceContract(position,mContract);
    }

    /**
     * Called by the presenter after a delete: both selection lists are emptied, the select-all
     * controls return to their unchecked text, and the list is invalidated so it is rebuilt.
     */
    @Override
    public void restoreUIAfterDelete() {
        // 清除全部选择内容
        mSelectContracts.clear();
        mCheckContractNos.clear();
        // 恢复成未全选样式
        mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
        mTvChoose.setText(getString(R.string.es_fragment_favorite_select));
        //刷新列表
        mAdapter.notifyDataSetInvalidated();
    }

    /**
     * 编辑页面列表
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list is shown as empty.
            return mFavoriteContracts == null ? 0 : mFavoriteContracts.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return position < mFavoriteContracts.size() ? mFavoriteContracts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the contract's hashCode, with 0 for out-of-range positions.
            return position < mFavoriteContracts.size() ? mFavoriteContracts.get(position).hashCode()
                    : 0;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //利用ViewHolder来优化listView滑动卡顿
            EditViewHolder holder;
            // A new row view is inflated only when none is offered for reuse; otherwise its holder
            // is read back from the tag.
            if (convertView == null) {
                holder = new EditViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_quote_item_list_favorite_edit, null);
                holder.mIconCheckBox = (EsIconTextView) convertView.findViewById(R.id.cb_favorite_edit);
                holder.mTextViewName = (EsFixTextView) convertView.findViewById(R.id.tv_favorite_edit_name);
                holder.mTextViewNo = (TextView) convertView.findViewById(R.id.tv_favorite_edit_no);
                holder.mImageViewDrag = (EsIconTextView) convertView.findViewById(R.id.iv_favorite_edit_drag);
                //getView时Tag绑定该Item的对象ViewHolder
                convertView.setTag(holder);
            } else {
                holder = (EditViewHolder) convertView.getTag();
            }
            // The contract is final so the listeners created below, fresh on every getView, refer
            // to the contract now shown in this possibly reused row.
            final Contract contract = mFavoriteContracts.get(position);
            holder.mTextViewName.setText(contract.getContractName());
            holder.mTextViewNo.setText(EsDataApi.getContractCode(contract.getContractNo()));
            // The position tag is only checked for presence and type in the click listener; the
            // contract itself comes from the enclosing getView call.
            holder.mIconCheckBox.setTag(position);
            // Check state is decided by contract number, so a reused row never carries over the
            // previous row's check icon.
            if (mCheckContractNos.contains(contract.getContractNo())) {
                holder.mIconCheckBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
            } else {
                holder.mIconCheckBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
            }
            holder.mImageViewDrag.setTag(position);
            holder.mIconCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EsIconTextView checkBox = (EsIconTextView) v;
                    Object tag = checkBox.getTag();

                    if (tag != null && tag instanceof Integer) {
                        // Toggles by glyph: unchecked becomes checked and adds the contract and
                        // its number, otherwise both are removed.
                        if (checkBox.getText().equals(getBaseContext().getString(R.string.es_icon_keyboard_uncheck))) {
                            checkBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
                            mSelectContracts.add(contract);
                            mCheckContractNos.add(contract.getContractNo());
                        } else {
                            checkBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
                            mSelectContracts.remove(contract);
                            mCheckContractNos.remove(contract.getContractNo());
                        }

                        // After each toggle the select-all controls are kept in step: with 4
                        // favourites, checking the fourth row turns select-all on, and unchecking
                        // any row turns it off.
                        if (mSelectContracts.size() == mFavoriteContracts.size()) {
                            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
                            mTvChoose.setText(getString(R.string.es_fragment_favorite_cancel));
                        } else {
                            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
                            mTvChoose.setText(getString(R.string.es_fragment_favorite_select));
                        }
                    }
                }
            });
            //拖动事件
            holder.mImageViewDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof Integer) {
                        // Touching the handle starts a drag from the tagged position; returning
                        // false leaves the touch event unconsumed.
                        mListView.startDrag((Integer) tag);
                    }
                    return false;
                }
            });
            return convertView;
        }

        // Holds one row's views and is stored as that row's tag so reused rows skip the
        // findViewById lookups.
        class EditViewHolder {
            /**
             * 选择按钮
             */
            EsIconTextView mIconCheckBox;
            /**
             * 名称
             */
            EsFixTextView mTextViewName;
            /**
             * Shows the code that EsDataApi.getContractCode derives from the contract number.
             */
            TextView mTextViewNo;
            /**
             * 拖动
             */
            EsIconTextView mImageViewDrag;

        }
    };


}
