/*
 * Binds the fragment's RecyclerView field to the view with id show_rv_wallpaper on construction,
 * and clears it on unbind.
 */
package com.example.useflashlight.wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.useflashlight.R;

public class BiZhiFragment_ViewBinding implements Unbinder {
  private BiZhiFragment target;

  public BiZhiFragment_ViewBinding(BiZhiFragment target, View source) {
    this.target = target;

    target.rvWallPaper = Utils.findRequiredViewAsType(source, R.id.show_rv_wallpaper, "field 'rvWallPaper'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BiZhiFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWallPaper = null;
  }
}
