/*
 * Binds the activity's two ImageView fields by resource id and returns an unbinder that later
 * nulls both fields. A missing view or one that cannot be cast to ImageView makes bind throw.
 */
package cn.evvito.gong.nmgkx.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.evvito.gong.config.R;

public class WeiXinActivity$$ViewBinder<T extends WeiXinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup and holds the target until unbind clears it.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivback'");
    target.ivback = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivback'");
    view = finder.findRequiredView(source, R.id.wx_2v_code, "field 'wx'");
    target.wx = (ImageView) finder.castView(view, R.id.wx_2v_code, "field 'wx'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends WeiXinActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one already cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.ivback = null;
      target.wx = null;
    }
  }
}
