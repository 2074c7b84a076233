/*
 * Shows a dialog that lists font file names from MarkFonts, draws each name in its own typeface
 * loaded from /system/fonts, and hands the chosen file name to a callback. initView preselects the
 * font saved in AppSettings, or the first font when the saved one is absent. The inner adapter
 * keeps the selected index and updates it when a row is tapped. The confirm button reads that
 * index back to pick the list entry. showAndConfigure shows the dialog and then sizes its window.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.screen.ui.R;

import app.ui.binding.FontDialogBinding;
import app.settings.AppSettings;
import app.settings.MarkFonts;
import app.settings.RecordFeatureFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.text.StringsKt;

public final class FontPickerDialog extends Dialog {
    // 2 is the light theme
    public final int themeMode;
    /**
     * Called once with the chosen font file name when the confirm button is pressed. Cancel does
     * not call it.
     */
    public final Function1<String, Unit> fontSelectListener;
    public FontListAdapter fontsAdapter;
    public FontDialogBinding binding;

    /**
     * Single-selection list adapter whose only selection state is selectedPosition. Row colours
     * are worked out again from it on every bind.
     */
    public final class FontListAdapter extends RecyclerView.Adapter {
        public final List fonts;
        /**
         * An index into fonts. initView clamps it to at least 0, and the confirm button uses it
         * directly as a list index.
         */
        public int selectedPosition;

        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public final TextView fontName;

            public FontViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.tv_font);
                this.fontName = (TextView) findViewById;
            }

            public final TextView getFontName() {
                return this.fontName;
            }
        }

        public FontListAdapter(List fontList, int i) {
            this.fonts = fontList;
            this.selectedPosition = i;
        }

        /**
         * Does nothing when the tapped row is already selected. Otherwise it colours the tapped
         * row at once and asks for the old row to be rebound. selectedPosition is updated before
         * that deferred rebind happens, so the old row is redrawn with the unselected colour.
         */
        public static final void onBindViewHolder$handleItemClick(int i, FontListAdapter fontListAdapter, FontViewHolder fontViewHolder, FontPickerDialog fontPickerDialog, View view) {
            int i2 = fontListAdapter.selectedPosition;
            if (i != i2) {
                fontViewHolder.getFontName().setTextColor(fontPickerDialog.getContext().getColor(R.color.theme_color));
                fontListAdapter.notifyItemChanged(i2);
                // Uses the holder's current adapter position rather than the bound index `i`,
                // which is the value the lambda captured when the row was bound.
                fontListAdapter.selectedPosition = fontViewHolder.getBindingAdapterPosition();
                RecyclerView recyclerView = FontPickerDialog.access$getBinding(fontPickerDialog).rcFont;
                recyclerView.scrollToPosition(fontListAdapter.selectedPosition);
            }
        }

        public final List getFonts() {
            return this.fonts;
        }

        public final int getSelectedPosition() {
            return this.selectedPosition;
        }

        public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
            TextView fontName = fontViewHolder.getFontName();
            // show the file name without its extension, drawn in that font
            fontName.setText(StringsKt.substringBefore((String) this.fonts.get(i), ".", (String) this.fonts.get(i)));
            // Assumes each entry is a bare file name found directly under /system/fonts.
            fontName.setTypeface(Typeface.createFromFile("/system/fonts/" + this.fonts.get(i)));
            // The selected row gets theme_color. Other rows get app_title_color in the light theme
            // (2) and black_theme_big_text otherwise.
            fontViewHolder.getFontName().setTextColor(FontPickerDialog.this.getContext().getColor(i == this.selectedPosition ? R.color.theme_color : FontPickerDialog.this.getThemeMode() == 2 ? R.color.app_title_color : R.color.black_theme_big_text));
            final FontPickerDialog fontPickerDialog = FontPickerDialog.this;
            fontViewHolder.itemView.setOnClickListener(view -> onBindViewHolder$handleItemClick(i, this, fontViewHolder, fontPickerDialog, view));
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false);
            return new FontViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return this.fonts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            onBindViewHolder((FontViewHolder) viewHolder, i);
        }
    }

    public FontPickerDialog(Context context, int themeMode, Function1<String, Unit> finish) {
        super(context);
        this.themeMode = themeMode;
        this.fontSelectListener = finish;
    }

    /**
     * Static accessor the inner adapter's click handler uses to reach the binding so it can scroll
     * the list.
     */
    public static final FontDialogBinding access$getBinding(FontPickerDialog fontPickerDialog) {
        return fontPickerDialog.binding;
    }

    /**
     * Expects at least one font in the list, since the selected position is used directly to fetch
     * the name passed to the callback. The dialog is dismissed afterwards.
     */
    public static final void onConfirmClick(FontPickerDialog fontPickerDialog, View view) {
        FontListAdapter fontListAdapter = fontPickerDialog.fontsAdapter;
        fontPickerDialog.fontSelectListener.invoke((String) fontListAdapter.getFonts().get(fontListAdapter.getSelectedPosition()));
        fontPickerDialog.dismiss();
    }

    public static final void onCancelClick(FontPickerDialog fontPickerDialog, View view) {
        fontPickerDialog.dismiss();
    }

    public final int getThemeMode() {
        return this.themeMode;
    }

    public final void initView() {
        FontDialogBinding inflate = FontDialogBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        RecyclerView recyclerView = inflate.rcFont;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List fonts = MarkFonts.instance.getFonts();
        // indexOf returns -1 when the saved font is not in the list, and max turns that into 0, so
        // the first font is selected.
        int h0 = Math.max(0, fonts.indexOf(AppSettings.instance.getSubtitleFont()));
        FontListAdapter fontListAdapter = new FontListAdapter(fonts, h0);
        this.fontsAdapter = fontListAdapter;
        recyclerView.setAdapter(fontListAdapter);
        // keep a couple of rows above the selected font visible
        recyclerView.scrollToPosition(h0 - 2 < 0 ? h0 : h0 - 2);
    }

    public final void applyTheme() {
        FontDialogBinding fontDialogBinding = this.binding;
        fontDialogBinding.title.setTextColor(this.themeMode == 2 ? getContext().getColor(R.color.app_title_color) : getContext().getColor(R.color.black_theme_big_text));
    }

    public final void setListeners() {
        FontDialogBinding fontDialogBinding = this.binding;
        fontDialogBinding.tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FontPickerDialog.onConfirmClick(FontPickerDialog.this, view);
            }
        });
        fontDialogBinding.tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FontPickerDialog.onCancelClick(FontPickerDialog.this, view);
            }
        });
    }

    public final void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 82% of the screen width and height -2 is WRAP_CONTENT. The background shape
            // follows the theme, white for 2 and black otherwise.
            attributes.width = (int) (RecordFeatureFlags.getScreenWidth() * 0.82f);
            attributes.height = -2;
            window.setAttributes(attributes);
            if (this.themeMode == 2) {
                window.setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape);
            } else {
                window.setBackgroundDrawableResource(R.drawable.dialog_black_bg_shape);
            }
        }
    }

    /**
     * show() runs onCreate the first time, and configureWindow is applied only after that.
     */
    public final void showAndConfigure() {
        show();
        configureWindow();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, so no title bar is shown above the inflated
        // layout.
        requestWindowFeature(1);
        initView();
        applyTheme();
        setListeners();
    }
}
