/*
 * Shows the scanned junk as one flat list in which group headers and their children sit side by
 * side, and each item's own type decides how its row looks. Headers and children get different
 * layouts but share one holder and one binding: icon, name, formatted size and check state. A tap
 * toggles the item's checked flag and posts the item on the default EventBus. Any selection totals
 * are left to whoever listens.
 */
package com.obralix.cleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.v2.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The grouped junk list: header rows and child rows by itemType. A tap flips the row's check and
 * posts the item through EventBus.
 */
public class CleanAdapter extends RecyclerView.Adapter<CleanAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<CacheListItem> items;

    public CleanAdapter(Context context, List<CacheListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A header is any item type whose name ends in "_HEADER", so EMPTY_FOLDER_HEADER is a
        // header while APP or APK is a child.
        return items.get(position).isHeaderItem() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_junk_header : R.layout.item_junk;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CacheListItem item = items.get(position);
        holder.imgIcon.setImageDrawable(item.mIcon);
        holder.tvName.setText(item.getApplicationName());
        holder.tvSize.setText(SizeFormatter.formatSize(item.getCacheSize()));
        holder.radioButton.setChecked(item.checked);
        // The radio button is not changed here; it shows the new flag only when the row is bound
        // again.
        holder.itemView.setOnClickListener(v -> {
            item.checked = !item.checked;
            EventBus.getDefault().post(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        TextView tvSize;
        RadioButton radioButton;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvName = itemView.findViewById(R.id.tv_name_app);
            tvSize = itemView.findViewById(R.id.tv_memory);
            radioButton = itemView.findViewById(R.id.choice_radio);
        }
    }
}
