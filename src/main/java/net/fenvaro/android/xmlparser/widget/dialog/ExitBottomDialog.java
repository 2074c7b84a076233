/*
 * Shows a bottom-sheet exit dialog that asks the user to rate the app with one to five stars and
 * may also show a native ad, a featured gift app and a grid of gift apps. Arguments read in
 * onCreate decide whether the dialog opens in the rated state and whether an interstitial may be
 * shown on exit. onViewCreated binds the views, starts or reuses the shared exit ad, fills the
 * gift card and registers a broadcast receiver that onDestroy unregisters. onClick sends every tap
 * through one switch on the view id: star taps store the chosen index on the rate button, and the
 * rate, exit and dismiss buttons act on it.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adloader.AdCallback;
import adloader.AdCallbackDefaults;

import ad.AdResult;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import giftlist.Options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

import promotion.GiftItem;
import promotion.IconLoader;
import promotion.RateHelper;

import util.MarketUtils;
import util.PromotionUtils;

/**
 * @Description 退出评分对话框
 */
public class ExitBottomDialog extends DialogFragment implements View.OnClickListener {

    public ConstraintLayout exitLayout;
    public MarqueeButton rateButton;
    public LottieAnimationView animationView;

    /**
     * Maps a star index (0 to 4) to the rating drawable shown in starSwitcher; filled only when
     * the dialog opens unrated.
     */
    public SparseIntArray starIcons;

    /**
     * The order must match the star layout, because onClick uses the index of the tapped view as
     * the rating.
     */
    public List<View> starViews;
    public BroadcastReceiver dismissReceiver;
    public SharedPreferences preferences;
    public Group rateGroup;
    public ImageSwitcher starSwitcher;
    public ConstraintLayout ratedGiftLayout;
    public ConstraintLayout giftLayout;
    /**
     * Orientation captured in onViewCreated; onConfigurationChanged compares against it.
     */
    public int orientation;
    /**
     * When true, the rate button acts as a cancel button and only dismisses.
     */
    public boolean isRated = false;
    /**
     * Gates the interstitial on exit; it comes from the "show" argument.
     */
    public boolean showAd = false;
    public GiftItem selectedGift;
    /**
     * Gift list from RateHelper; may be null or empty, and every use checks for that.
     */
    public ArrayList gifts;

    public ExitBottomDialog() {
        super();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation closes the dialog instead of rebuilding it; changes that keep the orientation
        // are ignored.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is dismissed at once, and the early return skips reading arguments
        // and setting the style.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            isRated = args.getBoolean("is_rated");
            showAd = args.getBoolean("show");
        }
        // setStyle must run here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Tapping outside the sheet cancels it, just like the layout_content tap handled in
            // onClick.
            getDialog().setCanceledOnTouchOutside(true);
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                int color = ContextCompat.getColor(getDialog().getContext(), R.color.promotion_exit_dialog_background_color);
                dialogWindow.setNavigationBarColor(ColorUtils.setAlphaComponent(color, 51));
                dialogWindow.setNavigationBarColor(color);
            }
        }
        return inflater.inflate(R.layout.layout_dialog_bottom_exit_rate, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onViewCreated; nulling the field stops a
        // second unregister.
        if (dismissReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
        }
        if (exitLayout != null) {
            // Drops the child views, including any ad view added by addAdLayout, so the panel no
            // longer holds them.
            exitLayout.removeAllViews();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout flContent = view.findViewById(R.id.layout_content);
        exitLayout = view.findViewById(R.id.layout_exit);
        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);
        starSwitcher = view.findViewById(R.id.is_star);
        AppCompatImageView starIcon1 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView starIcon2 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView starIcon3 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView starIcon4 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView starIcon5 = view.findViewById(R.id.iv_5_star);
        animationView = view.findViewById(R.id.animation_view);
        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        AppCompatTextView tvDescription = view.findViewById(R.id.tv_description);
        AppCompatImageView ivIcon = view.findViewById(R.id.iv_icon);
        MarqueeButton btnInstall = view.findViewById(R.id.btn_install);
        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton btnExit = view.findViewById(R.id.btn_exit);
        ratedGiftLayout = view.findViewById(R.id.layout_rated_gift);
        RecyclerView rvGift = view.findViewById(R.id.rv_gift);

        // Stored for onConfigurationChanged, which dismisses the dialog when this value changes.
        orientation = getResources().getConfiguration().orientation;

        // 显示广告逻辑
        boolean isGift = RateHelper.isGiftHidden();
        Application application = requireActivity().getApplication();
        // No ad is shown for ad-free users or when gifts are hidden. An ad layout that AdsHelper
        // already holds is added at once; otherwise a load is started.
        if (!RateHelper.isVip(requireContext()) && !isGift) {
            if (AdsHelper.getInstance(application).getExitNativeAdLayout() != null) {
                addAdLayout(application);
            } else {
                String adTag = "";
                if (application instanceof AbstractApplication) {
                    adTag = ((AbstractApplication) application).getAdTag();
                }
                AdsHelper.getInstance(application).loadExitNativeAd(
                        requireActivity(),
                        adTag,
                        -1,
                        new AdCallback() {
                            @Override
                            public boolean isEnabled() {
                                return AdCallbackDefaults.isEnabled(this);
                            }

                            @Override
                            public void onLoaded(Object result) {
                                // The result is cast to AdResult but not used; only the layout
                                // that AdsHelper then holds is shown.
                                onAdLoaded((AdResult) result);
                            }

                            public void onAdLoaded(AdResult ad) {
                                // The callback may arrive off the main thread, so view work is
                                // posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(() -> showAdIfLoaded(application));
                            }

                            @Override
                            public void onFailed(String msg) {
                                // On failure the cached exit ad is cleared, so the next dialog
                                // starts a fresh load.
                                AdsHelper.getInstance(application).clearExitNativeAd();
                            }

                            @Override
                            public void onStart() {
                                AdCallbackDefaults.onStart(this);
                            }

                            private void showAdIfLoaded(Application application) {
                                // Checks again before adding, because the layout may be gone by
                                // the time the posted task runs.
                                if (AdsHelper.getInstance(application).getExitNativeAdLayout() != null) {
                                    addAdLayout(application);
                                }
                            }
                        });
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        gifts = RateHelper.getGiftList();

        // The factory must be set before setImageResource, since the switcher builds its child
        // image views through it.
        starSwitcher.setFactory(this::createStarImageView);
        // The switcher starts on the five-star image, and star taps then swap it using the
        // starIcons mapping.
        starSwitcher.setImageResource(R.drawable.ic_rating_5_star);
        starSwitcher.setInAnimation(requireContext(), R.anim.anim_exit_dialog_enter_switch_image);
        starSwitcher.setOutAnimation(requireContext(), R.anim.anim_exit_dialog_exit_switch_image);

        if (isRated) {
            showRatedState();
        } else {
            rateGroup.setVisibility(View.VISIBLE);
            ratedGiftLayout.setVisibility(View.GONE);

            // Mirror the animation for right-to-left layouts
            if (PromotionUtils.isRtl(requireContext())) {
                animationView.setScaleX(-1);
            }
            // The featured gift card is hidden when gifts are hidden or there are none to feature.
            giftLayout.setVisibility(isGift || gifts == null || gifts.isEmpty() ? View.GONE : View.VISIBLE);
            starViews = new ArrayList<>(Arrays.asList(starIcon1, starIcon2, starIcon3, starIcon4, starIcon5));

            starIcons = new SparseIntArray();
            starIcons.put(0, R.drawable.ic_rating_1_star);
            starIcons.put(1, R.drawable.ic_rating_2_star);
            starIcons.put(2, R.drawable.ic_rating_3_star);
            starIcons.put(3, R.drawable.ic_rating_4_star);
            starIcons.put(4, R.drawable.ic_rating_5_star);

            if (gifts != null && !gifts.isEmpty()) {
                // The first gift in the list is always the featured one, and both the card and the
                // install button open its store page.
                selectedGift = (GiftItem) gifts.get(0);

                // 更新标题
                String title = GiftConfig.getTitleTemplate(requireContext());
                String appName = selectedGift.getTitle();
                GiftConfig.setTitle(tvTitle, title, appName, selectedGift.getTitle());

                // 更新描述文本
                String descriptionTemplate = GiftConfig.getDescriptionTemplate(requireContext());
                String content = selectedGift.getDescription();
                GiftConfig.setDescription(tvDescription, descriptionTemplate, content, selectedGift.getSecondaryDescription());

                // A bitmap that is ready is returned and set at once; otherwise the callback sets
                // it when it arrives, and null bitmaps are ignored.
                Bitmap iconBitmap = new IconLoader().loadIcon(RateHelper.iconCacheDir, selectedGift, (packageName, bitmap) -> setIconBitmap(ivIcon, packageName, bitmap));
                if (iconBitmap != null) {
                    ivIcon.setImageBitmap(iconBitmap);
                }
            }

            // When the intro animation ends, it is hidden and the tappable star row is shown in
            // its place.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationView.setVisibility(View.INVISIBLE);
                    starGroup.setVisibility(View.VISIBLE);
                }
            });

            for (View view2 : starViews) {
                view2.setOnClickListener(this);
            }
            giftLayout.setOnClickListener(this);
            btnInstall.setOnClickListener(this);
        }

        rvGift.setHasFixedSize(true);
        // Four-column grid for the gift list, which showRatedState makes visible.
        GridLayoutManager layoutManager = new GridLayoutManager(
                requireContext(),
                4,
                GridLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGift.setLayoutManager(layoutManager);

        Options adapter = new Options(
                requireContext(),
                gifts,
                R.layout.item_exit_fullscreen_gift,
                8,
                false);
        rvGift.setAdapter(adapter);
        // Tapping a grid item opens the store page for that item's package.
        adapter.setOnGiftRateItemOnClickListener(this::openGiftDownload);

        flContent.setOnClickListener(this);
        // onClick has no branch for layout_exit. The listener only makes the panel clickable, so
        // taps on it are consumed and don't reach layout_content, which would dismiss.
        exitLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        // The action is scoped by the package name; any broadcast with this action closes the
        // dialog.
        String dismissAction = requireContext().getPackageName() + ".DISMISS_RATE";
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), dismissAction)) {
                    dismissAllowingStateLoss();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(dismissAction);
        ContextCompat.registerReceiver(requireContext(), dismissReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void addAdLayout(Application application) {
        // Returns when the fragment is detached, because the context is needed for the background
        // color below.
        if (getContext() == null)
            return;
        FrameLayout mNativeAdView = AdsHelper.getInstance(application).getExitNativeAdLayout();

        // An empty ad container is skipped. A view can have only one parent, so the ad is first
        // removed from any earlier parent before it is added here.
        if (mNativeAdView != null && mNativeAdView.getChildCount() != 0) {
            if (mNativeAdView.getParent() != null) {
                ((ViewGroup) mNativeAdView.getParent()).removeView(mNativeAdView);
            }
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Anchor the ad to the rate layout and to both sides of the parent
            layoutParams.topToBottom = R.id.layout_rate;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            exitLayout.addView(mNativeAdView, layoutParams);
            // The panel gets a solid background only when an ad is actually shown.
            exitLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.promotion_exit_dialog_background_color));
        }
    }

    public static void setIconBitmap(AppCompatImageView imageView, String packageName, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void openGiftDownload(GiftItem giftItem) {
        RateHelper.setLeavingApp(true);
        // Builds a URL-encoded referrer from RateHelper's source tag; it is appended to the store
        // link for the gift package.
        String refer = "&referrer=utm_source%3Dcoocent_exit_bottom_ad_" + RateHelper.getSourceTag() + "%26utm_medium%3Dclick_download";
        RateHelper.openStore(requireActivity(), giftItem.getPackageName(), refer);
    }

    /**
     * Hides the star row and gift card with INVISIBLE, so they keep their space, and shows the
     * gift grid. It also restyles the rate button as an enabled Cancel button; onClick then sees
     * isRated and only dismisses.
     */
    public final void showRatedState() {
        giftLayout.setVisibility(View.INVISIBLE);
        rateGroup.setVisibility(View.INVISIBLE);
        ratedGiftLayout.setVisibility(View.VISIBLE);
        rateButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.drawable_bg_exit_activity_exit_btn));
        rateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.promotion_exit_dialog_text_color_secondary));
        rateButton.setText(android.R.string.cancel);
        rateButton.setContentDescription(getString(android.R.string.cancel));
        rateButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_1_star || id == R.id.iv_2_star || id == R.id.iv_3_star || id == R.id.iv_4_star || id == R.id.iv_5_star) {
            rateButton.setEnabled(true);

            if (animationView.isAnimating()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();
            }

            // Marks the tapped star and all stars before it as selected. Example: tapping the
            // third star gives index 2, so stars 0 to 2 are selected, the switcher shows
            // ic_rating_3_star, and the rate button's tag becomes 2.
            int currIndex = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setSelected(i <= currIndex);
            }
            starSwitcher.setImageResource(starIcons.get(currIndex));
            // The tag carries the chosen index to the btn_rate branch; it stays null until a star
            // is tapped.
            rateButton.setTag(currIndex);
        } else if (id == R.id.layout_gift || id == R.id.btn_install) {
            if (selectedGift != null) {
                RateHelper.setLeavingApp(true);
                String refer = "&referrer=utm_source%3Dcoocent_exit_bottom_ad_" + RateHelper.getSourceTag() + "%26utm_medium%3Dclick_download";
                RateHelper.openStore(requireActivity(), selectedGift.getPackageName(), refer);
            }
        } else if (id == R.id.btn_rate) {
            if (!isRated) {
                if (rateButton.getTag() != null) {
                    int rate = (int) rateButton.getTag();
                    // With five stars the last index is 4. Indexes 0 to 3 (one to four stars) only
                    // show a toast and save APP_RATE. Index 4 also launches the store rating and
                    // marks the app as being left.
                    if (rate < starViews.size() - 1) {
                        isRated = true;

                        Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    } else if (rate == starViews.size() - 1) {
                        RateHelper.setLeavingApp(true);
                        isRated = true;
                        MarketUtils.rateApp(requireActivity());

                        Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    }
                }
                // 检查得到的数组是否为空，如果不为空则显示下载Gift，否则直接关闭
                if (gifts != null && !gifts.isEmpty()) {
                    if (!RateHelper.isGiftHidden()) {
                        showRatedState();
                    } else {
                        dismissAllowingStateLoss();
                        requireActivity().finish();
                    }
                } else {
                    dismissAllowingStateLoss();
                    requireActivity().finish();
                }
            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.layout_content) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_exit) {
            // The dialog closes first. If the "show" argument allows it and AdsHelper can show an
            // interstitial, the activity is not finished here when the ad is shown; otherwise it
            // finishes at once.
            dismissAllowingStateLoss();
            // 控制广告逻辑
            AdsHelper instance = AdsHelper.getInstance(requireActivity().getApplication());
            if (showAd && instance.canShowInterstitialAd()) {
                boolean show = instance.showInterstitialAd(requireActivity());
                RateHelper.setInterstitialShown(show);
                if (show) {
                    return;
                }
            }
            requireActivity().finish();
        }
    }

    /**
     * Called by the ImageSwitcher factory; each image fills the switcher so the swap animations
     * cover the same area.
     */
    private View createStarImageView() {
        AppCompatImageView starImage = new AppCompatImageView(requireContext());
        starImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return starImage;
    }
}
