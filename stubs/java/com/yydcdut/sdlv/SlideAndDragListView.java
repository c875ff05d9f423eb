/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv, not served): a plain ListView
 * whose rows can be dragged to another position. startDrag(position) begins a drag; while the
 * finger moves, each change of the row under it is reported as a move, and lifting it reports the
 * drop. The listener moves the data; after the drop the list redraws its rows, as the library does.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class SlideAndDragListView extends ListView {

    public interface OnDragDropListener {
        void onDragViewStart(int beginPosition);

        void onDragDropViewMoved(int fromPosition, int toPosition);

        void onDragViewDown(int finalPosition);
    }

    private OnDragDropListener mListener;
    private Menu mMenu;
    private int mDragPosition = INVALID_POSITION;

    public SlideAndDragListView(Context context) {
        super(context);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public void setOnDragDropListener(OnDragDropListener listener) {
        mListener = listener;
    }

    public void startDrag(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        mDragPosition = position;
        if (mListener != null) {
            mListener.onDragViewStart(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != mDragPosition) {
                    if (mListener != null) {
                        mListener.onDragDropViewMoved(mDragPosition, position);
                    }
                    mDragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onDragViewDown(mDragPosition);
                }
                mDragPosition = INVALID_POSITION;
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                break;
            default:
                break;
        }
        return true;
    }
}
