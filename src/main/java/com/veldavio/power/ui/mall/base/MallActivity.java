/*
 * Gives mall activities shortcuts that find a view by id in the activity's layout and set its
 * text, colour, image, selection, click listener, visibility or list adapter. It also formats
 * prices and attribute lists, opens a gallery picker and inflates an empty-state view. Every id
 * lookup goes through findViewById, so these helpers can only be called after the content view is
 * set. Picked images are delivered to onImageResult, which subclasses override to receive them.
 */
package com.veldavio.power.ui.mall.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.base.ui.activity.BaseMvpActivity;
import com.daltatia.robot.data.utils.image.GlideEngine;
import com.veldavio.power.R;

import java.util.List;

public abstract class MallActivity<Presenter extends BasePresenter<V>,V extends BaseView<Presenter>> extends BaseMvpActivity<Presenter> implements BaseView<Presenter> {

    protected void setText(int id,String text){
        ((TextView)findViewById(id)).setText(text);
    }

    protected void setTextColor(int id,int resId){
        ((TextView)findViewById(id)).setTextColor(ContextCompat.getColor(this,resId));
    }

    /**
     * Returns the field's current text as a plain String, which is empty when nothing was typed.
     */
    protected String getEdText(int id){
        return ((EditText)findViewById(id)).getText().toString();
    }

    protected void setImageUrl(int id, String url){

        // Glide.with(this) ties the load to the activity's lifecycle, so the request is dropped
        // when the activity is destroyed.
        Glide.with(this).load(url).into(((ImageView)findViewById(id)));
    }

    protected void setImageUrl(ImageView view, String url){

        Glide.with(this).load(url).into(view);
    }

    protected void setSelect(int id,boolean isSelect){
        findViewById(id).setSelected(isSelect);
    }

    protected void setOnClick(int id, View.OnClickListener onClickListener){

        findViewById(id).setOnClickListener(onClickListener);
    }

    protected void setVisible(int id){

        findViewById(id).setVisibility(View.VISIBLE);
    }

    protected void setGone(int id){

        findViewById(id).setVisibility(View.GONE);
    }

    /**
     * Sets the adapter and layout manager, and adds the decoration only when one is given;
     * addItemDecoration appends, so calling this twice on the same list stacks decorations.
     */
    protected void setAdapter(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration){
        RecyclerView recyclerView=findViewById(id);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration!=null){
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Same steps as the overload above; Java picks this one for a BaseQuickAdapter argument
     * because it is the more specific type.
     */
    protected void setAdapter(int id, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration){
        RecyclerView recyclerView=findViewById(id);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration!=null){
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Takes the RecyclerView itself, for lists inside item layouts that cannot be found by an id
     * in the activity.
     */
    protected void setAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration){

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration!=null){
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Divides by 100 as a double and appends it to an empty string, so 1999 gives "19.99", 100
     * gives "1.0" and 5 gives "0.05".
     */
    protected String toYuan(int price){

        return price/100.0+"";
    }

    protected void chosePicture(int maxNum){

        // Opens the gallery showing images only, loads thumbnails through GlideEngine, and lets
        // the user pick up to maxNum items.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.Companion.getINSTANCE())
                .maxSelectNum(maxNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media:result){
                            // When a media item has a getAndroidQToPath value, it is copied into
                            // path, so onImageResult can read getPath for every item.
                            if (media.getAndroidQToPath()!=null){
                                media.setPath(media.getAndroidQToPath());
                            }
                        }
                        // A cancelled pick calls onCancel, which does nothing, so onImageResult
                        // runs only on a confirmed selection.
                        onImageResult(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    protected void onImageResult(List<LocalMedia> result){

    }

    protected View getEmptyView(){
        // With a null parent, inflation ignores the root's layout_ attributes until the view is
        // attached somewhere.
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
    }

    protected View getEmptyView(String text){
        // Same layout as the overload above, with the caller's text placed in its tvText view.
        View view=LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        ((TextView)view.findViewById(R.id.tvText)).setText(text);
        return view;
    }

    /**
     * Splits both strings on commas and pairs them by index, each pair as "name:value" plus two
     * spaces, so "color,size" and "red,XL" give "color:red  size:XL  "; val needs at least as many
     * parts as des, and extra parts of val are ignored.
     */
    protected String toDesc(String des,String val){
        String[] des1=des.split(",");
        String[] val1=val.split(",");
        String text="";
        for (int i = 0; i <des1.length ; i++) {
            text+=des1[i]+":"+val1[i]+"  ";
        }
        return text;
    }
}
