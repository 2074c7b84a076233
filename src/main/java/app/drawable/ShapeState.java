package app.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

/**
 * The shareable state of a {@link ShapeDrawable2}: shape (0 rectangle, 1 oval, 2 line, 3 ring),
 * fill (solid color or gradient colors), stroke, corner radii, ring sizes, gradient geometry and
 * the offset shadow. Drawables made from the same state share it until mutate copies it.
 */
public class ShapeState extends Drawable.ConstantState {

    public int changingConfigurations;
    public int shape = 0;
    // 0 linear, 1 radial, 2 sweep
    public int gradientType = 0;
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public boolean hasSolidColor;
    public int solidColor;
    public int[] gradientColors;
    public float[] positions;

    public boolean hasSolidStrokeColor;
    public int[] solidStrokeColors;
    public int[] strokeGradientColors;
    // negative: no stroke
    public int strokeWidth = -1;
    public float strokeDashWidth = 0.0f;
    public float strokeDashGap = 0.0f;

    public float radius = 0.0f;
    public float[] radii;
    public Rect padding;
    public int width = -1;
    public int height = -1;

    // ring: inner radius and thickness in pixels, or (when -1) as a ratio of the width
    public float innerRadiusRatio = 3.0f;
    public float thicknessRatio = 9.0f;
    public int innerRadius = -1;
    public int thickness = -1;

    public boolean useLevel;
    public boolean useLevelForShape = true;
    public boolean opaque;

    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float gradientRadius = 0.5f;

    public int shadowColor;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;

    // scratch arrays of the sweep gradient with useLevel
    public int[] tempGradientColors;
    public float[] tempPositions;
    public int[] tempStrokeGradientColors;
    public float[] tempStrokePositions;

    public ShapeState() {
    }

    public ShapeState(@NonNull ShapeState state) {
        changingConfigurations = state.changingConfigurations;
        shape = state.shape;
        gradientType = state.gradientType;
        orientation = state.orientation;
        hasSolidColor = state.hasSolidColor;
        solidColor = state.solidColor;
        gradientColors = state.gradientColors == null ? null : state.gradientColors.clone();
        positions = state.positions == null ? null : state.positions.clone();
        hasSolidStrokeColor = state.hasSolidStrokeColor;
        solidStrokeColors = state.solidStrokeColors == null ? null : state.solidStrokeColors.clone();
        strokeGradientColors = state.strokeGradientColors == null ? null : state.strokeGradientColors.clone();
        strokeWidth = state.strokeWidth;
        strokeDashWidth = state.strokeDashWidth;
        strokeDashGap = state.strokeDashGap;
        radius = state.radius;
        radii = state.radii == null ? null : state.radii.clone();
        padding = state.padding == null ? null : new Rect(state.padding);
        width = state.width;
        height = state.height;
        innerRadiusRatio = state.innerRadiusRatio;
        thicknessRatio = state.thicknessRatio;
        innerRadius = state.innerRadius;
        thickness = state.thickness;
        useLevel = state.useLevel;
        useLevelForShape = state.useLevelForShape;
        opaque = state.opaque;
        centerX = state.centerX;
        centerY = state.centerY;
        gradientRadius = state.gradientRadius;
        shadowColor = state.shadowColor;
        shadowRadius = state.shadowRadius;
        shadowDx = state.shadowDx;
        shadowDy = state.shadowDy;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    // One color is a solid fill, several a gradient, null none.
    public void setGradientColors(int[] colors) {
        if (colors == null) {
            hasSolidColor = false;
            gradientColors = null;
        } else if (colors.length == 1) {
            hasSolidColor = true;
            solidColor = colors[0];
            gradientColors = null;
        } else {
            hasSolidColor = false;
            gradientColors = colors;
        }
    }

    public void setStrokeColors(int[] colors) {
        if (colors == null) {
            hasSolidStrokeColor = false;
            solidStrokeColors = null;
            strokeGradientColors = null;
        } else if (colors.length == 1) {
            hasSolidStrokeColor = true;
            solidStrokeColors = colors;
            strokeGradientColors = null;
        } else {
            hasSolidStrokeColor = false;
            solidStrokeColors = null;
            strokeGradientColors = colors;
        }
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setStrokeDash(float dashWidth, float dashGap) {
        strokeDashWidth = dashWidth;
        strokeDashGap = dashGap;
    }

    public void setCornerRadius(float radius) {
        this.radius = Math.max(radius, 0.0f);
        radii = null;
    }

    public void setCornerRadii(float[] radii) {
        this.radii = radii;
        if (radii == null) {
            radius = 0.0f;
        }
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        return new ShapeDrawable2(this);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}
