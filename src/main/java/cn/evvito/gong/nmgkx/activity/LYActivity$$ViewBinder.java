/*
 * Binds six views of LYActivity's layout into that activity's fields and returns an object that
 * later clears them. bind looks up each view by resource id on the given source, casts it to the
 * field's type and assigns it. The returned unbinder keeps the target until unbind nulls the same
 * six fields and then drops its own reference.
 */
package cn.evvito.gong.nmgkx.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.evvito.gong.config.R;

public class LYActivity$$ViewBinder<T extends LYActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LYActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from source, and castView fails on a type
    // mismatch; the quoted field name is what those error messages report.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
    target.agree = (Button) finder.castView((View) finder.findRequiredView(source, R.id.agree, "field 'agree'"), R.id.agree, "field 'agree'");
    target.disagree = (Button) finder.castView((View) finder.findRequiredView(source, R.id.disagree, "field 'disagree'"), R.id.disagree, "field 'disagree'");
    target.rlNote = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_note, "field 'rlNote'"), R.id.rl_note, "field 'rlNote'");
    return unbinder;
  }

  protected LYActivityUnbinder<T> createUnbinder(T target) {
    return new LYActivityUnbinder<>(target);
  }

  protected static class LYActivityUnbinder<T extends LYActivity> implements Unbinder {
    private T target;

    protected LYActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder can clear its
      // activity only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
      target.mProgressBar = null;
      target.mWebView = null;
      target.agree = null;
      target.disagree = null;
      target.rlNote = null;
    }
  }
}
