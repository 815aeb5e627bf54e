package com.veldavio.power.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.power.R;
import com.veldavio.power.StaticMethodKt;
import com.veldavio.power.mode.bean.ActivityBean;

import java.util.List;
import java.util.Objects;

public class ActivityAdapter extends BaseQuickAdapter< ActivityBean.ResultDataBean.RecordsBean, BaseViewHolder> {


    public ActivityAdapter(int layoutResId, List< ActivityBean.ResultDataBean.RecordsBean> data) {
        super(layoutResId, data);
        // Taps on openActivityTv reach the adapter's child-click listener, not the row click.
        addChildClickViewIds(R.id.openActivityTv);
    }


    @Override
    protected void convert(BaseViewHolder holder, ActivityBean.ResultDataBean.RecordsBean bean) {
        holder.setText(R.id.activityTitleTv, bean.getTitle());
        // Keeps the first ten characters of each formatted time. This throws if intToStr returns
        // null or a string shorter than ten characters.
        String time =Objects.requireNonNull(StaticMethodKt.intToStr(bean.getStartTime())).substring(0,10) + "-"
                + Objects.requireNonNull(StaticMethodKt.intToStr(bean.getEndTime())).substring(0,10);
        holder.setText(R.id.activityEndTimeTv, time);
    }

}
