/*
 * Places two floating marks over the screen, an image registered in ViewRegistry as
 * "image_mark_tag" and a text registered as "text_mark_tag", and keeps their bindings so later
 * setters can restyle them. Each show method reuses a registered view if one exists; otherwise it
 * inflates a binding, styles it from AppSettings, registers it and shows it. The image mark is
 * sized as a fraction of the screen width, with its height set by imageRatio, which every later
 * resize reuses. The text mark starts invisible, and a one-shot layout listener centres and
 * reveals it once its size is known. One manager is shared through Companion.getInstance; the
 * remove methods destroy a mark and null its binding, which turns the matching setters into
 * no-ops.
 */
package com.fenvaro.screen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.ui.binding.FloatImageBinding;
import app.ui.binding.FloatTextBinding;

import com.cynebex.floatwindow.FloatWindow;
import com.cynebex.floatwindow.IFloatWindow;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.settings.AppSettings;

import util.DensityUtils;

public final class WatermarkManager {
    public static final Companion Companion = new Companion(null);
    public static volatile WatermarkManager instance;
    /**
     * Non-null only while a text mark built by this manager exists; every text setter checks it.
     */
    public FloatTextBinding textBinding;
    public FloatImageBinding imageBinding;
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Bitmap height over width, 1.0 until an image is decoded; showImageMark, updateImageMark and
     * resizeImageMark all size against the latest value.
     */
    public float imageRatio = 1.0f;
    public int screenWidth;
    public int screenHeight;

    public WatermarkManager() {
        DensityUtils densityUtils = DensityUtils.INSTANCE;
        // Captured once when the manager is created; all later size and placement maths uses these
        // values.
        screenWidth = densityUtils.getScreenWidth();
        screenHeight = densityUtils.getScreenHeight();
    }

    public static final WatermarkManager getInstance() {
        return Companion.getInstance();
    }

    public static final void setInstance(WatermarkManager watermarkManager) {
        instance = watermarkManager;
    }

    public static final void onTextLayoutChanged(WatermarkManager watermarkManager, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        IFloatWindow textMark = FloatWindow.get("text_mark_tag");
        if (textMark != null) {
            View markView = textMark.getView();
            View.OnLayoutChangeListener onLayoutChangeListener = watermarkManager.layoutChangeListener;

            // Removing the listener makes the centring run once; a later layout would otherwise
            // shift the mark again.
            markView.removeOnLayoutChangeListener(onLayoutChangeListener);
            // Centre the mark on its initial position once its size is known
            textMark.updateX((int) ((float) textMark.getX() - view.getWidth() / 2));
            // A mark registered at (540, 1000) whose view is 300 by 100 moves to (390, 950); the
            // halves are integer, so a width of 301 shifts by 150.
            textMark.updateY((int) ((float) textMark.getY() - view.getHeight() / 2));
            // Reveals the view that showTextMark hid, now that it is centred.
            textMark.getView().setVisibility(View.VISIBLE);
        }
    }

    public final void removeImageMark() {
        FloatWindow.destroy("image_mark_tag");
        imageBinding = null;
    }

    public final void removeTextMark() {
        FloatWindow.destroy("text_mark_tag");
        textBinding = null;
    }

    public final void showImageMark(Context applicationContext) {
        // A registered mark is only shown again; its image and size stay as they were.
        if (FloatWindow.get("image_mark_tag") != null) {
            FloatWindow.get("image_mark_tag").show();
        } else {
            FloatImageBinding binding = FloatImageBinding.inflate(LayoutInflater.from(applicationContext));
            AppSettings settings = AppSettings.instance;
            CharSequence mediaUri = settings.getMediaUri();
            // With no saved media the app icon is used, and imageRatio is reset to square.
            if (mediaUri == null || mediaUri.length() == 0) {
                imageRatio = 1.0F;
                binding.image.setImageDrawable(ResourcesCompat.getDrawable(applicationContext.getResources(), applicationContext.getApplicationInfo().icon, null));
            } else {
                try {
                    InputStream inputStream = applicationContext.getContentResolver().openInputStream(Uri.parse(settings.getMediaUri()));
                    if (inputStream != null) {
                        Throwable failure = null;
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            // A 1920 by 1080 bitmap gives 1080 / 1920 = 0.5625. A stream that does
                            // not decode gives a null bitmap, whose getHeight throws and drops to
                            // the fallback below.
                            imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
                            binding.image.setImageBitmap(bitmap);
                        } catch (Throwable th) {
                            failure = th;
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(inputStream, failure);
                        }
                        inputStream.close();
                    }
                } catch (Exception e) {
                    // Clearing the saved media makes the next show use the icon straight away.
                    AppSettings.instance.setMediaUri("");
                    imageRatio = 1.0F;
                    binding.image.setImageDrawable(ResourcesCompat.getDrawable(applicationContext.getResources(), applicationContext.getApplicationInfo().icon, null));
                }
            }

            imageBinding = binding;
            // The screen width is scaled by getPlaybackSpeed: on a 1080 by 2000 screen with factor
            // 0.5 and ratio 0.5625, the mark is 540 by 303 at x 270, y 848.
            float width = (float) screenWidth * AppSettings.instance.getPlaybackSpeed();
            float height = imageRatio * width;
            FloatWindow.Builder builder = FloatWindow.with(applicationContext).setTag("image_mark_tag").setX(screenWidth / 2).setY(screenHeight / 2);
            FloatImageBinding currentBinding = imageBinding;
            builder.setView(currentBinding.getRoot()).setWidth((int) width).setHeight((int) height).setX((int) (((float) screenWidth - width) / 2.0F)).setY((int) (((float) screenHeight - height) / 2.0F)).setDesktopShow(true).setMoveType(2).build();
            FloatWindow.get("image_mark_tag").show();
        }
  
    }

    public final void showTextMark(Context applicationContext) {
        if (FloatWindow.get("text_mark_tag") != null) {
            FloatWindow.get("text_mark_tag").show();
        } else {
            // Built once and kept, so the same listener object can be removed in
            // onTextLayoutChanged.
            if (layoutChangeListener == null) {
                WatermarkManager manager = this;
                layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onTextLayoutChanged(manager, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
            FloatTextBinding binding = FloatTextBinding.inflate(LayoutInflater.from(applicationContext));
            TextView textView = binding.tvFloatText;
            AppSettings settings = AppSettings.instance;
            textView.setText(settings.getSubtitleLanguage());
            textView.setTextSize(settings.getFontSize());
            // The saved font value is used as a file name under /system/fonts.
            textView.setTypeface(Typeface.createFromFile("/system/fonts/" + settings.getSubtitleFont()));
            textView.setTextColor(settings.getSubtitleColor());
            textView.setBackgroundColor(settings.getSubtitleBackgroundColor());
            textBinding = binding;
            // Registered with its top-left at the screen centre and no explicit size; the layout
            // listener later shifts it back by half its size.
            FloatWindow.Builder builder = FloatWindow.with(applicationContext).setTag("text_mark_tag").setX(screenWidth / 2).setY(screenHeight / 2);
            FloatTextBinding currentBinding = textBinding;
            builder.setView(currentBinding.getRoot()).setDesktopShow(true).setMoveType(2).build();
            FloatWindow.get("text_mark_tag").show();
            View markView = FloatWindow.get("text_mark_tag").getView();
            // Hidden until the first layout pass lets it be centred
            markView.setVisibility(View.INVISIBLE);
            // Added after show, so the first layout of the shown view triggers the centring.
            markView.addOnLayoutChangeListener(layoutChangeListener);
        }
 
    }

    public final void updateImageMark(Context applicationContext, Uri uri) {
        FloatImageBinding binding = imageBinding;
        // Does nothing unless this manager has built an image mark.
        if (binding == null) {
            return;
        }

        // Loaded up front so the fallback below can use it.
        Drawable defaultDrawable = ResourcesCompat.getDrawable(applicationContext.getResources(), applicationContext.getApplicationInfo().icon, null);
        try {
            InputStream inputStream = applicationContext.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                Throwable failure = null;
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
                    IFloatWindow registeredView = FloatWindow.get("image_mark_tag");
                    int width = binding.image.getWidth();
                    // Keeps the current displayed width and changes only the height: at width 540
                    // a square bitmap gives 540 by 540, and a 1920 by 1080 one gives 540 by 303.
                    registeredView.resize(width, (int) (imageRatio * width));
                    binding.image.setImageBitmap(bitmap);
                } catch (Throwable th) {
                    failure = th;
                    throw th;
                } finally {
                    CloseableKt.closeFinally(inputStream, failure);
                }
                inputStream.close();
            }
        } catch (Exception e) {
            // On any failure the saved media is cleared and the mark becomes a square showing the
            // app icon; as in showImageMark, imageRatio is reset here.
            AppSettings.instance.setMediaUri("");
            imageRatio = 1.0F;
            IFloatWindow registeredView = FloatWindow.get("image_mark_tag");
            int width2 = binding.image.getWidth();
            registeredView.resize(width2, width2);
            binding.image.setImageDrawable(defaultDrawable);
        }

    }



    /**
     * Scale is a fraction of the screen width, not of the current size: 0.3 on a 1080 px screen
     * gives 324 wide and, with ratio 0.5625, 182 high.
     */
    public final void resizeImageMark(float scale) {
        IFloatWindow imageMark = FloatWindow.get("image_mark_tag");
        if (imageMark != null) {
            float width = (float) screenWidth * scale;
            imageMark.resize((int) width, (int) (imageRatio * width));
        }

    }

    public final void setTextBackgroundColor(int color) {
        // Each text setter changes the live TextView only while textBinding exists; before
        // showTextMark or after removeTextMark it does nothing, and the value is not kept for
        // later.
        FloatTextBinding binding = textBinding;
        TextView textView;
        if (binding != null) {
            textView = binding.tvFloatText;
            if (textView != null) {
                textView.setBackgroundColor(color);
            }
        }

    }

    public final void setTextColor(int color) {
        FloatTextBinding binding = textBinding;
        TextView textView;
        if (binding != null) {
            textView = binding.tvFloatText;
            if (textView != null) {
                textView.setTextColor(color);
            }
        }

    }

    public final void setTextFont(String font) {
        FloatTextBinding binding = textBinding;
        TextView textView;
        if (binding != null) {
            textView = binding.tvFloatText;
        } else {
            textView = null;
        }

        if (textView != null) {
            // Uses the same /system/fonts file rule as showTextMark.
            textView.setTypeface(Typeface.createFromFile("/system/fonts/" + font));
        }

    }

    public final void setTextSize(int size) {
        FloatTextBinding binding = textBinding;
        TextView textView;
        if (binding != null) {
            textView = binding.tvFloatText;
        } else {
            textView = null;
        }

        if (textView != null) {
            // TextView.setTextSize reads this value in scaled pixels.
            textView.setTextSize(size);
        }

    }

    public final void setTextContent(String mark) {
        FloatTextBinding binding = textBinding;
        TextView textView;
        if (binding != null) {
            textView = binding.tvFloatText;
        } else {
            textView = null;
        }

        if (textView != null) {
            textView.setText(mark);
        }

    }

    public static final class Companion {
        public Companion() {}

        public final WatermarkManager getInstance() {
            WatermarkManager watermarkManager = WatermarkManager.instance;
            if (watermarkManager == null) {
                // The lock is taken only while no instance exists, and the second read inside it
                // ensures only one manager is created.
                synchronized (this) {
                    WatermarkManager watermarkManager2 = WatermarkManager.instance;
                    if (watermarkManager2 == null) {
                        watermarkManager2 = new WatermarkManager();
                        WatermarkManager.setInstance(watermarkManager2);
                    }

                    watermarkManager = watermarkManager2;
                }

            }

            return watermarkManager;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
