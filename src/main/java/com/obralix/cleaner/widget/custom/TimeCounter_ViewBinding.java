/*
 * Assigns TimeCounter's two counters and two unit labels from its inflated layout by id. Binding
 * fails with IllegalStateException if any view is absent or has the wrong type. unbind nulls those
 * four fields and may run only once; a second call throws.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;

public class TimeCounter_ViewBinding implements Unbinder {
  private TimeCounter target;

  public TimeCounter_ViewBinding(TimeCounter target, View source) {
    this.target = target;

    target.counterViewHours = Utils.findRequiredViewAsType(source, R.id.counter_view_hours, "field 'counterViewHours'", CounterView.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvH'", TextView.class);
    target.counterViewMinutes = Utils.findRequiredViewAsType(source, R.id.counter_view_minutes, "field 'counterViewMinutes'", CounterView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeCounter target = this.target;
    // The target reference doubles as the bound marker and is cleared before the fields, so a
    // repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counterViewHours = null;
    target.tvH = null;
    target.counterViewMinutes = null;
    target.tvM = null;
  }
}
