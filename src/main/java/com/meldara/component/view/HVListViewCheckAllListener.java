/*
 * On click, when check-all is enabled, a manager exists and it is not busy, sets the opposite icon
 * on checkAllText and then calls uncheckAll or checkAll.
 */
package com.meldara.component.view;

import android.view.View;

/**
 * 全选按钮的点击监听，切换全选与全不选
 */
class HVListViewCheckAllListener implements View.OnClickListener {
    public HVListView listView;
    @Override
    public void onClick(View v) {
        if (HVListView.isCheckAllEnabled(listView) && HVListView.getCheckAllManager(listView) != null) {
            if (HVListView.getCheckAllManager(listView).isBusy()) //当全选管理器忙时，不响应点击
                return;

            if (HVListView.getCheckAllManager(listView).isAllChecked())//检查是否已全选
            {
                // setCompoundDrawables draws nothing for a drawable that has no bounds, so the
                // icons must have bounds set before this runs.
                HVListView.getCheckAllText(listView).setCompoundDrawables(HVListView.getUncheckedIcon(listView),null,null,null);
                HVListView.getCheckAllManager(listView).uncheckAll();
            } else {
                HVListView.getCheckAllText(listView).setCompoundDrawables(HVListView.getCheckedIcon(listView),null,null,null);
                HVListView.getCheckAllManager(listView).checkAll();
            }
        }
    }
}
