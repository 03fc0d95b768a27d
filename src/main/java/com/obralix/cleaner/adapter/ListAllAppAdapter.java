package com.obralix.cleaner.adapter;

import android.content.Context;

import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.v2.R;

import java.util.List;

/**
 * Lists the apps that can be added to the ignore list. A tapped row posts its AppInfo, not ignored
 * yet, through EventBus.
 */
public class ListAllAppAdapter extends ListAppIgnoreAdapter {

    public ListAllAppAdapter(Context context, List<AppInfo> appList) {
        super(context, appList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        appList.get(position).setIgnore(false);
        holder.imgPlus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus));
    }
}
