package app.drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.ui.cast.widget.shape.ShapeGradientOrientation;

/**
 * What a ShapeDrawable2 draws: shape, fill (solid or gradient), stroke, corner radii, ring sizes and
 * shadow. Drawables made from it share it until one of them is mutated (ShapeDrawable2.mutate copies it).
 */
public class ShapeState extends Drawable.ConstantState {
    /** 0 rectangle, 1 oval, 2 line, 3 ring. */
    public int shape = 0;
    /** 0 linear, 1 radial, 2 sweep. */
    public int gradientType = 0;
    public ShapeGradientOrientation orientation = ShapeGradientOrientation.TOP_BOTTOM;

    public int[] gradientColors;
    public int[] strokeGradientColors;
    public float[] positions;
    public boolean hasSolidColor;
    public int solidColor;
    public boolean hasSolidStrokeColor;
    public int[] solidStrokeColors;

    /** Negative: no stroke configured. */
    public int strokeWidth = -1;
    public float strokeDashWidth = 0;
    public float strokeDashGap = 0;

    public float radius = 0;
    public float[] radii;
    public Rect padding;
    public int width = -1;
    public int height = -1;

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

    public int[] tempGradientColors;
    public float[] tempPositions;
    public int[] tempStrokeGradientColors;
    public float[] tempStrokePositions;

    public float shadowRadius = 0;
    public float shadowDx = 0;
    public float shadowDy = 0;
    public int shadowColor;

    public int changingConfigurations;

    public ShapeState() {
    }

    public ShapeState(@NonNull ShapeState other) {
        shape = other.shape;
        gradientType = other.gradientType;
        orientation = other.orientation;
        gradientColors = copy(other.gradientColors);
        strokeGradientColors = copy(other.strokeGradientColors);
        positions = other.positions == null ? null : other.positions.clone();
        hasSolidColor = other.hasSolidColor;
        solidColor = other.solidColor;
        hasSolidStrokeColor = other.hasSolidStrokeColor;
        solidStrokeColors = copy(other.solidStrokeColors);
        strokeWidth = other.strokeWidth;
        strokeDashWidth = other.strokeDashWidth;
        strokeDashGap = other.strokeDashGap;
        radius = other.radius;
        radii = other.radii == null ? null : other.radii.clone();
        padding = other.padding == null ? null : new Rect(other.padding);
        width = other.width;
        height = other.height;
        innerRadiusRatio = other.innerRadiusRatio;
        thicknessRatio = other.thicknessRatio;
        innerRadius = other.innerRadius;
        thickness = other.thickness;
        useLevel = other.useLevel;
        useLevelForShape = other.useLevelForShape;
        opaque = other.opaque;
        centerX = other.centerX;
        centerY = other.centerY;
        gradientRadius = other.gradientRadius;
        shadowRadius = other.shadowRadius;
        shadowDx = other.shadowDx;
        shadowDy = other.shadowDy;
        shadowColor = other.shadowColor;
        changingConfigurations = other.changingConfigurations;
    }

    private static int[] copy(int[] values) {
        return values == null ? null : values.clone();
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    /** One color is a solid fill, several a gradient, null none. */
    public void setGradientColors(@Nullable int[] colors) {
        if (colors != null && colors.length == 1) {
            hasSolidColor = true;
            solidColor = colors[0];
            gradientColors = null;
        } else {
            hasSolidColor = false;
            gradientColors = colors;
        }
    }

    /** One color is a solid stroke, several a gradient, null none. */
    public void setStrokeColors(@Nullable int[] colors) {
        if (colors != null && colors.length == 1) {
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
        this.radius = Math.max(radius, 0);
        radii = null;
    }

    /** Eight values (x and y per corner), top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(@Nullable float[] radii) {
        this.radii = radii;
        if (radii == null) {
            radius = 0;
        }
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        return new ShapeDrawable2(this);
    }

    @NonNull
    @Override
    public Drawable newDrawable(@Nullable Resources res) {
        return new ShapeDrawable2(this);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}
