/*
 * Lists purchased items awaiting review, loading the whole list from the presenter in one call
 * with no paging. requestData builds the adapter over the list field, and onAfterJudgeResult
 * clears and refills that same list before notifying the adapter, so the adapter keeps seeing one
 * list instance. The list is reloaded on each resume, on pull-to-refresh and when a child screen
 * returns result 4321; load-more only marks that there is no more data. setAdapter is overridden
 * to find the RecyclerView through the root view.
 */
package com.veldavio.power.ui.mall.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean;
import com.veldavio.power.R;
import com.veldavio.power.mvp.AfterJudgeContract;
import com.veldavio.power.ui.mall.base.MallFragment;
import com.veldavio.power.widget.div.DividerItemListTwelve;

import java.util.ArrayList;
import java.util.List;

public class OrderJudgeFragment extends MallFragment<AfterJudgeContract.AfterJudgePresenter, AfterJudgeContract.AfterJudgeView>
           implements AfterJudgeContract.AfterJudgeView {
    private BaseQuickAdapter<AfterJudgeBean, BaseViewHolder> adapter;
    private SmartRefreshLayout sfView;
    /**
     * The adapter holds this list directly; it is changed in place and never reassigned, otherwise
     * the adapter would keep drawing a stale list.
     */
    private List<AfterJudgeBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void requestData() {
        // Looks up views through getMRootView, so the root view must already exist when
        // requestData is called.
        sfView = getMRootView().findViewById(R.id.sfView);
         (adapter = new BaseQuickAdapter<AfterJudgeBean, BaseViewHolder>(R.layout.item_after_judge, list) {

            @Override
            protected void convert(BaseViewHolder holder, AfterJudgeBean bean) {
                setImageUrl(holder.getView(R.id.ivImage), bean.commodityPicture);
                holder.setText(R.id.tvContent, bean.commodityName)
                        .setText(R.id.tvDesc, toDesc(bean.attributes, bean.attributesCombination))
                        .setText(R.id.tvPrice, toYuan(bean.commodityPrice))
                        .setText(R.id.tvNumber, "x" + bean.commodityQty);
            }
        }).addChildClickViewIds(R.id.tvRight);
        // Binds rvView through the override below, with a divider between items.
        setAdapter(R.id.rvView, adapter, new LinearLayoutManager(getContext()), new DividerItemListTwelve(getContext()));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
        });
        sfView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The rows are cleared at once, so the list shows empty until the reload replies.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        sfView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The full list arrives in a single call, so load-more ends immediately with no
                // more data.
                sfView.setNoMoreData(true);
            }
        });
    }

    private void initData() {
        getMPresenter().afterJudgeList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on another screen show up when returning here.
        initData();
    }

    @Override
    protected void setAdapter(int sourceId, BaseQuickAdapter adapter, RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration itemDecoration) {
        final RecyclerView rv = getMRootView().findViewById(sourceId);

        //给RecyclerView设置adapter
        rv.setAdapter(adapter);
        //设置分隔线

        rv.setLayoutManager(manager);
        if (itemDecoration != null)
            rv.addItemDecoration(itemDecoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so 4321 from any request clears and reloads the list.
        if (resultCode == 4321) {
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    public void onAfterJudgeResult(Either<List<AfterJudgeBean>, CustomThrowable> either) {
        either.fold(success -> {
            // Both spinners are stopped, since the reply may follow a refresh, a resume or a
            // returning screen.
            sfView.finishLoadMore();
            sfView.finishRefresh();
            // the whole list is reloaded each time, so replace rather than append
            list.clear();
            list.addAll(success);
            adapter.notifyDataSetChanged();
            return null;
        }, failure -> {
            // On failure the list keeps its current contents, apart from any clearing already done
            // by refresh or onActivityResult.
            sfView.finishLoadMore(false);
            sfView.finishRefresh(false);
            onError(failure);
            return null;
        });
    }
}
