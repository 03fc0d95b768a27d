/*
 * Reuses the phone-boost list for processes whose memory is hidden: the parent adapter does all
 * binding and click handling, and the holder subclass only blanks the memory label after the
 * parent has filled it.
 */
package com.obralix.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.v2.R;

import java.util.List;

public class HiddenMemoryPhoneBoostAdapter extends PhoneBoostAdapter{

    public HiddenMemoryPhoneBoostAdapter(Context context, List<AppProcessInfo> appProcesses) {
        super(context, appProcesses);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the subclass holder so that its bind override runs; the layout is the same one
        // the parent inflates.
        return new HiddenMemoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_memory_clear, parent, false));
    }

    class HiddenMemoryViewHolder extends PhoneBoostAdapter.ViewHolder {

        public HiddenMemoryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Memory usage is not shown in this list
            tvMemory.setVisibility(View.INVISIBLE);
        }
    }
}
