/*
 * Shows a paged list of mall orders filtered by the status tab chosen at construction, loading
 * through the presenter and drawing each order with its goods. initData turns the State into a
 * status string and asks for page pageNo, and onOrderListResult either replaces the list (page 1)
 * or appends to it, then decides whether load-more stays enabled. Each row picks its status label
 * and action button from orderStatus and fills a nested list of goods, which is a horizontal image
 * strip when an order has more than four entries. Tapping a row opens the order detail for a
 * result, and the button on a WAIT_TAKE order asks for confirmation and calls orderSure, whose
 * success reloads page 1. pageNo and isRefresh are shared by refresh, load-more, resume and the
 * result callbacks, so they decide which page a reply belongs to.
 */
package com.veldavio.power.ui.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean;
import com.veldavio.power.R;
import com.veldavio.power.mvp.OrderContract;
import com.veldavio.power.ui.mall.OrderDetailActivity;
import com.veldavio.power.ui.mall.base.MallFragment;
import com.veldavio.power.widget.TimeTextView;
import com.veldavio.power.widget.dialog.ConfirmDialog;
import com.veldavio.power.widget.div.DividerItemListTen;
import com.veldavio.power.widget.div.DividerItemOrderImage;

import java.util.List;

/**
 * 订单列表
 */
public class OrderFragment extends MallFragment<OrderContract.OrderPresenter, OrderContract.OrderView> implements OrderContract.OrderView {
    /**
     * Outer order list adapter; its data is replaced when page 1 arrives and appended to for later
     * pages.
     */
    private BaseQuickAdapter<OrderListBean, BaseViewHolder> adapter;
    private int mPosition = 0;
    private SmartRefreshLayout sfView;
    /**
     * Pages are 1-based; refresh, onResume and onActivityResult reset this to 1, and load-more
     * increments it before asking the presenter.
     */
    private int pageNo = 1;
    /**
     * Compared with the size of each returned page: more than five items enables load-more, five
     * or fewer disables it.
     */
    int pageSize = 5;
    /**
     * Set only by pull-to-refresh, so the page-1 result knows to stop the refresh spinner; reloads
     * from onResume or a confirmed receipt leave it false.
     */
    private boolean isRefresh;
    /**
     * A single decoration instance shared by every row's image strip; it is removed from a
     * recycled row's inner list before being handed to setAdapter again.
     */
    private DividerItemOrderImage dividerItemOrderImage;

    /**
     * Each constant is mapped to a server status string in initData; ALL maps to null.
     */
    public enum State {
        PAY, //待付款
        SEND, //待发货
        RECEIVE, //待收货
        JUDGE, //待评价
        ALL //全部订单
    }

    /**
     * Chooses the status filter in initData(). It is kept in the arguments too, so a fragment the
     * system rebuilds with the no-argument constructor reads it back in onViewCreated().
     */
    private State state;

    /**
     * Leaves state unset; onViewCreated reads it from the arguments, so this constructor only
     * works when arguments holding "state" are already present, since requireArguments throws
     * otherwise.
     */
    public OrderFragment() {
    }

    /**
     * The state goes into both the field and the arguments Bundle, so it survives the fragment
     * being rebuilt.
     */
    public OrderFragment(State state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putSerializable("state", state);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    /**
     * Left empty: loading here is driven by onResume, the refresh and load-more listeners and
     * onActivityResult.
     */
    @Override
    protected void requestData() {
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the field from the arguments, covering instances made with the no-argument
        // constructor.
        state = (State) requireArguments().getSerializable("state");
        sfView = view.findViewById(R.id.sfView);
        // Created once per view and reused by every row bound afterwards.
        dividerItemOrderImage = new DividerItemOrderImage(getContext());

        (adapter = new BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order, null) {

            @Override
            protected void convert(BaseViewHolder holder, OrderListBean bean) {
                // Rows are recycled, so the button is shown again first and each case below then
                // sets its text, style and visibility; a status matching no case leaves the label
                // empty.
                holder.setVisible(R.id.tvRight, true);
                String status = "";
                switch (bean.orderStatus) {
                    case "WAIT_COMMENT":
                        status = "待评价";
                        holder.setText(R.id.tvRight, "去评价");
                        holder.getView(R.id.tvRight).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_order_s_stk));
                        ((TextView) holder.getView(R.id.tvRight)).setTextColor(Color.parseColor("#F2840E"));
                        holder.setGone(R.id.tvCountTime, true);
                        break;
                    case "FINISHED":
                        status = "交易完成";
                        holder.setGone(R.id.tvCountTime, true);
                        holder.setGone(R.id.tvRight, true);
                        break;
                    case "RETURN":
                        status = "转入退货";
                        holder.setGone(R.id.tvCountTime, true);
                        holder.setGone(R.id.tvRight, true);
                        break;
                    case "WAIT_SHIPPING":
                        status = "待发货";
                        holder.setGone(R.id.tvCountTime, true);
                        holder.setGone(R.id.tvRight, true);
                        break;
                    case "NOT_PAY":
                        status = "未支付";
                        holder.setText(R.id.tvRight, "去支付");
                        holder.getView(R.id.tvRight).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_order_s_stk));
                        ((TextView) holder.getView(R.id.tvRight)).setTextColor(Color.parseColor("#F2840E"));
                        // Only NOT_PAY shows the countdown; it starts from the order's
                        // expiredTime, whose units TimeTextView interprets.
                        holder.setVisible(R.id.tvCountTime, true);
                        ((TimeTextView) holder.getView(R.id.tvCountTimeText)).startCountTime(bean.expiredTime);
                        break;
                    case "WAIT_TAKE":
                        holder.setText(R.id.tvRight, "确认收货");
                        holder.getView(R.id.tvRight).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_order_s_stk));
                        status = "待收货";
                        holder.setGone(R.id.tvCountTime, true);
                        ((TextView) holder.getView(R.id.tvRight)).setTextColor(Color.parseColor("#F2840E"));
                        break;
                    case "CANCELED":
                        status = "已取消";
                        holder.setGone(R.id.tvCountTime, true);
                        holder.setGone(R.id.tvRight, true);
                        break;
                    case "WAIT_GROUP":
                        holder.setGone(R.id.tvCountTime, true);
                        status = "待成团";
                        holder.setText(R.id.tvRight, "去分享");
                        holder.getView(R.id.tvRight).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_order_s_stk));
                        ((TextView) holder.getView(R.id.tvRight)).setTextColor(Color.parseColor("#F2840E"));
                        break;
                    case "REFUND":
                        status = "转入退款";
                        holder.setGone(R.id.tvCountTime, true);
                        holder.setGone(R.id.tvRight, true);
                        break;
                }
                // The amount after "需付款 ¥" is drawn by tvPrice; all amounts go through toYuan.
                // tvItemNumber counts commodity entries, not quantities: two entries of quantity 3
                // each show 共2件.
                holder.setText(R.id.tvOrderSn, "订单号: " + bean.orderNo)
                        .setText(R.id.tvState, status)
                        .setText(R.id.tvDesc, "总价 ¥" + toYuan(bean.orderAmount) + "  优惠 ¥" + toYuan(bean.discountAmount) + "  需付款 ¥")
                        .setText(R.id.tvPrice, toYuan(bean.totalAmount))
                        .setText(R.id.tvItemNumber, "共" + bean.commodities.size() + "件")
                        .setText(R.id.tvItemPrice, toYuan(bean.totalAmount));
                RecyclerView recyclerView = holder.getView(R.id.rvView);
                // Five or more entries show the image strip with clView visible; four or fewer
                // show one full row per entry with clView gone.
                if (bean.commodities.size() > 4) {
                    holder.setVisible(R.id.clView, true);
                    recyclerView.removeItemDecoration(dividerItemOrderImage);
                    // A fresh inner adapter is built on every bind, so the nested list always
                    // matches the order now bound to this row.
                    BaseQuickAdapter adapter = new BaseQuickAdapter<OrderListBean.CommoditiesBean, BaseViewHolder>(R.layout.item_image, bean.commodities) {

                        @Override
                        protected void convert(BaseViewHolder holder, OrderListBean.CommoditiesBean bean) {
                            // Loading against the activity ties the image request to the
                            // activity's lifecycle.
                            Glide.with(getActivity())
                                    .load(bean.commodityPicture)
                                    .into((ImageView) holder.itemView);
                        }
                    };
                    setAdapter(recyclerView, adapter, new LinearLayoutManager
                            (getContext(), LinearLayoutManager.HORIZONTAL, false), dividerItemOrderImage);
                } else {
                    holder.setGone(R.id.clView, true);
                    BaseQuickAdapter adapter = new BaseQuickAdapter<OrderListBean.CommoditiesBean, BaseViewHolder>(R.layout.item_order_goods, bean.commodities) {

                        @Override
                        protected void convert(BaseViewHolder holder, OrderListBean.CommoditiesBean bean) {
                            Glide.with(getActivity())
                                    .load(bean.commodityPicture)
                                    .into((ImageView) holder.getView(R.id.ivImage));
                            holder.setText(R.id.tvContent, bean.commodityName)
                                    .setText(R.id.tvDesc, toDesc(bean.attributes, bean.attributesCombination))
                                    .setText(R.id.tvPrice, toYuan(bean.commodityPrice))
                                    .setText(R.id.tvNumber, "x" + bean.commodityQty);
                        }
                    };
                    // Full rows are drawn with no decoration; the image decoration is only used in
                    // the strip branch above.
                    setAdapter(recyclerView, adapter, new LinearLayoutManager(getContext()), null);
                }
                // Taps land on the nested list rather than the row, so ACTION_UP is forwarded to
                // the row's click and opens the detail; returning false leaves the event
                // unconsumed so the nested list still scrolls.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            holder.itemView.performClick();  //点击效果
                        }
                        return false;
                    }
                });
            }
        }).setEmptyView(getEmptyView());
        // The outer list is bound to rvView with a divider between orders.
        setAdapter(R.id.rvView, adapter, new LinearLayoutManager(getContext()), new DividerItemListTen(getContext()));
        // Registering tvRight routes its taps to the child-click listener below instead of the
        // row-click listener.
        adapter.addChildClickViewIds(R.id.tvRight);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                OrderListBean item = (OrderListBean) adapter.getItem(position);
                // The order id is passed as a string; request code 1233 is what onActivityResult
                // checks to reload.
                startActivityForResult(new Intent(getContext(), OrderDetailActivity.class).putExtra("orderId", item.orderId + ""), 1233);
            }
        });
        adapter.setOnItemChildClickListener((adapter, v, position) -> {

            OrderListBean item = (OrderListBean) adapter.getItem(position);
            // Translates orderStatus into a code, but only code 3 (WAIT_TAKE) has a branch in the
            // switch below, so the button acts only for orders waiting to be received.
            int code = -1;
            switch (item.orderStatus) {
                case "WAIT_GROUP":
                    code = 1;
                    break;
                case "REFUND":
                    code = 7;
                    break;
                case "WAIT_SHIPPING":
                    code = 2;
                    break;
                case "NOT_PAY":
                    code = 0;
                    break;
                case "FINISHED":
                    code = 5;
                    break;
                case "RETURN":
                    code = 8;
                    break;
                case "WAIT_TAKE":
                    code = 3;
                    break;
                case "WAIT_COMMENT":
                    code = 4;
                    break;
                case "CANCELED":
                    code = 6;
                    break;

            }
            switch (code) {
                case 3:
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    // orderSure runs only after the dialog's confirm callback; its outcome comes
                    // back through onOrderSureResult.
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), "确认确认收货吗", "确认", () -> {
                        //提示回调
                        getMPresenter().orderSure(item.orderId + "");
                        mPosition = position;
                    });
                    builder.asCustom(dialog).show();

                    break;
            }

        });

        sfView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag a short earlier page may have set, then reloads
                // page 1 as a refresh.
                sfView.setNoMoreData(false);
                pageNo = 1;
                isRefresh = true;
                initData();
            }
        });
        sfView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request, so page 1 leads to requesting page 2; a failed
                // request steps back.
                pageNo++;
                initData();
            }
        });
    }

    /**
     * Asks for page pageNo with the status string for the current tab; ALL passes null instead of
     * a status.
     */
    private void initData() {
        switch (state) {
            case PAY:
                getMPresenter().orderList(pageNo, "NOT_PAY");
                break;
            case SEND:
                getMPresenter().orderList(pageNo, "WAIT_SHIPPING");
                break;
            case RECEIVE:
                getMPresenter().orderList(pageNo, "WAIT_TAKE");
                break;
            case JUDGE:
                getMPresenter().orderList(pageNo, "WAIT_COMMENT");
                break;
            case ALL:
                getMPresenter().orderList(pageNo, null);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume, so returning from another screen after paging
        // replaces the list instead of appending the later page again.
        pageNo = 1;
        initData();
    }

    @Override
    public void onOrderSureResult(Either<Object, CustomThrowable> either) {
        // A successful confirmation reloads from page 1 so the confirmed order shows its new
        // status or leaves the filtered tab.
        either.fold(done -> {
            pageNo = 1;
            initData();
            return null;
        }, failure -> {
            onError(failure);
            return null;
        });
    }

    @Override
    public void onOrderListResult(Either<List<OrderListBean>, CustomThrowable> either) {
        either.fold(success -> {
            // Page 1 replaces all rows; isRefresh only decides whether the refresh spinner must be
            // stopped.
            if (pageNo == 1) {
                if (isRefresh) {
                    isRefresh = false;
                    sfView.finishRefresh();
                }
                adapter.setNewInstance(success);
            } else {
                // Any later page stops the load-more spinner and appends, keeping earlier pages on
                // screen.
                sfView.finishLoadMore();
                adapter.addData(success);
            }
            // Six returned orders enable load-more; five or fewer turn it off.
            if (success.size() > pageSize) {
                sfView.setEnableLoadMore(true);
            } else {
                sfView.setEnableLoadMore(false);
            }
            return null;
        }, failure -> {
            // The spinner stops and a failed later page is asked for again by the next load-more.
            if (pageNo > 1) pageNo--;
            // Both spinners are stopped with a failure flag, since either gesture may have started
            // the request.
            isRefresh = false;
            sfView.finishRefresh(false);
            sfView.finishLoadMore(false);
            onError(failure);
            return null;
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent: a result of 4321 for request 1233 reloads page 1 twice.
        if (resultCode == 4321) {
            adapter.notifyDataSetChanged();
            pageNo = 1;
            initData();
        }
        if (requestCode == 1233) {
            adapter.notifyDataSetChanged();
            pageNo = 1;
            initData();
        }
    }
}
