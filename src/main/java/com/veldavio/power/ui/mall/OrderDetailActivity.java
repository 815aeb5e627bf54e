/*
 * Displays one order identified by the orderId extra. initData builds two adapters, hides the
 * action views and asks the presenter for the order detail. The detail result appends the goods
 * and starts the expiry countdown. The other five callbacks, all required by OrderDetailView, only
 * report failures through showFailure.
 */
package com.veldavio.power.ui.mall;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean;
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean;
import com.veldavio.power.R;
import com.veldavio.power.mvp.OrderDetailContract;
import com.veldavio.power.ui.mall.base.MallActivity;
import com.veldavio.power.widget.TimeTextView;
import com.veldavio.power.widget.div.DividerItemOrderImage;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends MallActivity<OrderDetailContract.OrderDetailPresenter, OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailView {
    private BaseQuickAdapter<String, BaseViewHolder> adapterGroup;
    private BaseQuickAdapter<OrderInfoBean.CommoditiesBean, BaseViewHolder> adapterGoods;
    private OrderInfoBean orderInfo;
    private TimeTextView tvCountTimeText;
    private List<String> listGroup = new ArrayList<>();
    private List<OrderInfoBean.CommoditiesBean> listGoods = new ArrayList<>();
    private String orderId;
    private ArrayList<String> packageId = new ArrayList<>();
    private ArrayList<String> packageName = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData() {
        // A missing extra gives null, which is passed to orderDetail unchanged.
        orderId = getIntent().getStringExtra("orderId");
        tvCountTimeText = findViewById(R.id.tvCountTimeText);


        adapterGroup = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_tuan, listGroup) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                setImageUrl(holder.getView(R.id.ivHead), url);
                // Only the first item shows tvTag. The else branch hides it explicitly because a
                // recycled holder may still carry the visible state from position 0.
                if(holder.getLayoutPosition()==0){
                    holder.setVisible(R.id.tvTag,true);
                }else{
                    holder.setGone(R.id.tvTag,true);
                }
            }
        };

        adapterGoods = new BaseQuickAdapter<OrderInfoBean.CommoditiesBean, BaseViewHolder>(R.layout.item_order_goods, listGoods) {
            @Override
            protected void convert(BaseViewHolder holder, OrderInfoBean.CommoditiesBean bean) {

                setImageUrl(holder.getView(R.id.ivImage), bean.commodityPicture);
                // Price text comes from toYuan and the description from toDesc, both helpers
                // reached through MallActivity; quantity is shown as, for example, "x2" for a
                // commodityQty of 2.
                holder.setText(R.id.tvContent, bean.commodityName)
                        .setText(R.id.tvDesc, toDesc(bean.attributes, bean.attributesCombination))
                        .setText(R.id.tvPrice, toYuan(bean.commodityPrice))
                        .setText(R.id.tvNumber, "x" + bean.commodityQty);
            }
        };


        // The group row scrolls horizontally with DividerItemOrderImage between avatars; the goods
        // list is vertical with no decoration.
        setAdapter(R.id.rvTuan, adapterGroup, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), new DividerItemOrderImage(this));
        setAdapter(R.id.rvView, adapterGoods, new LinearLayoutManager(this), null);
        setOnClick(R.id.clViewLogistics, v -> {
        });
        setOnClick(R.id.tvRight, v -> {
        });
        setOnClick(R.id.tvLeft, v -> {
        });
        setOnClick(R.id.tvInvite, v -> {
            showToast("转发拼团");
        });

        // The logistics row, divider, judge label and both action buttons start hidden, whatever
        // state the order is in.
        setGone(R.id.clViewLogistics);
        setGone(R.id.vLine);
        setGone(R.id.tvJudge);
        setGone(R.id.tvLeft);
        setGone(R.id.tvRight);

        // Emptied before the request so the rows shown come only from the detail answer.
        listGoods.clear();


        getMPresenter().orderDetail(orderId);
    }

    @Override
    public void onOrderDetailResult(Either<OrderInfoBean, CustomThrowable> either) {
        // On success the order is stored, its goods are appended with addData rather than
        // replacing existing rows, and the countdown starts from getExpiredTime.
        either.fold(info -> {
            orderInfo = info;
            adapterGoods.addData(info.getCommodities());
            tvCountTimeText.startCountTime(info.getOrderDetail().getExpiredTime());
            // fold needs a value from each branch; null stands for nothing.
            return null;
        }, failure -> {
            onError(failure);
            return null;
        });
    }



    @Override
    public void onOrderSureResult(Either<Object, CustomThrowable> either) {
        showFailure(either);
    }

    @Override
    public void onOrderCancelResult(Either<Object, CustomThrowable> either) {
        showFailure(either);
    }

    @Override
    public void onOrderDelResult(Either<Object, CustomThrowable> either) {
        showFailure(either);
    }

    @Override
    public void onPayResultResult(Either<Object, CustomThrowable> other) {
        showFailure(other);
    }



    @Override
    public void onLogisticsInfoBeanResult(Either<LogisticsInfoBean, CustomThrowable> either) {
        // The logistics payload is not displayed; only a failure reaches the user.
        showFailure(either);
    }

    /**
     * An answer that only confirms an action shows nothing on success and the server's message on a failure.
     */
    private void showFailure(Either<?, CustomThrowable> either) {
        // The success branch ignores its value, so the same helper serves callbacks typed with
        // Object and with LogisticsInfoBean.
        either.fold(done -> null, failure -> {
            onError(failure);
            return null;
        });
    }
}
