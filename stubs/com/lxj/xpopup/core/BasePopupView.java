/* Stand-in for the XPopup library (com.lxj.xpopup, not served here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A popup: a full-window layer (this view, tinted with the shadow colour) that holds the inflated
 * getImplLayoutId() layout and is shown in its own Dialog window. Over an Activity the dialog is an
 * ordinary child window; from any other context it is an overlay window.
 * <p>
 * Order of the hooks: show() makes the dialog, inflates the layouts, then initPopupContent() and
 * onCreate() (both once), then beforeShow(), the dialog appears, onShow() and the callback's
 * onShow. dismiss(), the back key or (when allowed) a tap outside the content close the dialog,
 * then the callback's onDismiss; with isDestroyOnDismiss, or when the owning activity is destroyed,
 * onDestroy() follows.
 */
public abstract class BasePopupView extends FrameLayout {

    /** Set by XPopup.Builder.asCustom; a popup shown without a builder uses the defaults. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The window the popup shows in; it exists before onCreate() runs. */
    public Dialog dialog;
    /** The view inflated from getImplLayoutId(); set before onCreate() runs. */
    protected View contentView;
    /** This popup's direct child: the getInnerLayoutId() view, or else contentView. */
    View popupContainer;

    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private LifecycleOwner lifecycleOwner;
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            if (showing) {
                dialog.dismiss();
            }
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** An optional frame layout; when set, the getImplLayoutId() view is put inside its root. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** Once, right after the layouts were inflated. */
    protected void initPopupContent() {
    }

    /** Once, before the popup is first shown; the views of getImplLayoutId() can be looked up. */
    protected void onCreate() {
    }

    /** Before each showing. */
    protected void beforeShow() {
    }

    /** After each showing. */
    protected void onShow() {
    }

    /** When the popup is done with (see the class comment). */
    protected void onDestroy() {
    }

    /** How the popup's direct child is laid out in it; centred unless a subclass says otherwise. */
    protected FrameLayout.LayoutParams containerLayoutParams(View container) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        FrameLayout.LayoutParams params = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : (lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp : new FrameLayout.LayoutParams(lp));
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        if (dialog == null) {
            dialog = new PopupDialog(this);
        }
        if (!created) {
            created = true;
            inflateLayouts();
            initPopupContent();
            onCreate();
            Activity activity = findActivity(getContext());
            if (activity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) activity;
                lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
            }
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        beforeShow();
        showing = true;
        dialog.show();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (showing && dialog != null) {
            dialog.dismiss();
        }
    }

    /** Called by the dialog whenever it goes away (dismiss(), back key, tap outside). */
    void onDialogDismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleOwner = null;
        }
        if (created) {
            onDestroy();
        }
    }

    private void inflateLayouts() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup implParent = this;
        if (getInnerLayoutId() != 0) {
            View inner = inflater.inflate(getInnerLayoutId(), this, false);
            addView(inner, containerLayoutParams(inner));
            popupContainer = inner;
            implParent = (ViewGroup) inner;
        }
        if (getImplLayoutId() != 0) {
            contentView = inflater.inflate(getImplLayoutId(), implParent, false);
            if (implParent == this) {
                addView(contentView, containerLayoutParams(contentView));
                popupContainer = contentView;
            } else {
                implParent.addView(contentView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that the content didn't take land here; a tap outside the content dismisses.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside
                && !isOverContainer(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    private boolean isOverContainer(float x, float y) {
        View c = popupContainer;
        if (c == null || c.getVisibility() != VISIBLE) {
            return false;
        }
        return x >= c.getX() && x < c.getX() + c.getWidth() && y >= c.getY() && y < c.getY() + c.getHeight();
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A borderless, transparent, full-window dialog holding the popup. */
    private static final class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(BasePopupView popup) {
            super(popup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            this.popup = popup;
            setContentView(popup, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (findActivity(popup.getContext()) == null) {
                    window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE);
                }
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            popup.onDialogDismissed();
        }
    }
}
