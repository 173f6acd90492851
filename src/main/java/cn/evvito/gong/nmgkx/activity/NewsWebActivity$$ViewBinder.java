/*
 * Binds four views of NewsWebActivity's layout into its fields: the comment list container and the
 * font size, collect and share icons. It returns an unbinder that later nulls the same fields.
 * Each lookup is by resource id on the given source and is cast to the field's type, so a missing
 * id or a wrong view type stops binding with an error naming the field.
 */
package cn.evvito.gong.nmgkx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.evvito.gong.config.R;

public class NewsWebActivity$$ViewBinder<T extends NewsWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NewsWebActivityUnbinder<T> unbinder = createUnbinder(target);
    target.getPostComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_conmentlist, "field 'getPostComment'"), R.id.user_conmentlist, "field 'getPostComment'");
    target.ivSetFontSize = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.set_fontsize, "field 'ivSetFontSize'"), R.id.set_fontsize, "field 'ivSetFontSize'");
    target.ivCollect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.collect, "field 'ivCollect'"), R.id.collect, "field 'ivCollect'");
    target.ivShareNews = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.share_news, "field 'ivShareNews'"), R.id.share_news, "field 'ivShareNews'");
    return unbinder;
  }

  protected NewsWebActivityUnbinder<T> createUnbinder(T target) {
    return new NewsWebActivityUnbinder<>(target);
  }

  protected static class NewsWebActivityUnbinder<T extends NewsWebActivity> implements Unbinder {
    private T target;

    protected NewsWebActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing happens once: after target is null, a repeated unbind throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.getPostComment = null;
      target.ivSetFontSize = null;
      target.ivCollect = null;
      target.ivShareNews = null;
    }
  }
}
