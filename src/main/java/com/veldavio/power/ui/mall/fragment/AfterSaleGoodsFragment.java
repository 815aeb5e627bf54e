/*
 * Lists goods for which an after-sale request can be started, paging through the presenter's
 * orderAfterList. The views and listeners are set up in onViewCreated, while requestData does
 * nothing. onResume, pull-to-refresh and load-more request pages. onAfterApplyResult replaces the
 * rows on page one and appends them otherwise, using the same pageNo and isRefresh bookkeeping as
 * the application list. Tapping a row's tvRight stores that row's position in mPosition and shows
 * one shared popup offering the two options.
 */
package com.veldavio.power.ui.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean;
import com.veldavio.power.R;
import com.veldavio.power.mvp.AfterApplyContract;
import com.veldavio.power.ui.mall.base.MallFragment;
import com.veldavio.power.widget.dialog.SingleDialog;
import com.veldavio.power.widget.div.DividerItemListTen;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleGoodsFragment extends MallFragment<AfterApplyContract.AfterApplyPresenter, AfterApplyContract.AfterApplyView> implements AfterApplyContract.AfterApplyView{
    private List<AfterApplyBean> list=new ArrayList<>();
    private BaseQuickAdapter<AfterApplyBean, BaseViewHolder> adapter;
    private SmartRefreshLayout sfView;
    private int pageNo=1;
    /**
     * Stays -1 until a tvRight tap; after that it holds the position of the row whose button
     * opened the popup.
     */
    private int mPosition=-1;
    private boolean isRefresh;
    /**
     * A page needs more than 5 items, so 6 or more, to keep load-more enabled.
     */
    int pageSize=5;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sfView=getMRootView().findViewById(R.id.sfView);


        (adapter=new BaseQuickAdapter<AfterApplyBean, BaseViewHolder>(R.layout.item_after_apply, list) {
            @Override
            protected void convert(BaseViewHolder helper, AfterApplyBean item) {

                setImageUrl(helper.getView(R.id.ivImage),item.commodityPicture);
                helper.setText(R.id.tvContent,item.commodityName)
                .setText(R.id.tvDesc,toDesc(item.attributes,item.attributesCombination))
                .setText(R.id.tvPrice,toYuan(item.commodityPrice))
                .setText(R.id.tvNum,"x"+item.commodityQty);
            }
        }).addChildClickViewIds(R.id.tvRight);

        // addChildClickViewIds(R.id.tvRight) in the chain above is what sends taps on that view to
        // the child click listener below.
        adapter.setEmptyView(getEmptyView());
        setAdapter(R.id.rvView, adapter, new LinearLayoutManager(getContext()), new DividerItemListTen(getContext()));

        // The dialog callback compares the chosen label with these same literals, so a label
        // changed here must also be changed there.
        List<String> optionList=new ArrayList<>();
        optionList.add("退货");
        optionList.add("换货");

        // The popup is built once and reused for every row; which row opened it is known only
        // through mPosition.
        BasePopupView popupView=new XPopup.Builder(getContext())
                .asCustom(new SingleDialog(getContext(), optionList, type -> {
                    if (type.equals("退货")){

                    }else if(type.equals("换货")){

                    }

                }));

        adapter.setOnItemChildClickListener((adapter,view1,position)->{
            //点击了选择后 popup 弹出
            mPosition=position;
            popupView.show();
        });

        // Restarts at page one and marks isRefresh, so the callback closes the refresh spinner
        // when the reply arrives.
        sfView.setOnRefreshListener(refreshLayout -> {
            pageNo=1;
            sfView.setNoMoreData(false);
            isRefresh=true;
            getMPresenter().orderAfterList(pageNo);
        });

        sfView.setOnLoadMoreListener(refreshLayout -> {
            // Advances pageNo before requesting; the error branch steps it back, so the same page
            // is asked for on the next try.
            pageNo+=1;
            getMPresenter().orderAfterList(pageNo);
        });

    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests page one each time the fragment resumes, so earlier pages are not appended
        // again.
        pageNo=1;
        getMPresenter().orderAfterList(pageNo);
    }

    @Override
    public void onAfterApplyResult(Either<List<AfterApplyBean>, CustomThrowable> result) {
        result.fold((list)->{

            // Page one replaces the adapter's data; any later page is appended after its load-more
            // spinner is closed.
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

            // Load-more stays on only when the returned page has more than pageSize items.
            if(list.size()>pageSize){
                sfView.setEnableLoadMore(true);
            }else {
                sfView.setEnableLoadMore(false);
            }

            return null;
        },(e)->{
            // The spinner stops and a failed later page is asked for again by the next load-more.
            if (pageNo>1) pageNo--;
            // Both spinners are closed as failed, and the error goes to onError; a failed page 2
            // leaves pageNo at 1.
            isRefresh=false;
            sfView.finishRefresh(false);
            sfView.finishLoadMore(false);
            onError(e);
            return null;
        });
    }

    @Override
    public void onAfterApplyListResult(Either<List<AfterApplyListBean>, CustomThrowable> result) {

    }
}
