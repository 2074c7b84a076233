/*
 * Shows a dialog that asks for a star rating and may also show either a native ad or a gift app
 * card. onViewCreated finds the views, records the orientation, sets up the stars through
 * setupStarRating, and then picks the promotion with bindGiftView or attachAdLayout. Every click
 * goes back to onClick. Four or five stars send the user to a review or store page at once. One to
 * three stars only select and wait for the rate button. Back press and the exit button also finish
 * the host activity, while other dismissals leave it running.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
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

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import promotion.GiftItem;
import promotion.IconLoader;
import promotion.RateHelper;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

import util.MarketUtils;
import util.PromotionUtils;

public class BottomRateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Listener set in setupStarRating hides this view and reveals the star group when its
     * animation ends; in RTL it is mirrored.
     */
    public LottieAnimationView animationView;
    public ConstraintLayout giftLayout;

    /**
     * Copy of the five star views in order; a star's index in this list is the rating position
     * stored on the rate button.
     */
    public List starViews;
    /**
     * Maps rating position 0 to 4 to the matching one-to-five-star drawable.
     */
    public SparseIntArray ratingIcons;
    public MarqueeButton rateButton;
    public Group rateGroup;
    /**
     * Default shared preferences; onClick writes true under "APP_RATE" once a rating is recorded.
     */
    public SharedPreferences preferences;
    public ArrayList adItems;
    public AppCompatTextView adTagTextView;
    /**
     * Item opened by the gift card and install button; stays null unless bindGiftView ran with a
     * non-empty list, so those clicks do nothing otherwise.
     */
    public GiftItem selectedItem;

    /**
     * Orientation captured in onViewCreated and compared in onConfigurationChanged.
     */
    public int orientation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is closed at once, so the dialog never reappears after recreation
        // with stale views and state.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        } else {
            setStyle(STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any rotation away from the orientation seen at view creation closes the dialog instead
        // of relaying it out.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // Back press closes the dialog and also finishes the host activity, the same as
                // the exit button.
                dismissAllowingStateLoss();
                requireActivity().finish();
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        if (getDialog() != null) {
            // A tap outside the dialog cancels it without finishing the activity.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                int color = ContextCompat.getColor(getDialog().getContext(), R.color.promotion_exit_dialog_background_color);
                window.setNavigationBarColor(ColorUtils.setAlphaComponent(color, (int) (255 * 0.2f)));
                window.setNavigationBarColor(color);
            }
        }

        return inflater.inflate(R.layout.layout_dialog_bottom_rate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientation = getResources().getConfiguration().orientation;
        FrameLayout contentLayout = view.findViewById(R.id.layout_content);

        FrameLayout adsContentLayout = view.findViewById(R.id.ads_content_layout);
        adTagTextView = view.findViewById(R.id.ad_tag_text_view);

        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);

        AppCompatImageView star1 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView star2 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView star3 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView star4 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView star5 = view.findViewById(R.id.iv_5_star);

        animationView = view.findViewById(R.id.animation_view);

        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView titleTextView = view.findViewById(R.id.tv_title);
        AppCompatTextView descriptionTextView = view.findViewById(R.id.tv_description);
        AppCompatImageView imageView = view.findViewById(R.id.iv_icon);
        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton exitButton = view.findViewById(R.id.btn_exit);
        MarqueeButton installButton = view.findViewById(R.id.btn_install);

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // When RateHelper reports the minimum period, only the rating part is shown and every
        // promotion view is hidden.
        boolean isMinPeriod = RateHelper.isInMinPeriod(requireContext());

        adItems = RateHelper.getGiftList();

        // Runs before the promotion branches so rateGroup, stars and the animation listener are
        // ready whatever is shown below.
        setupStarRating(starGroup, Arrays.asList(star1, star2, star3, star4, star5));

        if (isMinPeriod) {
            giftLayout.setVisibility(View.GONE);
            adsContentLayout.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
        } else {
            if (RateHelper.isGiftOnly(requireContext())) {
                adsContentLayout.setVisibility(View.GONE);
                if (adItems != null && !adItems.isEmpty()) {
                    bindGiftView(titleTextView, descriptionTextView, imageView, installButton);
                } else {
                    giftLayout.setVisibility(View.GONE);
                    adTagTextView.setVisibility(View.GONE);
                }
            } else {
                AdsHelper adsHelper = AdsHelper.getInstance(requireActivity().getApplication());
                FrameLayout adLayout = adsHelper.getNativeAdLayout();
                // An ad counts as loaded only when the shared native ad layout exists and already
                // has a child view.
                boolean hasAdData = adLayout != null && adLayout.getChildCount() > 0;
                // True when at least one gift app is not installed yet
                boolean isAppNotInstalled = false;
                // The loop stops at the first gift app not installed, so the final flag is false
                // if any app is missing. For example, with three items and the second missing, it
                // stops there and isAppNotInstalled becomes true. An empty or null list leaves it
                // false.
                if (adItems != null && !adItems.isEmpty()) {
                    boolean isAppInstalled = false;
                    for (GiftItem itemBean : (ArrayList<GiftItem>) adItems) {
                        isAppInstalled = MarketUtils.isAppInstalled(requireActivity(), itemBean.getPackageName());
                        if (!isAppInstalled) {
                            break;
                        }
                    }
                    isAppNotInstalled = !isAppInstalled;
                }

                if (isAppNotInstalled && hasAdData) {
                    // Show the native ad in 7 of 10 cases, otherwise the gift
                    Random random = new Random(System.currentTimeMillis());
                    // i is 1 to 10, so values 4 to 10 (7 of 10) show the ad and 1 to 3 show the
                    // gift.
                    int i = random.nextInt(10) + 1;
                    if (i > 3) {
                        attachAdLayout(adLayout, adsContentLayout, true);
                        giftLayout.setVisibility(View.GONE);
                    } else {
                        adsContentLayout.setVisibility(View.GONE);
                        bindGiftView(titleTextView, descriptionTextView, imageView, installButton);
                    }
                } else {
                    // Without a missing gift app a loaded ad always wins. With no ad, the gift
                    // shows only if some app is missing, otherwise all promotion views are hidden.
                    if (hasAdData) {
                        attachAdLayout(adLayout, adsContentLayout, true);
                        giftLayout.setVisibility(View.GONE);
                    } else {
                        if (isAppNotInstalled) {
                            adsContentLayout.setVisibility(View.GONE);
                            bindGiftView(titleTextView, descriptionTextView, imageView, installButton);
                        } else {
                            giftLayout.setVisibility(View.GONE);
                            adsContentLayout.setVisibility(View.GONE);
                            adTagTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        view.findViewById(R.id.layout_exit).setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    public final void bindGiftView(
            AppCompatTextView titleTextView,
            AppCompatTextView descriptionTextView,
            AppCompatImageView imageView,
            MarqueeButton installButton
    ) {
        // Repeats the installed check so the card and ad tag hide when every gift app is already
        // installed, even on the gift-only path.
        if (adItems != null && !adItems.isEmpty()) {
            boolean isAppInstalled = false;
            GiftItem missingItem = null;
            for (GiftItem itemBean : (ArrayList<GiftItem>) adItems) {
                isAppInstalled = MarketUtils.isAppInstalled(requireActivity(), itemBean.getPackageName());
                if (!isAppInstalled) {
                    missingItem = itemBean;
                    break;
                }
            }

            if (isAppInstalled) {
                giftLayout.setVisibility(View.GONE);
                adTagTextView.setVisibility(View.GONE);
            } else {
                giftLayout.setVisibility(View.VISIBLE);
                adTagTextView.setVisibility(View.VISIBLE);
            }
            // Binds the app the loop found missing, or the first list item when none is missing.
            selectedItem = missingItem != null ? missingItem : (GiftItem) adItems.get(0);
            GiftConfig.setTitle(titleTextView,
                    GiftConfig.getTitleTemplate(requireContext()),
                    selectedItem.getTitle(), selectedItem.getTitle());
            GiftConfig.setDescription(descriptionTextView,
                    GiftConfig.getDescriptionTemplate(requireContext()),
                    selectedItem.getDescription(), selectedItem.getSecondaryDescription());

            // A bitmap returned at once is shown directly. The callback sets the image later
            // through applyBitmap, which ignores a null bitmap.
            Bitmap bitmap = new IconLoader()
                    .loadIcon(RateHelper.iconCacheDir, selectedItem, (s, bitmap1) -> applyBitmap(imageView, s, bitmap1));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            giftLayout.setOnClickListener(this);
            installButton.setOnClickListener(this);
        }
    }

    /**
     * Moves the shared native ad layout into this dialog. A view can have only one parent, so its
     * old parent is emptied first; that removes all of that parent's children, not only the ad.
     */
    public final void attachAdLayout(FrameLayout adLayout, FrameLayout adsContentLayout, boolean isTranspant) {
        if (adLayout.getParent() != null) {
            ViewGroup remove = (ViewGroup) adLayout.getParent();
            remove.removeAllViews();
        }
        adsContentLayout.removeAllViews();
        adsContentLayout.addView(adLayout);

        // Only on this path is the ad's background cleared and its headline and body recolored
        // with the dialog's text colors.
        if (!isTranspant) {
            View nativeAds = adLayout.findViewById(R.id.native_ads_layout);
            if (nativeAds.getParent() != null && nativeAds.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) nativeAds.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }

            TextView titleTextView = adLayout.findViewById(R.id.ads_headline_text_view);
            TextView descriptionTextView = adLayout.findViewById(R.id.ads_body_text_view);
            int primaryColor = ContextCompat.getColor(requireContext(), R.color.promotion_exit_dialog_text_color_primary);
            int secondaryColor = ContextCompat.getColor(requireContext(), R.color.promotion_exit_dialog_text_color_secondary);
            titleTextView.setTextColor(primaryColor);
            descriptionTextView.setTextColor(secondaryColor);
        }
    }

    public final void setupStarRating(Group starGroup, List starViews) {
        // Rating controls are shown in every promotion case.
        rateGroup.setVisibility(View.VISIBLE);
        if (PromotionUtils.isRtl(requireContext())) {
            animationView.setScaleX(-1f);
        }
        this.starViews = new ArrayList(starViews);

        ratingIcons = new SparseIntArray();
        ratingIcons.put(0, R.drawable.ic_rating_1_star);
        ratingIcons.put(1, R.drawable.ic_rating_2_star);
        ratingIcons.put(2, R.drawable.ic_rating_3_star);
        ratingIcons.put(3, R.drawable.ic_rating_4_star);
        ratingIcons.put(4, R.drawable.ic_rating_5_star);

        // INVISIBLE rather than GONE keeps the animation's space in the layout while the stars
        // take its place.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationView.setVisibility(View.INVISIBLE);
                starGroup.setVisibility(View.VISIBLE);
            }
        });

        for (View imageView : (List<View>) this.starViews) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Low ratings only select stars and enable the rate button; the rating is kept until the
        // button is pressed.
        if (id == R.id.iv_1_star || id == R.id.iv_2_star || id == R.id.iv_3_star) {
            rateButton.setEnabled(true);
            if (animationView.isAnimating()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();
            }

            // Stars up to and including the tapped one are selected. For example, tapping the
            // third star gives position 2 and selects indexes 0 to 2.
            int position = starViews.indexOf(v);

            for (int i = 0; i < starViews.size(); i++) {
                ((View) starViews.get(i)).setSelected(i <= position);
            }

            // The position is stored as an Integer tag, and btn_rate reads it back as the rating.
            rateButton.setTag(position);
        } else if (id == R.id.iv_4_star || id == R.id.iv_5_star) {
            // High ratings skip the rate button: in-app review is used when enabled, else the
            // store page for this app's package. Either way, APP_RATE is recorded and the dialog
            // closes.
            RateHelper.setLeavingApp(true);

            if (PromotionUtils.isInAppReviewEnabled(requireActivity().getApplication())) {
                MarketUtils.launchInAppReview(requireActivity());
            } else {
                MarketUtils.openStorePage(requireActivity(), requireContext().getPackageName());
            }
            Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
            preferences.edit().putBoolean("APP_RATE", true).apply();
            dismissAllowingStateLoss();
        } else if (id == R.id.layout_gift || id == R.id.btn_install) {
            if (selectedItem != null) {
                RateHelper.setLeavingApp(true);
                // The referrer is URL-encoded (%3D is '=', %26 is '&') and carries the source tag
                // from RateHelper.
                RateHelper.openStore(requireActivity(), selectedItem.getPackageName(), "&referrer=utm_source%3Dexamplevendor_exit_bottom_ad_" + RateHelper.getSourceTag() + "%26utm_medium%3Dclick_download");
            }
        } else if (id == R.id.btn_rate) {
            if (rateButton.getTag() != null) {
                // With five stars the limit is 3, so the stored positions 0 to 2 pass: a toast is
                // shown and APP_RATE recorded before closing.
                if ((int) rateButton.getTag() < starViews.size() - 2) {
                    Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                    preferences.edit().putBoolean("APP_RATE", true).apply();
                }
                dismissAllowingStateLoss();
            } else {
                // With no star chosen yet, the dialog stays open and prompts the user instead.
                Toast.makeText(requireContext(), R.string.dialog_fivestar_sub, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.layout_content) {
            // A tap on the content area closes only the dialog, unlike btn_exit, which also
            // finishes the activity.
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_exit) {
            dismissAllowingStateLoss();
            requireActivity().finish();
        }
    }

    /**
     * Static, so the icon callback captures only the image view and not the fragment.
     */
    private static void applyBitmap(AppCompatImageView imageView, String url, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
