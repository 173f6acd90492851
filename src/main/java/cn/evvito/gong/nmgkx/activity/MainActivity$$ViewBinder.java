/*
 * Looks up twelve views by resource id in a layout source and stores them in MainActivity's
 * package-visible fields. Then it returns an Unbinder that clears those fields again. bind asks
 * the Finder for each required view and casts it to the field's type, so a missing id or a wrong
 * type fails at bind time and not at first use. The returned ViewUnbinder holds the target until
 * unbind is called once; a second call throws.
 */
package cn.evvito.gong.nmgkx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.evvito.gong.config.R;

/**
 * T may be MainActivity or a subclass, so the same field assignments apply to either as target.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the target reference; createUnbinder is
    // the hook through which a subclass can return an unbinder that clears more fields.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the target field and is what the failure message reports when
    // the id is absent from the source.
    view = finder.findRequiredView(source, R.id.ic_tab_home, "field 'ic_tab_home'");
    target.ic_tab_home = finder.castView(view, R.id.ic_tab_home, "field 'ic_tab_home'");
    view = finder.findRequiredView(source, R.id.ic_tab_xfqy, "field 'ic_tab_xfqy'");
    target.ic_tab_xfqy = finder.castView(view, R.id.ic_tab_xfqy, "field 'ic_tab_xfqy'");
    view = finder.findRequiredView(source, R.id.ic_tab_xxcd, "field 'ic_tab_xxcd'");
    target.ic_tab_xxcd = finder.castView(view, R.id.ic_tab_xxcd, "field 'ic_tab_xxcd'");
    view = finder.findRequiredView(source, R.id.ic_tab_jclj, "field 'ic_tab_jclj'");
    target.ic_tab_jclj = finder.castView(view, R.id.ic_tab_jclj, "field 'ic_tab_jclj'");
    view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'tv_tab_home'");
    target.tv_tab_home = finder.castView(view, R.id.tv_tab_home, "field 'tv_tab_home'");
    view = finder.findRequiredView(source, R.id.tv_tab_xfqy, "field 'tv_tab_xfqy'");
    target.tv_tab_xfqy = finder.castView(view, R.id.tv_tab_xfqy, "field 'tv_tab_xfqy'");
    view = finder.findRequiredView(source, R.id.tv_tab_xxcd, "field 'tv_tab_xxcd'");
    target.tv_tab_xxcd = finder.castView(view, R.id.tv_tab_xxcd, "field 'tv_tab_xxcd'");
    view = finder.findRequiredView(source, R.id.tv_tab_jclj, "field 'tv_tab_jclj'");
    target.tv_tab_jclj = finder.castView(view, R.id.tv_tab_jclj, "field 'tv_tab_jclj'");
    // Id and field names differ here: rv_drawer is looked up, rvDrawer is assigned, and the
    // description quotes the field name.
    view = finder.findRequiredView(source, R.id.rv_drawer, "field 'rvDrawer'");
    target.rvDrawer = finder.castView(view, R.id.rv_drawer, "field 'rvDrawer'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weibo'");
    target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
    return unbinder;
  }

  protected MainActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new MainActivity$$ViewBinder.ViewUnbinder<>(target);
  }

  /**
   * Simple unbinding, which just sets all views to {@code null}.
   */
  protected static class ViewUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null then marks the bindings as already
     * cleared.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here rather than dereferencing a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls exactly the twelve fields that bind assigns, so the activity holds no view references
     * after unbind.
     */
    protected void clearBindings(T target) {
      target.ic_tab_home = null;
      target.ic_tab_xfqy = null;
      target.ic_tab_xxcd = null;
      target.ic_tab_jclj = null;
      target.tv_tab_home = null;
      target.tv_tab_xfqy = null;
      target.tv_tab_xxcd = null;
      target.tv_tab_jclj = null;
      target.rvDrawer = null;
      target.web = null;
      target.weixin = null;
      target.weibo = null;
    }
  }
}
