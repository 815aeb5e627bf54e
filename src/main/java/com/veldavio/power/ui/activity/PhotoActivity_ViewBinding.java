/*
 * Looks up PhotoActivity's hint layout, photo list and floating button by id and stores them in
 * its fields, then nulls them again on unbind. The one-argument constructor searches from the
 * window's decor view, so it must run after the content view is set.
 */
package com.veldavio.power.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldavio.power.R;
import com.veldavio.power.ui.widget.HintLayout;

public final class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; the quoted field
    // name is used only in that failure's message.
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_photo_hint, "field 'mHintLayout'", HintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mFloatingView = Utils.findRequiredViewAsType(source, R.id.fab_photo_floating, "field 'mFloatingView'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // unbind may run only once, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintLayout = null;
    target.mRecyclerView = null;
    target.mFloatingView = null;
  }
}
