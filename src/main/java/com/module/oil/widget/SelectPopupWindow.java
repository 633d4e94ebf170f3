/*
 * Presents a full-screen, focusable list of vehicles so the user can pick one or add a new one.
 * The constructor wires a RecyclerView to a SelectAdapter and sets up the close and add controls,
 * and setData swaps in a new list. Each choice reaches the OnOperationListener as a position and a
 * code, after the popup has been dismissed.
 */
package com.module.oil.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.widget.CommItemDecoration;
import com.module.oil.R;
import com.module.oil.widget.adapter.SelectAdapter;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {
    private Context mContext;
    private OnOperationListener mOnOperationListener;
    private RecyclerView recyclerView;
    private TextView tv_add;
    private LinearLayoutManager layoutManager;
    private SelectAdapter adapter;

    /**
     * Position of the last tapped vehicle. It starts at 0, is kept across shows, and is also
     * reported by the add action.
     */
    private int mPosition;

    public SelectPopupWindow(Context context){
        this.mContext = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        View view = View.inflate(mContext, R.layout.popup_select, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        tv_add = view.findViewById(R.id.tv_add);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(mContext.getResources().getColor(R.color.color_view_line), 2));
        adapter = new SelectAdapter(mContext);
        adapter.setItemClickListener(new BaseRvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup is dismissed before the row check, so any tap on a row closes it. Only
                // a tap whose view is rl_vehicle, the view SelectAdapter reports, sends code 1
                // with that position.
                dismiss();
                mPosition = position;
                if(view.getId() == R.id.rl_vehicle){
                    if(mOnOperationListener != null){
                        mOnOperationListener.onOperation(mPosition, 1);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add sends code 0 along with whatever mPosition holds, which is 0 if no row was
                // tapped yet.
                dismiss();
                if(mOnOperationListener != null){
                    mOnOperationListener.onOperation(mPosition, 0);
                }
            }
        });

        setContentView(view);
    }

    public void setData(List<VehicleListResponseDto.VehicleListResponseBodyDto> list){
        // Scrolls back to the top first, so a reused popup does not open partway down an older
        // list.
        layoutManager.scrollToPosition(0);
        adapter.setData(list);
    }

    /**
     * which is 1 for a chosen vehicle and 0 for the add action.
     */
    public interface OnOperationListener{
        void onOperation(int position, int which);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener){
        this.mOnOperationListener = onOperationListener;
    }
}
