/*
 * Shows a paged list of after-sale applications, filtered by State: HANDLE requests status
 * "PROCESSING" and RECORD requests "RECORDING". onResume, pull-to-refresh, load-more and a 4321
 * activity result all request a page through initData. Results come back in
 * onAfterApplyListResult, which replaces the rows on page one and appends them on later pages.
 * pageNo and isRefresh are shared by the listeners and that callback, which reads pageNo as the
 * page that was last asked for. initData reads state, which requestData restores from the
 * arguments, so it relies on requestData having run first.
 */
package com.veldavio.power.ui.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean;
import com.veldavio.power.R;
import com.veldavio.power.mvp.AfterApplyContract;
import com.veldavio.power.ui.mall.base.MallFragment;
import com.veldavio.power.widget.div.DividerItemLine;
import com.veldavio.power.widget.div.DividerItemListTen;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleFragment extends MallFragment<AfterApplyContract.AfterApplyPresenter,AfterApplyContract.AfterApplyView> implements AfterApplyContract.AfterApplyView {

    private List<AfterApplyListBean> list=new ArrayList<>();
    private BaseQuickAdapter<AfterApplyListBean, BaseViewHolder> adapter;
    private SmartRefreshLayout sfView;
    /**
     * One divider instance is shared by every nested list inside the rows.
     */
    private DividerItemLine dividerItemLine;

    private int pageNo=1;
    /**
     * A page must hold more than pageSize items, so 6 or more, for load-more to stay on; a page of
     * exactly 5 turns it off.
     */
    private int pageSize=5;

    /**
     * Set only by pull-to-refresh, so the result callback closes the refresh spinner only when a
     * pull actually opened it.
     */
    private boolean isRefresh;
    public enum State{
        //处理中
        HANDLE,
        //已记录
        RECORD
    }

    /**
     * Kept in the arguments too, so a fragment the system rebuilds with the no-argument
     * constructor reads it back in requestData().
     */
    private State state;

    /**
     * Leaves state null until requestData reads it back from the arguments.
     */
    public AfterSaleFragment(){
    }

    public AfterSaleFragment(State state){
        this.state=state;
        Bundle arguments=new Bundle();
        // State is an enum, and enums are Serializable, so it can go into the Bundle as is.
        arguments.putSerializable("state",state);
        setArguments(arguments);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void requestData() {
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must be created with the State constructor.
        state=(State) requireArguments().getSerializable("state");
        sfView =getMRootView().findViewById(R.id.sfView);

        dividerItemLine=new DividerItemLine(getContext());

        adapter=new BaseQuickAdapter<AfterApplyListBean, BaseViewHolder>(R.layout.item_after_sale, list) {
            @Override
            protected void convert(BaseViewHolder helper, AfterApplyListBean item) {

                // tvState first gets the raw status code; the switch below replaces it for known
                // codes, and any other code stays shown as is.
                helper.setText(R.id.tvOrderSn,"申请单号: "+item.applicationNo)
                        .setText(R.id.tvState,item.applicationStatus);
                // applicationStatus must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (item.applicationStatus){
                    case "WAIT_CHECK":
                        //待审核
                        helper.setText(R.id.tvState,"待审核");
                        break;
                    case "WAIT_RETURN":
                        //待退货
                        helper.setText(R.id.tvState,"待退货");
                        break;
                    case "WAIT_TAKE":
                        //待平台收货
                        helper.setText(R.id.tvState,"待平台收货");
                        break;
                    case "WAIT_REFUND":
                        //待退款
                        helper.setText(R.id.tvState,"待退款");
                        break;
                    case "WAIT_REFUND_CONFIRM":
                        //待用户退款确认
                        helper.setText(R.id.tvState,"待用户退款确认");
                        break;
                    case "FINISHED":
                        //退换货完成
                        helper.setText(R.id.tvState,"退换货完成");
                        break;
                    case "WAIT_SHIPPING":
                        //待换货发货
                        helper.setText(R.id.tvState,"待换货发货");
                        break;
                    case "WAIT_EXCHANGE_CONFIRM":
                        //待换货确认
                        helper.setText(R.id.tvState,"待换货确认");
                        break;
                    case "CANCELED":
                        //取消
                        helper.setText(R.id.tvState,"取消");
                        break;
                }

                // A fresh inner adapter is built on every bind, backed by this application's
                // returnCommodities list.
                BaseQuickAdapter adapter=new BaseQuickAdapter<AfterApplyListBean.ReturnCommoditiesBean, BaseViewHolder>(R.layout.item_after_sale_item, item.returnCommodities) {
                    @Override
                    protected void convert(BaseViewHolder helper, AfterApplyListBean.ReturnCommoditiesBean item) {

                        setImageUrl(helper.getView(R.id.ivIcon),item.commodityPicture);
                        helper.setText(R.id.tvText1,item.commodityName)
                                .setText(R.id.tvText2,toDesc(item.attributes,item.attributesCombination))
                                .setText(R.id.tvPrice,toYuan(item.commodityPrice))
                                .setText(R.id.tvNum,"x"+item.returnQty)
                                .setText(R.id.tvText1,item.commodityName);
                    }
                };
                RecyclerView rvView=helper.getView(R.id.rvView);
                // Rows are recycled, so the shared divider is removed before setAdapter adds it
                // again; otherwise dividers would pile up on reuse.
                rvView.removeItemDecoration(dividerItemLine);
                setAdapter(rvView, adapter, new LinearLayoutManager(getContext()), dividerItemLine);
                // pass touches on the nested list to the enclosing item
                rvView.setOnTouchListener((v,event)->{
                    // Only ACTION_UP triggers the outer row's click, and returning false leaves
                    // the event to the inner RecyclerView, so it can still scroll.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        helper.itemView.performClick();
                    }
                    return false;
                });

            }
        };
        // The empty view appears whenever the adapter holds no rows.
        adapter.setEmptyView(getEmptyView());
        setAdapter(R.id.rvView, adapter, new LinearLayoutManager(getContext()), new DividerItemListTen(getContext()));

        adapter.setOnItemClickListener((adapter,view,position)->{
            // The row is read back from the adapter by position; applicationType must be non-null
            // for equals to be called on it.
            AfterApplyListBean bean=((BaseQuickAdapter<AfterApplyListBean,?>)adapter).getItem(position);
            if (bean.applicationType.equals("RETURN")){
                //退货
            }else if (bean.applicationType.equals("EXCHANGE")){
                //换货
            }
        });

        // Resets to page one and clears the no-more-data flag before asking again; isRefresh tells
        // the callback to close the refresh spinner.
        sfView.setOnRefreshListener(refreshLayout -> {
            pageNo=1;
            sfView.setNoMoreData(false);
            isRefresh=true;
            initData();
        });
        sfView.setOnLoadMoreListener(refreshLayout -> {
            // pageNo moves forward before the request is sent; the error branch of the callback
            // moves it back.
            pageNo+=1;
            initData();
        });
    }

    @Override
    public void onAfterApplyResult(Either<List<AfterApplyBean>, CustomThrowable> result) {

    }

    @Override
    public void onAfterApplyListResult(Either<List<AfterApplyListBean>, CustomThrowable> result) {

        // Both branches return null, because fold takes a value-returning lambda for each case.
        result.fold((list)->{

            // On pull-to-refresh, pageNo is 1 and isRefresh is true, so the spinner closes and the
            // rows are replaced; on resume, pageNo is 1 but isRefresh is false, so the rows are
            // replaced without touching the spinner; on load-more to page 2, the new rows are
            // appended.
            if (pageNo==1){
                if (isRefresh){
                    isRefresh=false;
                    sfView.finishRefresh();
                }
                adapter.setNewInstance(list);
            }else {
                sfView.finishLoadMore();
                adapter.addData(list);
            }
            // With pageSize 5, a page of 6 keeps load-more on, and a page of 5 or fewer turns it
            // off.
            if(list.size()>pageSize){
                sfView.setEnableLoadMore(true);
            }else {
                sfView.setEnableLoadMore(false);
            }
            return null;
        },(e)->{
            // The spinner stops and a failed later page is asked for again by the next load-more.
            if (pageNo>1) pageNo--;
            // Both spinners are closed with false, marking the attempt as failed, whichever one
            // was running; a failed load of page 3 sets pageNo back to 2.
            isRefresh=false;
            sfView.finishRefresh(false);
            sfView.finishLoadMore(false);
            onError(e);
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page one each time the fragment resumes, so earlier pages are not appended
        // again.
        pageNo=1;
        initData();

    }

    private void initData(){
        // state must be non-null here, because a switch on a null enum throws
        // NullPointerException.
        switch (state){
            case HANDLE:
                getMPresenter().orderAfterApplyList(pageNo,"PROCESSING");
                break;
            case RECORD:
                getMPresenter().orderAfterApplyList(pageNo,"RECORDING");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode== 4321){
            // Resets to page one, clears the list field and notifies the adapter before requesting
            // again.
            pageNo=1;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }
}
