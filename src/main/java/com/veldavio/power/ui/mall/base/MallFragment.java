/*
 * Gives mall fragments the same view shortcuts as the activity base, but each id lookup goes
 * through getMRootView(). These helpers can therefore only be used once the fragment's root view
 * exists. They cover click listeners, Glide images, text, visibility, selection, list adapters,
 * the empty-state view and attribute text.
 */
package com.veldavio.power.ui.mall.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.base.ui.fragment.BaseMvpFragment;
import com.veldavio.power.R;
import com.veldavio.power.widget.PriceUtil;

public abstract class MallFragment<Presenter extends BasePresenter<V>,V extends BaseView<Presenter>> extends BaseMvpFragment<Presenter> implements BaseView<Presenter> {


    protected void setOnClick(int id, View.OnClickListener onClickListener){

        getMRootView().findViewById(id).setOnClickListener(onClickListener);
    }

    protected void setImageUrl(int id, String url){

        // Glide.with(this) on a fragment ties the load to the fragment's lifecycle rather than the
        // activity's.
        Glide.with(this).load(url).into((ImageView) getMRootView().findViewById(id));
    }

    protected void setImageUrl(ImageView view, String url){

        Glide.with(this).load(url).into(view);
    }


    protected void setText(int id, String text){

        ((TextView) getMRootView().findViewById(id)).setText(text);
    }

    protected void setGone(int id){

        getMRootView().findViewById(id).setVisibility(View.GONE);
    }

    protected void setVisible(int id){

        getMRootView().findViewById(id).setVisibility(View.VISIBLE);
    }

    protected void setSelect(int id,boolean isSelect){
        getMRootView().findViewById(id).setSelected(isSelect);
    }


    /**
     * Adds the decoration only when it is non-null; a second call on the same list adds a second
     * decoration.
     */
    protected void setAdapter(int id, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration){
        RecyclerView recyclerView= getMRootView().findViewById(id);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration!=null){
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Takes the RecyclerView directly, as item bindings do for lists nested inside rows.
     */
    protected void setAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration){

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration!=null){
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    protected String toYuan(int price){

        // Unlike the activity version, this one passes the price to PriceUtil.changeF2Y as a
        // decimal string and returns whatever that produces.
        return PriceUtil.changeF2Y(price+"");
    }

    protected View getEmptyView(){
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null);
    }

    /**
     * Pairs comma-separated names and values by index, so "color,size" with "red,XL" gives
     * "color:red  size:XL  "; val must have at least as many parts as des.
     */
    protected String toDesc(String des, String val){
        String[] des1=des.split(",");
        String[] val1=val.split(",");
        String text="";
        for (int i = 0; i <des1.length ; i++) {
            text+=des1[i]+":"+val1[i]+"  ";
        }
        return text;
    }
}
