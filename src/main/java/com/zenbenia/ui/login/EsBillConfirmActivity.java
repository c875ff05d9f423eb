/*
 * A routed activity that shows the bill text passed in EXTRA_BILL_CONTENT and returns a result
 * code to its caller. initWidget sets the cancel result up front. The confirm button overwrites it
 * with the confirm code and finishes, and the cancel button only finishes.
 */
package com.zenbenia.ui.login;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * Shows the settlement bill that a login must confirm (EsUIApi.startBillStateConfirmActivity) and
 * answers EsLoginActivity with its confirm or cancel result code; leaving it any other way
 * cancels.
 */
@Route(path = "/estarUIApi/login/billConfirmActivity")
public class EsBillConfirmActivity extends EsBaseActivity {
    /** The result codes that EsLoginActivity.onActivityResult tells apart. */
    private static final int RESULT_CODE_CONFIRM = 0x66;
    private static final int RESULT_CODE_CANCEL = 0x67;
    public static final String EXTRA_BILL_CONTENT = "billContent";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_bill_state_confirm;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This is set first so that any finish other than the confirm tap ends with the cancel
        // code.
        setResult(RESULT_CODE_CANCEL);
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_bill_state_confirm_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_activity_bill_state_confirm_title));
        ((TextView) findViewById(R.id.es_activity_bill_state_confirm_tv_content))
                .setText(getIntent().getStringExtra(EXTRA_BILL_CONTENT));
        findViewById(R.id.es_activity_bill_state_confirm_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish, or the caller will not receive it.
                setResult(RESULT_CODE_CONFIRM);
                finish();
            }
        });
        findViewById(R.id.es_activity_bill_state_confirm_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
