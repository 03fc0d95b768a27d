/*
 * Builds the navigation drawer content. It shows a version label and sends each menu item click to
 * a screen, the store, an email, a rating dialog, a share sheet or an ad. The companion binding
 * class fills the view fields and attaches the single handler, onViewClicked, to every menu item,
 * and initView then works with those bound fields. Each click asks the hosting MainActivity to
 * close the drawer at once and runs the chosen action 300 ms later through a Handler. Both
 * constructors cast the context to MainActivity, so the view can only be inflated inside that
 * activity.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obralix.cleaner.DeviceInfoActivity;
import com.obralix.cleaner.IgnoreListActivity;
import com.obralix.cleaner.LargeFilesActivity;
import com.obralix.cleaner.MainActivity;
import com.obralix.cleaner.SettingActivity;
import com.obralix.cleaner.fragment.dialog.ConfirmRatingDialogFragment;
import com.obralix.cleaner.model.mvpmodel.MoreAppHelper;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.v2.R;

public class NavigationView extends BaseCustomView {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.promotion)
    NavigationItem promotion;
    @BindView(R.id.request_pro_version)
    NavigationItem requestProVersion;

    /**
     * Host activity taken from the constructor context; used to start activities, apply
     * transitions, show ads and close the drawer.
     */
    private final MainActivity activity;

    public NavigationView(Context context) {
        super(context);
        // Throws ClassCastException if the view is created with any context other than a
        // MainActivity.
        activity = (MainActivity) context;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;
    }

    @Override
    protected void initView() {
        // The label is the localized version word followed by the literal text 1.4.
        tvVersion.setText(String.format("%s %s", getContext().getString(R.string.version), "1.4"));
        // Hides the upgrade item when BannerAds reports the pro build; the promotion item is shown
        // or hidden separately through setPromotionVisibility.
        if (BannerAds.isProVersion()) {
            requestProVersion.setVisibility(GONE);
        }
    }

    @OnClick({R.id.imageView, R.id.device_info, R.id.large_files, R.id.ignore_list, R.id.request_pro_version, R.id.setting,
            R.id.feedback, R.id.rate_us, R.id.promotion, R.id.more_app, R.id.share})
    public void onViewClicked(View view) {
        // Copied into a final local so the anonymous Runnable can still compare the id when it
        // runs after the delay.
        final int viewId = view.getId();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the ids below have a branch; a click on imageView matches none of them, so
                // it only closes the drawer.
                if (viewId == R.id.device_info) {
                    Intent intent = new Intent(activity, DeviceInfoActivity.class);
                    activity.startActivity(intent);
                    // The fade transition applies only to the activity just started; ignore list,
                    // settings and the other screens keep the default animation.
                    overrideActivityTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (viewId == R.id.large_files) {
                    Intent intent = new Intent(activity, LargeFilesActivity.class);
                    launchActivity(intent);
                    overrideActivityTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (viewId == R.id.ignore_list) {
                    Intent intent = new Intent(activity, IgnoreListActivity.class);
                    // Tells IgnoreListActivity it was opened from the menu.
                    intent.putExtra("KEY_ACTIVITY", "MENU");
                    launchActivity(intent);
                } else if (viewId == R.id.request_pro_version) {
                    openProVersion();
                } else if (viewId == R.id.setting) {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    launchActivity(intent);
                } else if (viewId == R.id.feedback) {
                    sendFeedbackEmail();
                } else if (viewId == R.id.rate_us) {
                    showRatingDialog();
                } else if (viewId == R.id.more_app) {
                    MoreAppHelper.moreApp(getContext());
                } else if (viewId == R.id.share) {
                    shareApp();
                } else if (view.getId() == R.id.promotion) {
                    activity.showAds();
                }
            }
        };
        // The no-argument Handler uses the current thread's looper, the UI thread for a click, so
        // the action runs there about 300 ms later. closeDrawer on the next line starts closing
        // the drawer straight away.
        new Handler().postDelayed(runnable, 300);
        activity.closeDrawer();
    }

    private void openProVersion() {
        Utils.openProVersionInStore(getContext());
    }

    private void launchActivity(final Intent intent) {
        activity.startActivity(intent);
    }

    private void overrideActivityTransition(int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    private void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email; the
        // recipient and subject are fixed.
        final Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@company.example", null));
        try {
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for app Cleaner - Booster");
            launchActivity(Intent.createChooser(email, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rating opens the app's store page through a market URI, and cancelling the dialog falls
     * through to the feedback email instead.
     */
    public void showRatingDialog() {
        ConfirmRatingDialogFragment dialog = new ConfirmRatingDialogFragment();
        dialog.setListener(new ConfirmRatingDialogFragment.RatingActionListener() {
            @Override
            public void onRate() {
                launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obralix.cleaner.v2")));
            }

            @Override
            public void onCancel() {
                sendFeedbackEmail();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * The shared text is a blank line, the localized share message, a blank line, then the store
     * link. Any exception, including having no app to receive it, is swallowed silently.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            StringBuilder builder = new StringBuilder();
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            builder.append("\n").append(activity.getString(R.string.msg_share_app)).append("\n\n");
            builder.append("https://play.google.com/store/apps/details?id=com.obralix.cleaner.v2").append("\n\n");
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            launchActivity(Intent.createChooser(intent, activity.getString(R.string.title_choose_one)));
        } catch (Exception ignored) {
        }
    }

    /**
     * The null check lets this run before binding or after unbind without failing.
     */
    public void setPromotionVisibility(boolean visible) {
        if (promotion != null) {
            promotion.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_navigation_view;
    }
}
