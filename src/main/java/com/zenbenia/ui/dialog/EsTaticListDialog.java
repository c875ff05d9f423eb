/*
 * Builds one row per name inside the inflated root. Each row has an icon, a name and a detail
 * button, and the root also has a close button. The rows, detail buttons and close button all
 * share this dialog as their click listener. onClick dismisses the dialog and passes the view,
 * with the index stored under the list-id key, to the listener. icons is read at the same index as
 * names, so it must hold at least as many entries.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.ArrayList;

/**
 * Lists the option tactics. A tap on a row hands the listener a view tagged with the row index
 * (order), the row's detail button is tagged es_tatic_list_dialog_etv_detail and the close button
 * es_tatic_list_dialog_etv_hide. Every tap closes the dialog.
 */
public class EsTaticListDialog extends Dialog implements View.OnClickListener {

    private final LeaveMyDialogListener mListener;

    public interface LeaveMyDialogListener {
        void onClick(View v, int chooseIndex);
    }

    public EsTaticListDialog(Context context, ArrayList<Integer> icons, ArrayList<String> names,
                             LeaveMyDialogListener listener) {
        super(context);
        mListener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.es_tatic_list_dialog, null);
        LinearLayout list = root.findViewById(R.id.es_tatic_list_dialog_ll_list);
        for (int i = 0; i < names.size(); i++) {
            View row = LayoutInflater.from(context).inflate(R.layout.es_tatic_list_dialog_item, list, false);
            ((ImageView) row.findViewById(R.id.es_tatic_list_dialog_item_iv_icon)).setImageResource(icons.get(i));
            ((TextView) row.findViewById(R.id.es_tatic_list_dialog_item_tv_name)).setText(names.get(i));
            View detail = row.findViewById(R.id.es_tatic_list_dialog_etv_detail);
            // The row's plain tag holds its index, while the detail button's plain tag holds the
            // detail id, so the plain tag tells the two kinds of tap apart.
            row.setTag(i);
            detail.setTag(R.id.es_tatic_list_dialog_etv_detail);
            // onClick reads the index only from this keyed tag, so every clickable view must carry
            // it; without it, unboxing null would throw.
            row.setTag(R.id.es_tatic_list_dialog_ll_list, i);
            detail.setTag(R.id.es_tatic_list_dialog_ll_list, i);
            row.setOnClickListener(this);
            detail.setOnClickListener(this);
            list.addView(row);
        }
        View hide = root.findViewById(R.id.es_tatic_list_dialog_etv_hide);
        hide.setTag(R.id.es_tatic_list_dialog_etv_hide);
        // The close button belongs to no row, so it reports index 0. A listener must check its
        // plain tag to tell it from a tap on the first row.
        hide.setTag(R.id.es_tatic_list_dialog_ll_list, 0);
        hide.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs.
        dismiss();
        if (mListener != null) {
            mListener.onClick(v, (Integer) v.getTag(R.id.es_tatic_list_dialog_ll_list));
        }
    }
}
