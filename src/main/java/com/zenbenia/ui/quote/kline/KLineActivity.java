/*
 * Shows a K-line chart page for one contract, with toolbar actions for favorites, search, TC
 * toggling and paging through the contracts of the list the page was opened from, plus bottom
 * actions for line drawing and trading. State shared with the chart and toolbar views lives in the
 * EsKLineData singleton: current contract, TC switch, landscape flag, quote-table visibility,
 * draw-line mode and the to-search and to-login flags. initData resolves the contract from the
 * intent and asks for its F10 data; each F10 reply is flattened into a list, stored in EsKLineData
 * and the chart restarted. onResume and onPause pair quote and EventBus registration, and EventBus
 * messages from sender 2 drive toolbar refreshes, paging, orientation and the progress bar.
 */
package com.zenbenia.ui.quote.kline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.F10Content;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.R2;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.quote.EsOptionListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * K 线表格具体展示页面
 *
 */
@Route(path = "/estarUIApi/quote/klineActivity")
public class KLineActivity extends EsBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the list type picks the source list, the position indexes into it, and
     * the contract key carries a contract number used when the list lookup fails.
     */
    public static final String KEY_INTENT_LIST_TYPE = "type";
    public static final String KEY_INTENT_LIST_POSITION = "position";
    public static final String KEY_CONTRACT_KLINE = "contract";
    private static final String TAG = "KLineActivity";
    /**
     * Passed to the search page and matched again in Event, so only search results started from
     * this page change the contract.
     */
    private static final String KEY_SEARCH_SOURCE = "KLine";

    /**
     * Views bound from R2 ids; the flipper view hosts the chart and is used unguarded in several
     * places, so it must exist in the layout.
     */
    @BindView(R2.id.kline_view)
    FlipperAndScrollView mFlipperView;
    @BindView(R2.id.es_kline_bottom_draw_line)
    TextView mBottomDrawLine;
    @BindView(R2.id.es_kline_bottom_trade)
    TextView mBottomTrade;
    @BindView(R2.id.es_kline_bottom_message_more)
    TextView mBottomMoreMessage;
    @BindView(R2.id.es_kline_bottom_fast_trade)
    TextView mBottomFastTrade;
    @BindView(R2.id.es_kline_progressbar)
    ProgressBar mProgressBar;
    @BindView(R2.id.es_kline_bottom_container)
    EsKlineBottomView mEsKlineBottomView;
    @BindView(R2.id.es_kline_toolbar)
    EsKlineToolbar mToolbar;

    /**
     * Source list for paging; after a search selection it is replaced by the favorites list.
     */
    private List<Contract> mContractArrayList;
    /**
     * -1 when the extra is missing, which leaves the list null; values 0 to 5 each pick one list
     * source.
     */
    private int type;
    /**
     * Index of the shown contract in mContractArrayList; may be -1, from a missing extra or from
     * indexOf after a search.
     */
    private int mPosition;
    /**
     * True from onResume to onPause; the permission dialog is only shown while this holds.
     */
    private boolean isFront;
    /**
     * Quote-table visibility saved on entering landscape, restored on returning to portrait.
     */
    private boolean showQuotes;
    private EsQueryNewsCallBack mF10CallBack;
    /**
     * Reused for every F10 reply and reset on each contract change, so stale values of the
     * previous contract are not kept.
     */
    private ArrayList<String> mF10DataList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_kline_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化K线界面上的数据：布局中的K线视图创建时就读取周期与指标参数
        EsKLineData.getInstance().init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        //  注册接收F10资料回调
        mF10CallBack = new EsQueryNewsCallBack() {
            @Override
            protected void onReceiveF10(F10Content content) {
                super.onReceiveF10(content);
                mF10DataList.clear();
                mF10DataList.add(content.getNewsTradeCommodityName());
                mF10DataList.add(content.getNewsUnit());
                mF10DataList.add(content.getNewsOffUnit());
                mF10DataList.add(content.getNewsTick());
                mF10DataList.add(content.getNewsRaisingLimit());
                mF10DataList.add(content.getNewsTradingMargin());
                mF10DataList.add(content.getNewsContractMonth());
                mF10DataList.add(content.getNewsTradingTime());
                mF10DataList.add(content.getNewsLastTradingDate());
                mF10DataList.add(content.getNewsLastDeliveryDate());
                mF10DataList.add(content.getNewsDeliveryGrade());
                mF10DataList.add(content.getNewsDeliverySite());
                mF10DataList.add(content.getNewsDeliveryMethod());
                mF10DataList.add(content.getNewsDeliveryUnit());
                mF10DataList.add(content.getNewsTradeCode());
                mF10DataList.add(content.getNewsExchange());

                EsKLineData.getInstance().setQtyContractData(mF10DataList);
                // Restarts the chart so it reads the newly stored F10 values.
                mFlipperView.startView();
            }
        };

        // May call finish() when no contract number is found; the rest of initData still runs and
        // onDestroy unregisters the callback.
        getIntentInfo();
        // 注册F10资料回调
        mF10CallBack.register();
        //初始化k线默认情况
        EsKLineData.getInstance().setTCSwitch(false);
        EsKLineData.getInstance().setSelectedTCIndex(-1);
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        String contractNo = null;
        // 合约所在列表的类型和在列表中的位置
        type = intent.getIntExtra(KEY_INTENT_LIST_TYPE, -1);
        mPosition = intent.getIntExtra(KEY_INTENT_LIST_POSITION, -1);

        // 拿出不同列表的合约数据
        if (type == 0) {
            mContractArrayList = EsQuoteListData.getInstance().getAllContract();
        } else if (type == 2) {
            mContractArrayList = EsFavoriteListData.getInstance().getSortedFavoriteContractList();
        } else if (type == 1) {
            mContractArrayList = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
        } else if (type == 3) {
            mContractArrayList = EsOptionListData.getInstance().getCallContractOfOption();
        } else if (type == 4) {
            mContractArrayList = EsOptionListData.getInstance().getPutContractOfOption();
        } else if (type == 5) {
            mContractArrayList = EsQuoteListData.getInstance().getSortQuote();
        }

        // 经过上面的判断，如果此时合约列表和对应合约的位置都没问题的话在合约列表中根据位置查找合约。
        // 如果此时有数据问题的话从传入的合约字符串中得到合约。
        if (mContractArrayList != null && mContractArrayList.size() > mPosition && mPosition >= 0) {
            Contract con = mContractArrayList.get(mPosition);
            if (con != null) {
                contractNo = con.getContractNo();
            }
        } else {
            // 传过来的contract字符串
            contractNo = intent.getStringExtra(KLineActivity.KEY_CONTRACT_KLINE);
        }

        // 处理得到需要的显示的合约
        if (contractNo != null) {
            // 先找行情合约，找不到再找交易合约
            Contract contract = EsDataApi.getQuoteContract(contractNo);
            if (contract == null) {
                contract = EsDataApi.getTradeContract(contractNo);
            }
            if (contract == null) {
                // Neither lookup matched: returns without a toast or finish, leaving EsKLineData's
                // contract as it was.
                return;
            }

            // F10 values are emptied before the query so the chart does not show the previous
            // commodity's data until the reply arrives in mF10CallBack.
            mF10DataList.clear();
            EsKLineData.getInstance().setQtyContractData(mF10DataList);
            EsKLineData.getInstance().setContract(contract);
            EsDataApi.queryF10ByCommodity(this, contract.getCommodity().getCommodityNo());
        } else {
            // No contract number from either source: the page cannot show anything, so it notifies
            // and closes.
            Toast.makeText(KLineActivity.this, this.getString(R.string.es_kline_activity_no_contract), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initWidgetData();
    }

    private void initWidgetData() {
        if (mToolbar != null) {
            // Single- or double-row title is decided by the flipper view.
            mToolbar.updateContract(getIsDoubleTitle());
            mToolbar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
                @Override
                public void onClick(int id) {
                    if (id == R.id.es_kline_toolbar_left) {
                        // In draw-line mode the back arrow asks to leave drawing instead of
                        // closing, matching onKeyDown.
                        if (EsKLineData.getInstance().isDrawLineModel()) {
                            mToolbar.exitDrawLineDialog();
                        } else {
                            finish();
                        }
                    } else if (id == R.id.es_kline_toolbar_right_first
                            || id == R.id.es_kline_full_toolbar_right_first) {
                        // Toggles the current contract's favorite state and sets the icon to the
                        // new state.
                        Contract contract = EsKLineData.getInstance().getContract();
                        if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
                            EsFavoriteListData.getInstance().removeFavoriteContract(contract);
                            mToolbar.setFavoriteIcon(false);
                        } else {
                            EsFavoriteListData.getInstance().addFavoriteContract(contract);
                            mToolbar.setFavoriteIcon(true);
                        }
                    } else if (id == R.id.es_kline_toolbar_right_second
                            || id == R.id.es_kline_full_toolbar_right_second) {
                        // The to-search flag keeps the EventBus subscription alive across onPause,
                        // so the search page's result message reaches Event.
                        EsKLineData.getInstance().setToSearch(true);
                        EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
                    } else if (id == R.id.es_kline_toolbar_left_arrow
                            || id == R.id.es_kline_full_toolbar_left_arrow) {
                        switchPager(false);
                    } else if (id == R.id.es_kline_toolbar_right_arrow
                            || id == R.id.es_kline_full_toolbar_right_arrow) {
                        switchPager(true);
                    } else if (id == R.id.es_kline_toolbar_right_third) {
                        // Ignored in draw-line mode. Flips the TC switch, selects index 0 if none
                        // was selected, hides the draw-line button while TC is on, then redraws
                        // the chart.
                        if (!EsKLineData.getInstance().isDrawLineModel()) {
                            EsKLineData.getInstance().setTCSwitch(!EsKLineData.getInstance().getTCSwitch());
                            if (EsKLineData.getInstance().getSelectedTCIndex() == -1) {
                                EsKLineData.getInstance().setSelectedTCIndex(0);
                            }
                            if (EsKLineData.getInstance().getTCSwitch()) {
                                mBottomDrawLine.setVisibility(View.GONE);
                            } else {
                                mBottomDrawLine.setVisibility(View.VISIBLE);
                            }
                            mFlipperView.startView();
                        }
                    }
                }
            });
        }

        if (mEsKlineBottomView != null) {
            // Without trade support the whole bottom bar is hidden and no click listeners are
            // attached.
            if (EsBaseApi.isContainTrade()) {
                mBottomDrawLine.setOnClickListener(this);
                mBottomTrade.setOnClickListener(this);
                mBottomFastTrade.setOnClickListener(this);
            } else {
                mEsKlineBottomView.setVisibility(View.GONE);
            }
        }

        // Called by the flipper view; the TC button is enabled only when the contract has TC data,
        // and disabling it also turns the TC switch off and restores its icon.
        mFlipperView.setKLineListener(new FlipperAndScrollView.KLineListener() {
            @Override
            public void updateToolbarUI(boolean isSwitch) {
                if (EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())) {
                    mToolbar.setTcSwitch(isSwitch);

                    if (!isSwitch) {
                        EsKLineData.getInstance().setTCSwitch(false);
                        mToolbar.recoverTCIcon();
                    }
                } else {
                    mToolbar.setTcSwitch(false);
                }
            }
        });
    }

    /**
     * 判断合约是否有授权
     */
    private void judgeContractPermission() {
        // Only warns when the page is in front; the dialog cannot be dismissed by tapping outside,
        // confirm opens the login page and cancel just closes it.
        if (!EsDataApi.hasContractPermission(EsKLineData.getInstance().getContract())) {
            if (isFront) {
                EsCustomDialog.create(KLineActivity.this)
                        .setTitle(getString(R.string.es_base_view_tips))
                        .setContent(getString(R.string.es_quote_unauthorized_contract_tips))
                        .setConfirm(getString(R.string.es_quote_unauthorized_contract_purchase))
                        .setCancel(getString(R.string.es_base_view_cancel))
                        .setCancelable(false)
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                EsUIApi.startStarLoginActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Moves to the neighbouring contract in mContractArrayList, wrapping at both ends; does
     * nothing in draw-line mode and notifies when fewer than 2 contracts exist.
     */
    private void switchPager(boolean isNext) {
        EsLog.d(TAG, "KLineView switchPager, next = " + isNext);
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        if (mContractArrayList == null || mContractArrayList.size() < 2) {
            Toast.makeText(getApplicationContext(), R.string.es_kline_view_flipper_less, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mFlipperView == null) {
            return;
        }

        int targetPosition;
        // Wrap-around example with 3 contracts: next from position 2 gives 3, reset to 0; previous
        // from 0 gives -1, set to 2. From -1, next gives 0 and previous gives -2, set to 2.
        if (isNext) {
            // 滑到下一页
            targetPosition = mPosition + 1;
            if (targetPosition >= mContractArrayList.size()) {
                targetPosition = 0;
            }
        } else {
            // 滑到上一页
            targetPosition = mPosition - 1;
            if (targetPosition < 0) {
                targetPosition = mContractArrayList.size() - 1;
            }
        }

        Contract con = mContractArrayList.get(targetPosition);
        if (con != null) {
            // Empties the stored F10 values and queries the target contract's commodity, as on
            // first load.
            mF10DataList.clear();
            EsKLineData.getInstance().setQtyContractData(mF10DataList);
            EsDataApi.queryF10ByCommodity(this, con.getCommodity().getCommodityNo());
        }
        if (con != null) {
            // Lets the sensor rotate the screen again before the chart switches views.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mFlipperView.switchView(con, isNext);
            mToolbar.setRightIcons();
            // 切换合约时恢复k线默认的状态
            EsKLineData.getInstance().setTCSwitch(false);
            if (EsKLineData.getInstance().getTCSwitch()) {
                mBottomDrawLine.setVisibility(View.GONE);
            } else {
                mBottomDrawLine.setVisibility(View.VISIBLE);
            }
            judgeContractPermission();
            // The position only advances after a non-null contract was shown, so a null entry
            // leaves the page where it was.
            mPosition = targetPosition;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the F10 callback and, if onPause kept it because of search or login, the
        // EventBus subscription.
        super.onDestroy();

        // 取消F10资料回调注册
        mF10CallBack.unRegister();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        // Undoes the NOSENSOR lock applied in onPause, then syncs layout and EsKLineData to the
        // current orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        boolean isLand = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        EsLog.d(TAG, "onResume, isLand = " + isLand);
        setScreen(isLand);
        EsKLineData.getInstance().setTCSwitch(false);

        // Still registered means onPause skipped unregistering because the page went to search or
        // login; those flags are cleared now that it is back.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else {
            EsKLineData.getInstance().setToSearch(false);
            EsKLineData.getInstance().setToLogin(false);
        }

        // Quote subscription paired with unregisterQuote in onPause.
        EsKLineData.getInstance().registerQuote(true);
        // Set before the delayed check so the permission dialog can appear; if onPause runs within
        // the second, isFront is false and no dialog is shown.
        isFront = true;

        // 延迟一秒检查合约授权
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                judgeContractPermission();
            }
        }, 1000);

        if (mFlipperView != null) {
            mFlipperView.startView();
        }

        // Refreshes the toolbar title and status bar color for the contract, which may have
        // changed while away.
        updateContract();

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        isFront = false;
        EsKLineData.getInstance().unregisterQuote(true);
        // Keeps listening while search or login is open so their result messages are still
        // delivered.
        if (!EsKLineData.getInstance().isToSearch() && !EsKLineData.getInstance().isToLogin()) {
            EventBus.getDefault().unregister(this);
        }

        if (mFlipperView != null) {
            mFlipperView.stopView();
        }

        // Locks orientation while the page is not in front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    /**
     * K线横竖屏切换
     */
    private void klineFullScreen() {
        boolean isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mFlipperView != null) {
            mFlipperView.changeScreen();
        }
        // 目的是：K 线 TC 切换为横屏不显示，工具栏上不显示 TC 切换键；
        if (null != this.mToolbar) {
            // isLand still holds the previous orientation here, since setScreen at the end of this
            // method stores the new one and repeats the same toolbar checks.
            boolean isLand = EsKLineData.getInstance().isLand();
            if ((!isLand && EsKLineData.getInstance().getSelectedPeriodIndex() <= 0)
                    || EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())) {
                mToolbar.setTcSwitch(false);
            }
            // 竖屏、周期索引大于0并且有TC数据的时候才能看见TC切换键
            if (!isLand && (EsKLineData.getInstance().getSelectedPeriodIndex() > 0)) {
                if (EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())){
                    mToolbar.setTcSwitch(true);
                } else {
                    mToolbar.setTcSwitch(false);
                }
            } else {
                mToolbar.setTcSwitch(false);
            }
        }
        setScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Applies orientation to EsKLineData, toolbar, bottom bar and window; used from onResume and
     * onConfigurationChanged.
     */
    private void setScreen(boolean isLand) {
        boolean wasLand = EsKLineData.getInstance().isLand();
        EsKLineData.getInstance().setLand(isLand);
        if (isLand) {
            // Saves quote visibility only on the portrait-to-landscape change, so a repeated
            // landscape call does not overwrite it with the forced true. Example: portrait with
            // quotes hidden saves false, landscape forces true, portrait restores false.
            if (!wasLand) {
                showQuotes = EsKLineData.getInstance().isShowQuotes();
            }
            EsKLineData.getInstance().setShowQuotes(true);
        } else {
            EsKLineData.getInstance().setShowQuotes(showQuotes);
        }
        // 切换全屏时恢复k线默认的状态
        EsKLineData.getInstance().setTCSwitch(false);
        if (mToolbar != null) {
            mToolbar.changeScreen();
            if ((!isLand && EsKLineData.getInstance().getSelectedPeriodIndex() <= 0)
                    || EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())) {
                mToolbar.setTcSwitch(false);
            }
            // 竖屏、周期索引大于0并且有TC数据的时候才能看见TC切换键
            if (!isLand && (EsKLineData.getInstance().getSelectedPeriodIndex() > 0)) {
                if (EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())){
                    mToolbar.setTcSwitch(true);
                } else {
                    mToolbar.setTcSwitch(false);
                }
            } else {
                mToolbar.setTcSwitch(false);
            }
        }
        // Landscape hides the more-message button, always shows the draw-line button and hides the
        // status bar; portrait refreshes the more-message state, hides drawing while TC is on and
        // shows the status bar.
        if (isLand) {
            if (mBottomMoreMessage != null) {
                mBottomMoreMessage.setVisibility(View.INVISIBLE);
                mFlipperView.setIsHideMessage(true);
            }

            mBottomDrawLine.setVisibility(View.VISIBLE);
            // 横屏隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (mBottomMoreMessage != null) {
                mFlipperView.updateMoreMessage();
            }

            // TC 开启时隐藏画线按钮
            if (EsKLineData.getInstance().getTCSwitch()) {
                mBottomDrawLine.setVisibility(View.GONE);
            }

            // 竖屏显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Colors the toolbar by the sign from priceUpOrDown, only when bet data exists, then colors
     * the status bar.
     */
    private void updateToolbarColor() {
        int priceResult = 0;
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData != null) {
            priceResult = betData.priceUpOrDown();
            mToolbar.setBackground(priceResult);
        }
        setWindowStatusBarColor();
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setWindowStatusBarColor() {

        // Any exception here, including one from missing bet data, is caught and printed, leaving
        // the status bar color unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                QuoteBetData betData = EsKLineData.getInstance().getBetData();
                int priceResult = betData.priceUpOrDown();
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // With the theme setting on, status bar color follows the price: negative uses the
                // down color, positive the up color, zero gray; otherwise a fixed default
                // background.
                if (EsSPHelper.getTheme(this)) {
                    if (priceResult < 0) {
                        window.setStatusBarColor(ContextCompat.getColor(this,
                                R.color.es_priceDownColor));
                    } else if (priceResult > 0) {
                        window.setStatusBarColor(ContextCompat.getColor(this,
                                R.color.es_priceUpColor));
                    } else {
                        window.setStatusBarColor(ContextCompat.getColor(this,
                                R.color.es_gray));
                    }

                } else {
                    window.setStatusBarColor(ContextCompat.getColor(this,
                            R.color.es_kline_activity_default_background));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新合约
     */
    private void updateContract() {
        boolean isDoubleRow = getIsDoubleTitle();
        if (mToolbar != null) {
            mToolbar.updateContract(isDoubleRow);
        }
        setWindowStatusBarColor();
    }

    public boolean getIsDoubleTitle() {
        // Relies on mFlipperView already being bound.
        return mFlipperView.getIsDoubleTitle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == mBottomDrawLine.getId()) {
            // Drawing is refused for stock contracts. Entering draw mode turns TC off and redraws
            // first, and in portrait the quote table is hidden to make room.
            if (EsDataApi.isStock(EsKLineData.getInstance().getContract())) {
                Toast.makeText(this, R.string.es_trade_condition_cannot_is_stockContract, Toast.LENGTH_SHORT).show();
            } else {
                if (!EsKLineData.getInstance().isDrawLineModel()) {
                    //屏蔽掉TC界面
                    EsKLineData.getInstance().setTCSwitch(false);
                    mFlipperView.startView();
                }
                mToolbar.showDrawModel();
                /** 竖屏画线时隐藏报价表 */
                if (!EsKLineData.getInstance().isLand()) {
                    EsKLineData.getInstance().setShowQuotes(false);
                }

            }

        } else if (id == mBottomTrade.getId()) {
            goTrade();

        } else if (id == mBottomFastTrade.getId()) {
            // Quick trade likewise hides the quote table in portrait.
            mToolbar.showQuickTrade();
            /** 竖屏快速交易时隐藏报价表 */
            if (!EsKLineData.getInstance().isLand()) {
                EsKLineData.getInstance().setShowQuotes(false);
            }
        }
    }

    /**
     * Logged in: posts a sender 2, action 3 message carrying the contract number, then closes this
     * page. Not logged in: sets the to-login flag so EventBus stays registered during login, then
     * opens the login page.
     */
    private void goTrade() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {

            EventBus.getDefault().post(new EsEventMessage(
                    2, 3,
                    contract.getContractNo()));

            finish();
        } else {
            EsKLineData.getInstance().setToLogin(true);
            EsUIApi.startLoginActivity(2);
        }
    }

    private void showProgress(boolean isShow, String msg) {
        if (null == mProgressBar) {
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        // The spinner is only shown for contracts with permission; hiding with message "no_data"
        // also shows a no-data toast.
        if (isShow && EsDataApi.hasContractPermission(contract)) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            if ("no_data".equals(msg)) {
                Toast.makeText(this, R.string.es_kline_view_flipper_no_data, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In draw-line mode back is consumed by the exit dialog; otherwise the page finishes
            // and the key still goes to super.
            if (EsKLineData.getInstance().isDrawLineModel()) {
                mToolbar.exitDrawLineDialog();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // Sender 6, action 10 with this page's search token is a search result; the message
        // content is the contract number.
        if (message.getSender() == 6
                && message.getAction() == 10) {
            try {
                String token = message.getData();

                if (KEY_SEARCH_SOURCE.equals(token)) {
                    // 从搜索页面选中合约返回
                    String contractId = message.getContent();
                    Contract contract = EsDataApi.getQuoteContract(contractId);
                    if (contract != null) {
                        mF10DataList.clear();
                        EsKLineData.getInstance().setQtyContractData(mF10DataList);
                        EsDataApi.queryF10ByCommodity(this, contract.getCommodity().getCommodityNo());
                        EsKLineData.getInstance().setContract(contract);

                        // The chosen contract is added to favorites and paging switches to the
                        // favorites list; indexOf yields -1 if the contract is not in it.
                        EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                        mContractArrayList = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
                        mPosition = mContractArrayList.indexOf(contract);
                    }
                }
            } catch (ClassCastException e) {
                EsLog.e(TAG, "onNotification", e);
            }
        }

        // All remaining handling is for sender 2 messages, keyed by action number.
        if (message.getSender() != 2) {
            return;
        }

        // 网络行情的一些消息通知
        int action = message.getAction();

        if (action == 2000) {
            updateContract();
        } else if (action == 2110) {
            if (mToolbar != null) {
                mToolbar.updateTradeOrder();
            }
        } else if (action == 2001) {
            if (mToolbar != null) {
                mToolbar.updateBetData();
            }
        } else if (action == 2100) {
            klineFullScreen();
        } else if (action == 2102) {
            if (mFlipperView != null) {
                // Paging swipes are disabled while the historical minute view is shown, and below
                // while in draw-line mode.
                mFlipperView.setScrollable(!EsKLineData.getInstance().isShowHisMin());
            }
        } else if (action == 2106) {
            if (mFlipperView != null) {
                mFlipperView.setScrollable(!EsKLineData.getInstance().isDrawLineModel());
            }

        } else if (action == 15) {
            // 15 and 16 switch the toolbar to single- or double-row title; 17 and 18 page to the
            // next or previous contract.
            mToolbar.updateContract(false);
        } else if (action == 16) {
            mToolbar.updateContract(true);
        } else if (action == 17) {
            switchPager(true);
        } else if (action == 18) {
            switchPager(false);
        } else if (action == 1901) {
            mBottomMoreMessage.setVisibility(View.INVISIBLE);
        } else if (action == 1902) {
            mBottomMoreMessage.setVisibility(View.VISIBLE);
        } else if (action == 29) {
            updateToolbarColor();
        } else if (action == 11) {
            finish();
        } else if (action == 2104) {
            // 2104 and 2105 show or hide the progress bar; the content may be "no_data".
            showProgress(true, message.getContent());
        } else if (action == 2105) {
            showProgress(false, message.getContent());
        }

    }

}
