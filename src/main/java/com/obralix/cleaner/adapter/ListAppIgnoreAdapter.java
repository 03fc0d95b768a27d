/*
 * Shows the list of ignored apps as rows with an icon, a name and a cancel badge. Each row's
 * holder looks up the package icon through the package manager, falls back to a generic icon, and
 * marks the item as ignored. Tapping a row disables further taps and, after a short delay, posts
 * that app's info on the default event bus for any subscriber to act on.
 */
package com.obralix.cleaner.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.v2.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListAppIgnoreAdapter extends RecyclerView.Adapter<ListAppIgnoreAdapter.ViewHolder> {
    /**
     * Shared with the holders, which read items by adapter position; the list is held by
     * reference, not copied.
     */
    public Context context;
    public List<AppInfo> appList;

    public ListAppIgnoreAdapter(Context context, List<AppInfo> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_ignore, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_name_app)
        TextView tvName;
        @BindView(R.id.img_plus)
        ImageView imgPlus;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            final AppInfo appInfo = appList.get(position);
            ApplicationInfo applicationInfo = null;
            try {
                // Flag 0 asks for no extra metadata; an uninstalled package throws and leaves
                // applicationInfo null.
                applicationInfo = context.getPackageManager().getApplicationInfo(appInfo.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Fall back to a generic icon when the package can't be found
            Drawable icon = applicationInfo == null
                    ? context.getResources().getDrawable(R.drawable.ic_app_junk)
                    : context.getPackageManager().getApplicationIcon(applicationInfo);
            imgIcon.setImageDrawable(icon);
            // Every bound item is flagged as ignored, each time it is bound.
            appInfo.setIgnore(true);
            tvName.setText(appInfo.getAppName());
            imgPlus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel));
            // Re-enabled on every bind, because a recycled row may still be disabled from an
            // earlier tap.
            rlContainer.setClickable(true);
            rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportLogger.log("ViewHolder onClick");
                    // Blocks repeat taps during the delay, so one tap posts the app only once.
                    rlContainer.setClickable(false);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(appInfo);
                        }
                    };
                    // The handler is bound to the calling thread's looper, here the main thread,
                    // and runs the post after 300 ms.
                    new Handler().postDelayed(runnable, 300);
                }
            });

        }
    }
}
