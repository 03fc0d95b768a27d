/*
 * Extends the base binding. The base constructor binds the shared views first, then this one binds
 * the suffix text and the subclass's own animationView field. Unbind clears these two fields
 * before handing over to the base.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.v2.R;

public class BoostShortCutActivity_ViewBinding extends BaseShortcutActivity_ViewBinding {
  private BoostShortCutActivity target;

  public BoostShortCutActivity_ViewBinding(BoostShortCutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvProcessCleanedSuffix = Utils.findRequiredViewAsType(source, R.id.tv_process_cleaned_suffix, "field 'tvProcessCleanedSuffix'", TextView.class);
    // BoostShortCutActivity declares its own animationView, which hides the base field, so both
    // fields are bound to the same view.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    BoostShortCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProcessCleanedSuffix = null;
    target.animationView = null;

    super.unbind();
  }
}
