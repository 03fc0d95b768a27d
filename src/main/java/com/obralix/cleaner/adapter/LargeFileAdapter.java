/*
 * Shows a list of large files, each row with its name, formatted size and a selection box that
 * mirrors the file's selected flag. The selection lives in the FileInfo objects, so it survives
 * row recycling. The adapter only flips the flag and tells the listener, which receives both check
 * changes and row taps along with the row's current position.
 */
package com.obralix.cleaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.listener.ItemCheckListener;

import java.util.List;

/**
 * Large files with name, size and a check box. The box selects the file; a tap on the row opens
 * its actions.
 */
public class LargeFileAdapter extends RecyclerView.Adapter<LargeFileAdapter.ViewHolder> {
    private List<FileInfo> files;
    private ItemCheckListener<FileInfo> listener;

    public LargeFileAdapter(List<FileInfo> files) {
        this.files = files;
    }

    public void setListener(ItemCheckListener<FileInfo> listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards for the rows to
     * change.
     */
    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileInfo file = files.get(position);
        holder.tvName.setText(file.getFileName());
        holder.tvSize.setText(SizeFormatter.formatSize(file.getFileLength()));
        holder.cbSelect.setChecked(file.isSelected());
        // The box toggles its own state on click, and flipping the file's flag here keeps the two
        // equal; the flag flips even when no listener is set.
        holder.cbSelect.setOnClickListener(v -> {
            file.setSelected(!file.isSelected());
            if (listener != null) {
                // The position is read at click time because the row may have moved since binding;
                // it is -1 while the row is being removed.
                listener.onItemCheckChanged(file, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSize;
        CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_file_name);
            tvSize = itemView.findViewById(R.id.tv_file_size);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
