/*
 * Shows a five-star rating dialog that can also promote a gift app and send feedback by email.
 * show() reuses a fragment with the same tag, and showSafely adds it through a fragment
 * transaction. onViewCreated binds the views, builds the star list and drawable map, sets up the
 * gift card and registers click handling. onClick then drives everything: picking a star stores
 * its index in the rate button's tag, and the rate button later reads that tag to decide between a
 * thank-you toast and opening the store rating. The "APP_RATE" preference is written on every
 * submitted rating.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;
import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import promotion.IconLoader;
import promotion.GiftItem;
import promotion.RateHelper;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

import util.MarketUtils;

public class RateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Base fragment tag; show() adds "_" plus the gift name when one is given, so each gift name
     * gets its own dialog instance.
     */
    public static final String TAG = RateDialog.class.getName();

    /**
     * Feedback recipient taken from the arguments; when it is null or empty, the feedback button
     * does nothing.
     */
    public String email;
    /**
     * Null hides the gift card and the feedback button, and keeps them hidden after low ratings.
     */
    public String giftName;

    public ConstraintLayout giftContainerLayout;
    public ConstraintLayout contentLayout;
    public LottieAnimationView animationView;
    public AppCompatTextView rateTextView;
    public AppCompatImageView starImageView;
    public AppCompatButton feedbackButton;
    public FrameLayout rateButtonLayout;
    public SharedPreferences preferences;
    /**
     * Maps star index 0–4 to its preview drawable; its size (5) also defines the top index that
     * onClick treats as a five-star rating.
     */
    public SparseIntArray starDrawables;
    /**
     * Kept in one-to-five order, so indexOf on a tapped star gives the rating index 0–4.
     */
    public List<AppCompatImageView> starViews;

    public Group starGroup;

    /**
     * Chosen by updateGiftCard; while it is null, taps on the gift area are ignored.
     */
    public GiftItem selectedGift;

    /**
     * Hides the stars while the Lottie animation plays, then shows them and hides the animation
     * when it ends; added in onViewCreated and removed in onDestroy.
     */
    public final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            starGroup.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);

            starGroup.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * For example, giftName "x" gives the tag TAG + "_x". A fragment already registered under that
     * tag is shown again with its original arguments, and only a new instance gets this email and
     * gift name.
     */
    public static void show(FragmentManager manager, final String email, final String giftName) {
        String tag = giftName == null ? TAG : TAG + "_" + giftName;
        RateDialog dialog = (RateDialog) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new RateDialog();

            Bundle bundle = new Bundle();
            bundle.putString("gift_name", giftName);
            bundle.putString("email", email);
            dialog.setArguments(bundle);
        }

        dialog.showSafely(manager, tag);
    }

    /**
     * Hides both the gift card and the feedback button when there is no gift list or no gift name.
     * Otherwise it fills the card from the gift whose name matches giftName; with list [A, B] and
     * giftName "C", A is used.
     */
    public final void updateGiftCard() {
        List<GiftItem> list = RateHelper.getGiftList();
        if (list == null || list.isEmpty() || giftName == null) {
            feedbackButton.setVisibility(View.GONE);
            giftContainerLayout.setVisibility(View.GONE);
            return;
        }

        AppCompatImageView giftIconImageView = giftContainerLayout.findViewById(R.id.gift_icon_image_view);
        MarqueeTextView giftTitleTextView = giftContainerLayout.findViewById(R.id.gift_title_text_view);
        MarqueeTextView giftDescTextView = giftContainerLayout.findViewById(R.id.gift_desc_text_view);
        MarqueeButton giftInstallButton = giftContainerLayout.findViewById(R.id.gift_install_button);

        for (GiftItem item : list) {
            if (TextUtils.equals(item.getPackageName(), giftName)) {
                selectedGift = item;
                break;
            }
        }

        if (selectedGift == null) {
            selectedGift = list.get(0);
        }

        GiftConfig.setTitle(giftTitleTextView, GiftConfig.getTitleTemplate(requireContext()), selectedGift.getTitle(), selectedGift.getTitle());
        GiftConfig.setDescription(giftDescTextView, GiftConfig.getDescriptionTemplate(requireContext()), selectedGift.getDescription(), selectedGift.getSecondaryDescription());
        // A bitmap returned at once is shown directly, and the callback also sets the icon
        // whenever it delivers a non-null bitmap.
        Bitmap bitmap = new IconLoader().loadIcon(RateHelper.iconCacheDir, selectedGift, (url, bitmap1) -> applyGiftIcon(giftIconImageView, url, bitmap1));
        if (bitmap != null) {
            giftIconImageView.setImageBitmap(bitmap);
        }
        // The card background and the install button both lead to the store-opening branch of
        // onClick.
        giftContainerLayout.findViewById(R.id.rate_gift_bg_view).setOnClickListener(this);
        giftInstallButton.setOnClickListener(this);
    }

    /**
     * The url is not used, and a null bitmap leaves the current icon in place.
     */
    private static void applyGiftIcon(AppCompatImageView imageView, String url, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Sets the dismissed and shown-by-me flags on DialogFragment through reflection, then adds the
     * fragment under the given tag. Any exception, such as a missing field, is only printed, and
     * the caller gets no signal.
     */
    public void showSafely(FragmentManager manager, String tag) {
        try {
            // Set the state flags that DialogFragment.show would set, then add the fragment directly
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_star_image_view || id == R.id.two_star_image_view
                || id == R.id.three_star_image_view || id == R.id.four_star_image_view
                || id == R.id.five_star_image_view) {
            // The rate button starts disabled in onViewCreated and becomes usable only after a
            // star has been picked.
            rateButtonLayout.setEnabled(true);
            rateTextView.setEnabled(true);

            // Tapping the third star gives index 2, so stars 0–2 are selected, the tag becomes 2
            // and the three-star drawable is shown.
            int index = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setSelected(i <= index);
            }
            rateButtonLayout.setTag(index);

            // The default of 0 means there is no drawable for the index, so the preview image is
            // left unchanged.
            int drawable = starDrawables.get(index, 0);
            if (drawable != 0) {
                starImageView.setImageResource(drawable);
            }

            // The gift card is revealed only for one to four stars, for non-premium users with a
            // non-empty gift list and a gift name. Once shown, it stays visible even if five stars
            // are picked later.
            List<GiftItem> list = RateHelper.getGiftList();
            if (!RateHelper.isVip(requireContext()) && list != null
                    && !list.isEmpty() && giftName != null) {
                if (id != R.id.five_star_image_view) {
                    if (giftContainerLayout.getVisibility() != View.VISIBLE) {
                        Transition transition = new AutoTransition();
                        transition.setDuration(300);
                        transition.setInterpolator(new FastOutSlowInInterpolator());
                        // beginDelayedTransition must run before the visibility changes so that
                        // the reveal animates over 300 ms.
                        TransitionManager.beginDelayedTransition(contentLayout, transition);

                        giftContainerLayout.setVisibility(View.VISIBLE);
                        feedbackButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.rate_button_layout) {
            // A null tag means no star was chosen, so the dialog closes without recording
            // anything.
            if (rateButtonLayout.getTag() != null) {
                int index = (int) rateButtonLayout.getTag();
                // With 5 drawables, indices 0–3 only show a toast, and index 4 also opens the
                // store rating; for example, index 3 < 4 gives the toast only.
                if (index < starDrawables.size() - 1) {
                    Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireContext(), R.string.dialog_fivestar_sub, Toast.LENGTH_SHORT).show();

                    // Rate
                    MarketUtils.rateApp(requireActivity());
                }
                // Recorded for any submitted rating, low or high.
                preferences.edit().putBoolean("APP_RATE", true).apply();
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.close_image_view) {
            dismissAllowingStateLoss();
        } else if (id == R.id.feedback_button) {
            // With no email configured, the tap is ignored and the dialog stays open.
            if (TextUtils.isEmpty(email)) {
                return;
            }

            final StringBuilder subject = new StringBuilder("Feedback");
            // The body starts with blank lines so the user has room to type above the device
            // details.
            final StringBuilder body = new StringBuilder("\n\n\n\n\n");

            try {
                final PackageInfo info = requireContext().getPackageManager().getPackageInfo(
                        requireContext().getPackageName(), 0);

                subject.append(" to ").append(getString(info.applicationInfo.labelRes))
                        .append(" v").append(info.versionName);

                body.append(getString(info.applicationInfo.labelRes))
                        .append(" v").append(info.versionName)
                        .append("\n\n");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            final ActivityManager activityManager =
                    (ActivityManager) requireContext().getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // Memory values are converted from bytes to MB by dividing by 1024 twice; for example,
            // 4294967296 bytes becomes 4096M. The body ends with the short name of the default
            // time zone.
            body.append("Package Name: ").append(requireContext().getPackageName()).append("\n")
                    .append("Model: ").append(Build.MODEL).append("\n")
                    .append("OS: ").append("Android ").append(Build.VERSION.RELEASE).append("\n")
                    .append("CPU: ").append(Build.HARDWARE).append(", ")
                    .append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n")
                    .append("Screen Size: ").append(metrics.widthPixels)
                    .append("×").append(metrics.heightPixels).append("\n")
                    .append("Screen Density: ").append(metrics.densityDpi).append("\n")
                    .append("Total Memory: ").append((mi.totalMem / 1024) / 1024).append("M\n")
                    .append("Free Memory: ").append((mi.availMem / 1024) / 1024).append("M\n")
                    .append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

            final Uri uri = Uri.parse("mailto:");
            final String[] emails = new String[]{email};
            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps, and the
            // recipient goes in EXTRA_EMAIL.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            startActivity(Intent.createChooser(intent, "Choose Email Client..."));
        } else if (id == R.id.rate_gift_bg_view || id == R.id.gift_install_button) {
            if (selectedGift != null) {
                // The market link adds a referrer built from the campaign id to the gift name; the
                // referrer value is percent-encoded so its inner separators stay inside one query
                // parameter.
                MarketUtils.openStorePage(requireActivity(), selectedGift.getPackageName(),
                        "&referrer=utm_source%3Dcoocent_exit_rate_ad_" + RateHelper.getSourceTag() + "%26utm_medium%3Dclick_download");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing gift name stays null, which turns off the gift card and the feedback
            // button.
            giftName = arguments.getString("gift_name", null);
            email = arguments.getString("email");
        }

        // The style has to be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Promotion_Dialog_Rate);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the dialog do not dismiss it; only the close icon, the rate button or a
            // back press can end it.
            dialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.promotion_layout_dialog_rate, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before its view was ever created.
        if (animationView != null) {
            animationView.removeAnimatorListener(animatorListener);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        starGroup = view.findViewById(R.id.star_group);
        starImageView = view.findViewById(R.id.star_image_view);

        AppCompatImageView oneStarButton = view.findViewById(R.id.one_star_image_view);
        AppCompatImageView twoStarButton = view.findViewById(R.id.two_star_image_view);
        AppCompatImageView threeStarButton = view.findViewById(R.id.three_star_image_view);
        AppCompatImageView fourStarButton = view.findViewById(R.id.four_star_image_view);
        AppCompatImageView fiviStarButton = view.findViewById(R.id.five_star_image_view);
        AppCompatImageView closeImageView = view.findViewById(R.id.close_image_view);
        animationView = view.findViewById(R.id.animation_view);
        feedbackButton = view.findViewById(R.id.feedback_button);
        rateButtonLayout = view.findViewById(R.id.rate_button_layout);
        rateTextView = view.findViewById(R.id.rate_text_view);
        giftContainerLayout = view.findViewById(R.id.gift_container_layout);
        contentLayout = view.findViewById(R.id.rate_content_layout);

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        rateButtonLayout.setEnabled(false);

        // The order must match the one-to-five star ids so that list indices line up with
        // starDrawables.
        starViews = new ArrayList<>(Arrays.asList(oneStarButton, twoStarButton, threeStarButton, fourStarButton, fiviStarButton));

        starDrawables = new SparseIntArray();
        starDrawables.put(0, R.drawable.ic_rating_1_star);
        starDrawables.put(1, R.drawable.ic_rating_2_star);
        starDrawables.put(2, R.drawable.ic_rating_3_star);
        starDrawables.put(3, R.drawable.ic_rating_4_star);
        starDrawables.put(4, R.drawable.ic_rating_5_star);

        animationView.addAnimatorListener(animatorListener);

        // Needs giftContainerLayout, feedbackButton and contentLayout bound first; it runs before
        // the click listeners are attached.
        updateGiftCard();

        for (View v : starViews) {
            v.setOnClickListener(this);
        }
        closeImageView.setOnClickListener(this);
        rateButtonLayout.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }
}
