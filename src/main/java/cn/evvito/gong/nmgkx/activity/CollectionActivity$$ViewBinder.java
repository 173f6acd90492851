/*
 * Binds the collection screen's widgets to the activity's fields and later releases them. bind
 * finds each required view in the source by resource id, casts it to the field's widget type and
 * assigns it to the target, then returns the unbinder from createUnbinder. That unbinder keeps the
 * target until unbind, which nulls the same ten fields and drops its reference, so a second unbind
 * throws.
 */
package cn.evvito.gong.nmgkx.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.evvito.gong.config.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The quoted field descriptions are the text findRequiredView and castView use to report a
    // missing view or a view of the wrong type.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivback'");
    target.ivback = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivback'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'editor'");
    target.editor = (TextView) finder.castView(view, R.id.tv_editor, "field 'editor'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = (TextView) finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.rv_collect, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_collect, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = (TextView) finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.noselect_all, "field 'noselectAll'");
    target.noselectAll = (TextView) finder.castView(view, R.id.noselect_all, "field 'noselectAll'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (TextView) finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.rv_emptyview, "field 'rvEmpeyView'");
    target.rvEmpeyView = (FrameLayout) finder.castView(view, R.id.rv_emptyview, "field 'rvEmpeyView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
    target.rl_select = (RelativeLayout) finder.castView(view, R.id.rl_select, "field 'rl_select'");
    return unbinder;
  }

  /**
   * This method is protected, so a subclass can return its own ActivityUnbinder with a longer
   * clearFields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final means every unbinder keeps the single-use rule: target becomes null after
     * clearing, and the null check turns a repeated call into an IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind, so any field added to bind must also be added
     * here.
     */
    protected void clearFields(T target) {
      target.ivback = null;
      target.editor = null;
      target.cancel = null;
      target.mRecyclerView = null;
      target.selectAll = null;
      target.noselectAll = null;
      target.delete = null;
      target.rvEmpeyView = null;
      target.mProgressBar = null;
      target.rl_select = null;
    }
  }
}
