/*
 * Binds gv_main on the target from the source view's R.id.gv_main, failing if that view is missing
 * or is not a GridView; unbind clears it once, and a second call throws IllegalStateException.
 */
package com.example.useflashlight.xingzuo;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.useflashlight.R;

public class XingZuoFragment_ViewBinding implements Unbinder {
  private XingZuoFragment target;

  public XingZuoFragment_ViewBinding(XingZuoFragment target, View source) {
    this.target = target;

    target.gv_main = Utils.findRequiredViewAsType(source, R.id.gv_main, "field 'gv_main'", GridView.class);
  }

  @Override
  public void unbind() {
    XingZuoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_main = null;
  }
}
