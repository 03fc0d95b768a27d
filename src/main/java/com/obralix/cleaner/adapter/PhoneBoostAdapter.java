/*
 * Shows running app processes as selectable rows with an icon, a name, an optional memory size and
 * a radio button. Each holder reads its item from the shared list by position. Tapping the row
 * container flips the item's checked flag, updates the radio button and, if a listener is set,
 * tells it which item changed and where. The checked state lives on the items themselves, so it
 * survives row recycling and is what binding restores.
 */
package com.obralix.cleaner.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.listener.ItemCheckListener;

import java.util.List;

public class PhoneBoostAdapter extends RecyclerView.Adapter<PhoneBoostAdapter.ViewHolder> {
    public Context context;
    public List<AppProcessInfo> appProcesses;
    /**
     * Optional; if it is left null, taps still toggle items but nobody is told.
     */
    ItemCheckListener<AppProcessInfo> listener;

    public PhoneBoostAdapter(Context context, List<AppProcessInfo> appProcesses) {
        this.context = context;
        this.appProcesses = appProcesses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_memory_clear, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return appProcesses.size();
    }

    /**
     * Only the reference is swapped; the rows change once the adapter is told to redraw.
     */
    public void setAppProcesses(List<AppProcessInfo> appProcesses) {
        this.appProcesses = appProcesses;
    }

    public void setListener(ItemCheckListener<AppProcessInfo> listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIconApp;
        @BindView(R.id.tv_name_app)
        TextView tvNameApp;
        @Nullable
        @BindView(R.id.tv_memory)
        TextView tvMemory;
        @BindView(R.id.choice_radio)
        RadioButton radioButton;
        @Nullable
        @BindView(R.id.item_container)
        View viewContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final AppProcessInfo appProcess = appProcesses.get(position);
            imgIconApp.setImageBitmap(appProcess.icon);
            tvNameApp.setText(appProcess.appName);
            // Memory text is set only below Android O and only when the row has the label;
            // otherwise the label keeps whatever the layout or an earlier bind left there.
            if (tvMemory != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                tvMemory.setText(SizeFormatter.formatSize(appProcess.memory));
            }
            if (appProcess.checked) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            if (viewContainer != null) {
                // The listener captures this item and the position it was bound at.
                viewContainer.setOnClickListener(v -> {
                    toggleSelection(appProcess, position,v);
                });

            }
        }

        /**
         * Example: an unchecked item becomes checked, the radio shows it, and the listener gets
         * the item with its bound position.
         */
        private void toggleSelection(AppProcessInfo app, int position, View v) {
            if (app.checked) {
                app.checked = false;
            } else {
                app.checked = true;
            }
            radioButton.setChecked(app.checked);
            if (listener != null) {
                listener.onItemCheckChanged(app, position);
            }
        }
    }
}
