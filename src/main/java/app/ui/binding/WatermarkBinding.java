/*
 * Collects each required view of the activity_watermark layout into one holder with a
 * ConstraintLayout root. inflate turns the layout resource into a view tree, optionally adds it to
 * a parent and passes it to bind. bind looks up each required child by id in a fixed order and
 * hands them all to the constructor. The first child that cannot be found ends binding with a
 * NullPointerException naming its id, so an instance returned by bind never has a null field. The
 * holder only keeps these references; it does not read or write any view state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * The fields are final and public, set once by the constructor. bind passes them in declaration
 * order, so adding a view means adding a field, a constructor parameter and a lookup at matching
 * positions.
 */
public final class WatermarkBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * clBgColor through clTextEdit are all typed ConstraintLayout, and each lookup result is cast
     * to that type at its assignment in bind. A view of another class under one of these ids
     * throws ClassCastException.
     */
    public final ConstraintLayout clBgColor;

    public final ConstraintLayout clDisplayMark;

    public final ConstraintLayout clDisplayText;

    public final ConstraintLayout clDisplayTextFont;

    public final ConstraintLayout clFontSize;

    public final ConstraintLayout clImage;

    public final ConstraintLayout clImageSize;

    public final ConstraintLayout clTextColor;

    public final ConstraintLayout clTextEdit;

    /**
     * Typed as plain View, so any view class under divider binds, and this lookup cannot fail with
     * a cast error.
     */
    public final View divider;

    public final AppCompatImageView ivBack;

    public final ConstraintLayout layoutTop;

    /**
     * Not looked up by id: bind fills it with the root itself cast to ConstraintLayout, so root
     * and rootView refer to the same object.
     */
    public final ConstraintLayout root;

    /**
     * Both switches must be SwitchCompat or a subclass in the layout, because the lookup result is
     * cast to that type on assignment.
     */
    public final SwitchCompat scDisplayMark;

    public final SwitchCompat scDisplayText;

    public final TextView tvBgColorTitle;

    public final TextView tvDisplayFont;

    public final TextView tvDisplayFontTitle;

    public final TextView tvDisplayMarkTitle;

    public final TextView tvDisplayText;

    public final TextView tvDisplayTextEditTitle;

    public final TextView tvDisplayTextTitle;

    public final TextView tvImagePath;

    public final TextView tvImageSize;

    public final TextView tvImageSizeTitle;

    public final TextView tvImageTitle;

    public final TextView tvMarkTitle;

    public final TextView tvTextColorTitle;

    public final TextView tvTextMarkTitle;

    public final TextView tvTextSize;

    public final TextView tvTextSizeTitle;

    /**
     * Declared as AppCompatTextView, narrower than the other text fields, so the view under
     * tv_title must be of that class or a subclass.
     */
    public final AppCompatTextView tvTitle;

    /**
     * The four color views at the end are plain View, so any view class under their ids binds
     * without a cast failure.
     */
    public final View viewBgColor;

    public final View viewBgColorStroke;

    public final View viewTextColor;

    public final View viewTextColorStroke;

    /**
     * Takes the root plus one argument per field, in declaration order, and stores each one
     * without checks. Many parameters share a type, so swapping two same-typed arguments would
     * still compile; only the argument order in bind matches views to fields.
     */
    public WatermarkBinding(ConstraintLayout rootView, ConstraintLayout clBgColor,
            ConstraintLayout clDisplayMark, ConstraintLayout clDisplayText,
            ConstraintLayout clDisplayTextFont, ConstraintLayout clFontSize, ConstraintLayout clImage,
            ConstraintLayout clImageSize, ConstraintLayout clTextColor, ConstraintLayout clTextEdit,
            View divider, AppCompatImageView ivBack, ConstraintLayout layoutTop,
            ConstraintLayout root, SwitchCompat scDisplayMark, SwitchCompat scDisplayText,
            TextView tvBgColorTitle, TextView tvDisplayFont, TextView tvDisplayFontTitle,
            TextView tvDisplayMarkTitle, TextView tvDisplayText, TextView tvDisplayTextEditTitle,
            TextView tvDisplayTextTitle, TextView tvImagePath, TextView tvImageSize,
            TextView tvImageSizeTitle, TextView tvImageTitle, TextView tvMarkTitle,
            TextView tvTextColorTitle, TextView tvTextMarkTitle, TextView tvTextSize,
            TextView tvTextSizeTitle, AppCompatTextView tvTitle, View viewBgColor,
            View viewBgColorStroke, View viewTextColor, View viewTextColorStroke) {
        this.rootView = rootView;
        this.clBgColor = clBgColor;
        this.clDisplayMark = clDisplayMark;
        this.clDisplayText = clDisplayText;
        this.clDisplayTextFont = clDisplayTextFont;
        this.clFontSize = clFontSize;
        this.clImage = clImage;
        this.clImageSize = clImageSize;
        this.clTextColor = clTextColor;
        this.clTextEdit = clTextEdit;
        this.divider = divider;
        this.ivBack = ivBack;
        this.layoutTop = layoutTop;
        // When called from bind, this stores the same reference already held in rootView.
        this.root = root;
        this.scDisplayMark = scDisplayMark;
        this.scDisplayText = scDisplayText;
        this.tvBgColorTitle = tvBgColorTitle;
        this.tvDisplayFont = tvDisplayFont;
        this.tvDisplayFontTitle = tvDisplayFontTitle;
        this.tvDisplayMarkTitle = tvDisplayMarkTitle;
        this.tvDisplayText = tvDisplayText;
        this.tvDisplayTextEditTitle = tvDisplayTextEditTitle;
        this.tvDisplayTextTitle = tvDisplayTextTitle;
        this.tvImagePath = tvImagePath;
        this.tvImageSize = tvImageSize;
        this.tvImageSizeTitle = tvImageSizeTitle;
        this.tvImageTitle = tvImageTitle;
        this.tvMarkTitle = tvMarkTitle;
        this.tvTextColorTitle = tvTextColorTitle;
        this.tvTextMarkTitle = tvTextMarkTitle;
        this.tvTextSize = tvTextSize;
        this.tvTextSizeTitle = tvTextSizeTitle;
        this.tvTitle = tvTitle;
        this.viewBgColor = viewBgColor;
        this.viewBgColorStroke = viewBgColorStroke;
        this.viewTextColor = viewTextColor;
        this.viewTextColorStroke = viewTextColorStroke;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatermarkBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only to build layout params, and
        // addView does the attaching next. With attachToParent true and parent null, addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception is thrown with the root
        // already inside the parent.
        return bind(root);
    }

    @NonNull
    public static WatermarkBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the id first, then looks it up. A null result breaks out of this
        // labeled block to the throw below, with id naming the view that failed.
        missingId: {
            id = R.id.cl_bg_color;
            // findChildViewById searches the descendants of rootView, not rootView itself, so none
            // of these ids may belong to the root view.
            ConstraintLayout clBgColor = ViewBindings.findChildViewById(rootView, id);
            if (clBgColor == null) {
                break missingId;
            }

            id = R.id.cl_display_mark;
            ConstraintLayout clDisplayMark = ViewBindings.findChildViewById(rootView, id);
            if (clDisplayMark == null) {
                break missingId;
            }

            id = R.id.cl_display_text;
            ConstraintLayout clDisplayText = ViewBindings.findChildViewById(rootView, id);
            if (clDisplayText == null) {
                break missingId;
            }

            id = R.id.cl_display_text_font;
            ConstraintLayout clDisplayTextFont = ViewBindings.findChildViewById(rootView, id);
            if (clDisplayTextFont == null) {
                break missingId;
            }

            id = R.id.cl_font_size;
            ConstraintLayout clFontSize = ViewBindings.findChildViewById(rootView, id);
            if (clFontSize == null) {
                break missingId;
            }

            id = R.id.cl_image;
            ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
            if (clImage == null) {
                break missingId;
            }

            id = R.id.cl_image_size;
            ConstraintLayout clImageSize = ViewBindings.findChildViewById(rootView, id);
            if (clImageSize == null) {
                break missingId;
            }

            id = R.id.cl_text_color;
            ConstraintLayout clTextColor = ViewBindings.findChildViewById(rootView, id);
            if (clTextColor == null) {
                break missingId;
            }

            id = R.id.cl_text_edit;
            ConstraintLayout clTextEdit = ViewBindings.findChildViewById(rootView, id);
            if (clTextEdit == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The view under iv_back must be an AppCompatImageView or a subclass, since the
            // generic result is cast at this assignment.
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            // The root cast sits between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException only after the first twelve lookups succeed; a child missing
            // before this point still produces the missing-view exception.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.sc_display_mark;
            // From here on, a missing child is reported only if the root cast above succeeded.
            SwitchCompat scDisplayMark = ViewBindings.findChildViewById(rootView, id);
            if (scDisplayMark == null) {
                break missingId;
            }

            id = R.id.sc_display_text;
            SwitchCompat scDisplayText = ViewBindings.findChildViewById(rootView, id);
            if (scDisplayText == null) {
                break missingId;
            }

            id = R.id.tv_bg_color_title;
            TextView tvBgColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBgColorTitle == null) {
                break missingId;
            }

            id = R.id.tv_display_font;
            TextView tvDisplayFont = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayFont == null) {
                break missingId;
            }

            id = R.id.tv_display_font_title;
            TextView tvDisplayFontTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayFontTitle == null) {
                break missingId;
            }

            id = R.id.tv_display_mark_title;
            TextView tvDisplayMarkTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayMarkTitle == null) {
                break missingId;
            }

            id = R.id.tv_display_text;
            TextView tvDisplayText = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayText == null) {
                break missingId;
            }

            id = R.id.tv_display_text_edit_title;
            TextView tvDisplayTextEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayTextEditTitle == null) {
                break missingId;
            }

            id = R.id.tv_display_text_title;
            TextView tvDisplayTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayTextTitle == null) {
                break missingId;
            }

            id = R.id.tv_image_path;
            TextView tvImagePath = ViewBindings.findChildViewById(rootView, id);
            if (tvImagePath == null) {
                break missingId;
            }

            id = R.id.tv_image_size;
            TextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
            if (tvImageSize == null) {
                break missingId;
            }

            id = R.id.tv_image_size_title;
            TextView tvImageSizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImageSizeTitle == null) {
                break missingId;
            }

            id = R.id.tv_image_title;
            TextView tvImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImageTitle == null) {
                break missingId;
            }

            id = R.id.tv_mark_title;
            TextView tvMarkTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkTitle == null) {
                break missingId;
            }

            id = R.id.tv_text_color_title;
            TextView tvTextColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTextColorTitle == null) {
                break missingId;
            }

            id = R.id.tv_text_mark_title;
            TextView tvTextMarkTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTextMarkTitle == null) {
                break missingId;
            }

            id = R.id.tv_text_size;
            TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSize == null) {
                break missingId;
            }

            id = R.id.tv_text_size_title;
            TextView tvTextSizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSizeTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bg_color;
            // viewBgColor and viewBgColorStroke have separate ids and are looked up on their own,
            // so each must be present; the same holds for the text color pair below.
            View viewBgColor = ViewBindings.findChildViewById(rootView, id);
            if (viewBgColor == null) {
                break missingId;
            }

            id = R.id.view_bg_color_stroke;
            View viewBgColorStroke = ViewBindings.findChildViewById(rootView, id);
            if (viewBgColorStroke == null) {
                break missingId;
            }

            id = R.id.view_text_color;
            View viewTextColor = ViewBindings.findChildViewById(rootView, id);
            if (viewTextColor == null) {
                break missingId;
            }

            id = R.id.view_text_color_stroke;
            // This is the last lookup, so reaching the return below means every lookup found a
            // view.
            View viewTextColorStroke = ViewBindings.findChildViewById(rootView, id);
            if (viewTextColorStroke == null) {
                break missingId;
            }

            // rootView is cast again here. It is the same object already held in root, so the two
            // fields end up identical.
            return new WatermarkBinding((ConstraintLayout) rootView, clBgColor, clDisplayMark,
                    clDisplayText, clDisplayTextFont, clFontSize, clImage, clImageSize, clTextColor,
                    clTextEdit, divider, ivBack, layoutTop, root, scDisplayMark, scDisplayText,
                    tvBgColorTitle, tvDisplayFont, tvDisplayFontTitle, tvDisplayMarkTitle,
                    tvDisplayText, tvDisplayTextEditTitle, tvDisplayTextTitle, tvImagePath,
                    tvImageSize, tvImageSizeTitle, tvImageTitle, tvMarkTitle, tvTextColorTitle,
                    tvTextMarkTitle, tvTextSize, tvTextSizeTitle, tvTitle, viewBgColor,
                    viewBgColorStroke, viewTextColor, viewTextColorStroke);
        }
        // Example: if every lookup through tv_image_path succeeds but tv_image_size is missing, id
        // holds R.id.tv_image_size and the message ends in id/tv_image_size.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception takes the place of a null return, so callers of bind and inflate never
        // receive a partial holder. getResourceName itself throws Resources.NotFoundException if
        // the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
