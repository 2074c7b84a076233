/*
 * Draws a rectangle, rounded rectangle, oval, horizontal line or ring, with a solid or gradient
 * fill, an optional stroke and dash pattern, and an offset shadow, all configured through a
 * ShapeState. Setters write into that state, raise pathDirty or shaderDirty and invalidate. draw
 * calls updateBounds, which recomputes the shape rectangle, the shadow rectangle and any gradient
 * shaders only when shaderDirty is set. draw then scales the paint alphas by the drawable alpha,
 * optionally renders through an offscreen layer, paints the shadow, then the fill, then the
 * stroke, and finally restores the paints. mutate gives this drawable its own copy of the state,
 * so later setters no longer reach drawables that shared it.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.ColorUtils;

/**
 * A Drawable that can draw basic shapes such as rectangle, ellipse, line, ring and rounded rectangle.
 */
public class ShapeDrawable2 extends Drawable {
    /**
     * Carries either the solid color or the shader built in updateBounds. Its alpha is changed
     * during draw and put back afterwards.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its width also sets the bounds inset, so a change to it requires bounds to be recomputed.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * May be shared with other drawables through getConstantState until mutate replaces it with a
     * copy. It also holds cached gradient scratch arrays.
     */
    public ShapeState shapeState;
    public Paint layerPaint;                   // Only create if needed
    public Paint shadowPaint;
    public Rect padding;
    /**
     * Set once by mutate so that the state is copied at most one time.
     */
    public boolean mutated;
    /**
     * Drawable-level alpha from 0 to 255, combined with each paint's own alpha in modulateAlpha.
     */
    public int alpha = 255;
    public ColorFilter colorFilter;
    /**
     * Starts true so that the first draw builds the ring or per-corner path. It is raised by
     * shape, radius, level and bounds changes.
     */
    public boolean pathDirty = true;
    /**
     * When false, updateBounds reuses boundsF, strokeBoundsF and the existing shaders without
     * recomputing them.
     */
    public boolean shaderDirty;
    public boolean dither;
    /**
     * Ring path cached by buildPath. onBoundsChange clears it so that it is rebuilt from scratch.
     */
    public Path path;
    public final Path roundRectPath = new Path();
    /**
     * Shape rectangle: the drawable bounds inset by half the stroke width plus 1.2 times the
     * shadow radius.
     */
    public final RectF boundsF = new RectF();
    /**
     * Rectangle used for the shadow: boundsF narrowed according to the shadow offsets.
     */
    public final RectF strokeBoundsF = new RectF();

    // Path of the shadow for rounded rectangles with per-corner radii
    public final Path strokeRoundPath = new Path();

    /**
     * Create a new ShapeDrawable2.
     */
    public ShapeDrawable2() {
        this(new ShapeState());
    }

    /**
     * Creates a drawable that draws the given state.
     *
     * @param shapeState the constant state containing initialization information
     */
    public ShapeDrawable2(@NonNull ShapeState shapeState) {
        this.shapeState = shapeState;

        applyState(shapeState);

        // Forces the first updateBounds call to compute the bounds and shaders.
        shaderDirty = true;
        mutated = false;

        // Paint defaults to FILL style, so without this line the stroke paint would fill shapes
        // instead of outlining them.
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Builds the path of the ring shape.
     */
    public final Path buildPath(@NonNull ShapeState shapeState) {
        // The cached path is reused unless the level drives the sweep angle and the path is marked
        // dirty. Without level use, the path is rebuilt only after onBoundsChange sets it to null.
        if ((path != null) && (!shapeState.useLevelForShape || !pathDirty)) {
            return path;
        }

        pathDirty = false;

        // The level range 0 to 10000 maps to 0 to 360 degrees. For example, a level of 2500 gives
        // a 90-degree sweep.
        final float sweepAngle = shapeState.useLevelForShape ? (getLevel() * 360f / 10000f) : 360f;
        final RectF innerBounds = new RectF(boundsF);

        final float x = innerBounds.width() / 2f;
        final float y = innerBounds.height() / 2f;
        // A value of -1 means the size is derived from the width and a ratio. For example, a width
        // of 90 with thicknessRatio 9 gives a thickness of 10, and innerRadius follows the same
        // rule.
        final float thickness = (shapeState.thickness != -1) ?
                shapeState.thickness : innerBounds.width() / shapeState.thicknessRatio;
        final float radius = (shapeState.innerRadius != -1) ?
                shapeState.innerRadius : innerBounds.width() / shapeState.innerRadiusRatio;

        // Shrink the inner bounds to the circle of the inner radius
        innerBounds.inset(x - radius, y - radius);

        final RectF outerBounds = new RectF(innerBounds);
        // A negative inset grows the rectangle outward by the thickness on every side.
        outerBounds.inset(-thickness, -thickness);

        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        final Path p = path;

        // At 360 degrees or more in either direction a full annulus is drawn. The clockwise outer
        // oval and the counter-clockwise inner oval cancel under the default winding fill, which
        // leaves the hole.
        if ((sweepAngle >= 360f) || (sweepAngle <= -360f)) {
            // A full ring is drawn as two ovals of opposite direction
            p.addOval(outerBounds, Path.Direction.CW);
            p.addOval(innerBounds, Path.Direction.CCW);
            return p;
        }
        // Even-odd filling keeps the closed partial outline from filling its interior wrongly
        // where the arcs meet.
        p.setFillType(Path.FillType.EVEN_ODD);

        final float endX = x + radius;
        final float endY = y;
        p.moveTo(endX, endY);

        // The outline runs outward along the 0-degree edge, along the outer arc by the sweep, back
        // along the inner arc in reverse, and then closes.
        p.lineTo(endX + thickness, endY);
        p.arcTo(outerBounds,
                0f,
                sweepAngle,
                false);
        p.arcTo(innerBounds,
                sweepAngle,
                -sweepAngle,
                false);

        p.close();
        return p;
    }

    /**
     * @return true if the drawable's bounds aren't empty
     */
    public final boolean updateBounds() {
        // Cached case: nothing is recomputed, and the result only reports whether the last bounds
        // are non-empty.
        if (!shaderDirty) {
            return !boundsF.isEmpty();
        }
        shaderDirty = false;
        final Rect innerBounds = getBounds();
        // Half the stroke width is inset because the stroke is centered on the shape edge, so its
        // outer half stays inside the drawable bounds.
        final float inset = 0.5f * strokePaint.getStrokeWidth();

        final ShapeState s = shapeState;
        // Worked example: bounds 0,0,200,100 with a stroke of 4 and a shadow radius of 10 give an
        // inset of 2 + 12 = 14, so boundsF becomes 14,14,186,86.
        boundsF.set(innerBounds.left + inset + shapeState.shadowRadius * 1.2f,
                innerBounds.top + inset + shapeState.shadowRadius * 1.2f,
                innerBounds.right - inset - shapeState.shadowRadius * 1.2f,
                innerBounds.bottom - inset - shapeState.shadowRadius * 1.2f);
        // For boundsF running from 14 to 186, a shadowDx of 6 gives an x range of 20 to 180, while
        // a shadowDx of -6 gives 14 to 180. The vertical edges follow the same rule with shadowDy.
        float strokeLeft = shapeState.shadowDx > 0 ? boundsF.left + shapeState.shadowDx : boundsF.left;
        float strokeRight = shapeState.shadowDx > 0 ? boundsF.right - shapeState.shadowDx : boundsF.right + shapeState.shadowDx;
        float strokeTop = shapeState.shadowDy > 0 ? boundsF.top + shapeState.shadowDy : boundsF.top ;
        float strokeBottom = shapeState.shadowDy > 0 ? boundsF.bottom - shapeState.shadowDy : boundsF.bottom + shapeState.shadowDy;

        strokeBoundsF.set(
                strokeLeft,
                strokeTop,
                strokeRight,
                strokeBottom);

        final int[] gradientColors = s.gradientColors;
        final int[] gradientStrokeColors = s.strokeGradientColors;

        // Shaders are built only when a fill or stroke gradient exists. Solid paints keep their
        // plain color.
        if (gradientColors != null || gradientStrokeColors != null) {
            final RectF r = boundsF;

            float x0, y0, x1, y1;

            if (s.gradientType == 0) {
                // Linear gradient
                final float level = s.useLevel ? (getLevel() / 10000.0f) : 1.0f;
                switch (s.orientation) {
                    case TOP_BOTTOM:
                        x0 = r.left;  y0 = r.top;
                        x1 = r.left;  y1 = level * r.bottom;
                        break;
                    case TR_BL:
                        x0 = r.right;          y0 = r.top;
                        x1 = level * r.left;   y1 = level * r.bottom;
                        break;
                    case RIGHT_LEFT:
                        x0 = r.right;          y0 = r.top;
                        x1 = level * r.left;   y1 = r.top;
                        break;
                    case BR_TL:
                        x0 = r.right;          y0 = r.bottom;
                        x1 = level * r.left;   y1 = level * r.top;
                        break;
                    case BOTTOM_TOP:
                        x0 = r.left;  y0 = r.bottom;
                        x1 = r.left;  y1 = level * r.top;
                        break;
                    case BL_TR:
                        x0 = r.left;           y0 = r.bottom;
                        x1 = level * r.right;  y1 = level * r.top;
                        break;
                    case LEFT_RIGHT:
                        x0 = r.left;   y0 = r.top;
                        x1 = level * r.right;  y1 = r.top;
                        break;
                    // Any orientation not listed runs diagonally from the top-left corner toward
                    // the scaled bottom-right corner.
                    default:
                        x0 = r.left;           y0 = r.top;
                        x1 = level * r.right;  y1 = level * r.bottom;
                        break;
                }
                // Fill and stroke share the same endpoints and positions, so their gradients line
                // up.
                if (s.gradientColors != null) {
                    fillPaint.setShader(new LinearGradient(x0, y0, x1, y1,
                            s.gradientColors, s.positions, Shader.TileMode.CLAMP));
                }
                if (s.strokeGradientColors != null) {
                    strokePaint.setShader(new LinearGradient(x0, y0, x1, y1,
                            s.strokeGradientColors, s.positions, Shader.TileMode.CLAMP));
                }
            } else if (s.gradientType == 1) {
                // Radial gradient
                float cx = r.left + (r.right - r.left) * s.centerX;
                float cy = r.top + (r.bottom - r.top) * s.centerY;

                // The gradient radius is scaled by the level in the same way as the linear
                // endpoints.
                final float level = s.useLevel ? (getLevel() / 10000.0f) : 1.0f;
                if (s.gradientColors != null) {
                    fillPaint.setShader(new RadialGradient(cx, cy,
                            level * s.gradientRadius, s.gradientColors, null, Shader.TileMode.CLAMP));
                }
                if (s.strokeGradientColors != null) {
                    strokePaint.setShader(new RadialGradient(cx, cy,
                            level * s.gradientRadius, s.strokeGradientColors, null, Shader.TileMode.CLAMP));
                }
            } else if (s.gradientType == 2) {
                // Sweep gradient
                float cx = r.left + (r.right - r.left) * s.centerX;
                float cy = r.top + (r.bottom - r.top) * s.centerY;
                float[] positions = null;
                int[] tempColors = gradientColors;
                if (gradientColors != null) {
                    // With useLevel, the colors are padded with a repeat of the last color and the
                    // stops are spread over 0 to the level, followed by a final stop at 1. For
                    // example, 3 colors at a level of 5000 give a step of 0.5 and positions 0,
                    // 0.25, 0.5 and 1, so the gradient completes in the first half turn and then
                    // holds the last color.
                    if (s.useLevel) {
                        // Generate a copy of the gradient colors array to allow modifications.
                        tempColors = s.tempGradientColors;
                        // Validate colors array lazily.
                        final int colorLen = gradientColors.length;
                        // The scratch arrays live in the state and are reallocated only when their
                        // length changes, so drawables sharing the state also share these arrays.
                        if (tempColors == null || tempColors.length != colorLen + 1) {
                            tempColors = new int[colorLen + 1];
                            s.tempGradientColors = tempColors;
                        }
                        System.arraycopy(gradientColors, 0, tempColors, 0, colorLen);
                        tempColors[colorLen] = gradientColors[colorLen - 1];

                        // Generate a matching positions array to store modifications.
                        positions = s.tempPositions;
                        final float step = 1.0f / (colorLen - 1);
                        // Validate positions array lazily.
                        if (positions == null || positions.length != colorLen + 1) {
                            positions = new float[colorLen + 1];
                            s.tempPositions = positions;
                        }
                        final float level = getLevel() / 10000f;
                        for (int i = 0; i < colorLen; i++) {
                            positions[i] = i * step * level;
                        }
                        // The last position must always equal to 1.
                        positions[colorLen] = 1f;
                    }
                    fillPaint.setShader(new SweepGradient(cx, cy, tempColors, positions));
                }

                // The stroke gradient repeats the fill logic with its own scratch arrays, so the
                // two can have different color counts.
                tempColors = gradientStrokeColors;
                if (gradientStrokeColors != null) {
                    if (s.useLevel) {
                        // Generate a copy of the gradient colors array to allow modifications.
                        tempColors = s.tempStrokeGradientColors;
                        // Validate colors array lazily.
                        final int colorLen = gradientStrokeColors.length;
                        if (tempColors == null || tempColors.length != colorLen + 1) {
                            tempColors = new int[colorLen + 1];
                            s.tempStrokeGradientColors = tempColors;
                        }
                        System.arraycopy(gradientStrokeColors, 0, tempColors, 0, colorLen);
                        tempColors[colorLen] = gradientStrokeColors[colorLen - 1];

                        // Generate a matching positions array to store modifications.
                        positions = s.tempStrokePositions;
                        final float step = 1.0f / (colorLen - 1);
                        // Validate positions array lazily.
                        if (positions == null || positions.length != colorLen + 1) {
                            positions = new float[colorLen + 1];
                            s.tempStrokePositions = positions;
                        }
                        final float level = getLevel() / 10000f;
                        for (int i = 0; i < colorLen; i++) {
                            positions[i] = i * step * level;
                        }
                        // The last position must always equal to 1.
                        positions[colorLen] = 1f;
                    }
                    strokePaint.setShader(new SweepGradient(cx, cy, tempColors, positions));
                }
            }

            // A shader takes its opacity from the paint color's alpha, so opaque black lets the
            // gradient show fully.
            if (!s.hasSolidColor) {
                fillPaint.setColor(Color.BLACK);
            }

            if (!s.hasSolidStrokeColor) {
                strokePaint.setColor(Color.BLACK);
            }
        }

        // An empty rectangle makes draw return without painting anything.
        return !boundsF.isEmpty();
    }

    /**
     * Copies the state into the paints and padding. Both the constructor and mutate call it, so
     * both paints always reflect the current state.
     */
    public final void applyState(@NonNull ShapeState state) {
        if (state.hasSolidColor) {
            fillPaint.setColor(state.solidColor);
        } else {
            // With neither a solid color nor a gradient, the fill is transparent. With a gradient,
            // the fill is opaque black so the shader shows.
            if (state.gradientColors == null) {
                fillPaint.setColor(Color.TRANSPARENT);
            } else {
                fillPaint.setColor(Color.BLACK);
            }
        }

        padding = state.padding;

        // A negative stroke width means no stroke is configured, so the stroke paint is left as it
        // is.
        if (state.strokeWidth >= 0) {
            if (state.hasSolidStrokeColor) {
                setStrokeColors(state.solidStrokeColors);
            } else {
                setStrokeColors(state.strokeGradientColors);
            }
            setStrokeWidth(state.strokeWidth);
            setDashPattern(state.strokeDashWidth, state.strokeDashGap);
        }
    }

    /**
     * Scales a paint alpha by the drawable alpha without a division. Adding alpha>>7 turns 255
     * into 256, so an alpha of 255 leaves the value unchanged. For example, a drawable alpha of
     * 128 gives a scale of 129, and a paint alpha of 200 becomes 200*129>>8 = 100.
     */
    public final int modulateAlpha(int paintAlpha) {
        final int scale = alpha + (alpha >> 7);
        return paintAlpha * scale >> 8;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Besides the empty check, this also refreshes stale bounds and shaders before anything is
        // drawn.
        if (!updateBounds()) {
            // Nothing to draw
            return;
        }

        final int prevFillAlpha = fillPaint.getAlpha();
        final int prevStrokeAlpha = strokePaint.getAlpha();
        final int currFillAlpha = modulateAlpha(prevFillAlpha);
        final int currStrokeAlpha = modulateAlpha(prevStrokeAlpha);

        final boolean hasShadow = this.shapeState.shadowRadius > 0;
        // A stroke counts only if it is visible after alpha modulation and has a positive width.
        final boolean hasStroke = (currStrokeAlpha > 0) && (strokePaint.getStrokeWidth() > 0);
        final boolean hasFill = currFillAlpha > 0;
        final ShapeState s = shapeState;

        /*
         * Draw the shape in this order:
         * 1. the shadow (if needed)
         * 2. the fill
         * 3. the stroke (if needed)
         */
        final boolean useLayer =
                hasStroke
                        && hasFill
                        && s.shape != 2
                        && currStrokeAlpha < 255
                        && ((alpha < 255) || (colorFilter != null));

        // A layer is used only when both stroke and fill are visible, the shape is not a line, the
        // stroke is translucent, and a drawable alpha below 255 or a color filter applies. Both
        // are then drawn with their own alphas, and the alpha and filter are applied once to the
        // composite, so the overlap is not blended twice.
        if (useLayer) {
            // Create a layer for the fill and stroke
            if (layerPaint == null) layerPaint = new Paint();
            layerPaint.setDither(dither);
            layerPaint.setAlpha(alpha);
            layerPaint.setColorFilter(colorFilter);

            // The layer extends a full stroke width beyond boundsF on every side, so the stroke is
            // not clipped.
            float rad = strokePaint.getStrokeWidth();

            canvas.saveLayer(boundsF.left - rad, boundsF.top - rad,
                    boundsF.right + rad, boundsF.bottom + rad, layerPaint);

            // Temporarily disable the colorFilter by setting the fill and stroke's colorFilters
            // as the drawable's colorFilter will be applied to the layer
            fillPaint.setColorFilter(null);
            strokePaint.setColorFilter(null);
        } else {
            // Without a layer, each paint carries the modulated alpha and the filter itself. Both
            // alphas are restored after drawing.
            fillPaint.setAlpha(currFillAlpha);
            fillPaint.setDither(dither);
            fillPaint.setColorFilter(colorFilter);

            if (colorFilter != null && !shapeState.hasSolidColor) {
                // With a filter and no solid color, the fill becomes black carrying the drawable
                // alpha. For example, an alpha of 255 gives 0xFF000000.
                fillPaint.setColor(alpha << 24);
            }

            if (hasStroke) {
                strokePaint.setAlpha(currStrokeAlpha);
                strokePaint.setDither(dither);
                strokePaint.setColorFilter(colorFilter);
            }
        }

        // Draw the shadow
        if (hasShadow) {
            // The shadow paint is created once, with a transparent color and stroke style, and
            // then reused on every draw.
            if (shadowPaint == null) {
                shadowPaint = new Paint();
                shadowPaint.setColor(Color.TRANSPARENT);
                shadowPaint.setStyle(Paint.Style.STROKE);
            }
            if (hasStroke) {
                // The shadow stroke matches the stroke width, or otherwise a quarter of the shadow
                // radius. For example, a radius of 12 gives 3.
                shadowPaint.setStrokeWidth(strokePaint.getStrokeWidth());
            } else {
                shadowPaint.setStrokeWidth(shapeState.shadowRadius / 4f);
            }

            int color = shapeState.shadowColor;
            int shadowColor = ColorUtils.setAlphaComponent(color, 255) == shapeState.shadowColor ?
                    ColorUtils.setAlphaComponent(shapeState.shadowColor, 254) : shapeState.shadowColor;

            // Negative offsets become 0 for the shadow layer; they only narrow strokeBoundsF.
            float dx = s.shadowDx > 0 ?  s.shadowDx : 0;
            float dy = s.shadowDy > 0 ? s.shadowDy : 0;
            shadowPaint.setShadowLayer(shapeState.shadowRadius, dx, dy, shadowColor);
        } else {
            if (shadowPaint != null) {
                // Removes any shadow left from an earlier draw after the shadow radius has been
                // set to 0.
                shadowPaint.clearShadowLayer();
            }
        }



        // Draw the shapes.
        switch (s.shape) {
            case 0: // rectangle
                if (s.radii != null) {
                    // Rounded rectangle with radius params for each corner
                    if (pathDirty || shaderDirty) {
                        roundRectPath.reset();
                        roundRectPath.addRoundRect(boundsF, s.radii, Path.Direction.CW);
                        pathDirty = false;
                        shaderDirty = false;
                    }
                    if (hasShadow) {
                        // The shadow path is rebuilt on every draw from the current strokeBoundsF.
                        strokeRoundPath.reset();
                        strokeRoundPath.addRoundRect(strokeBoundsF, s.radii, Path.Direction.CW);
                        canvas.drawPath(strokeRoundPath, shadowPaint);
                    }
                    canvas.drawPath(roundRectPath, fillPaint);
                    if (hasStroke) {
                        canvas.drawPath(roundRectPath, strokePaint);
                    }
                } else {
                    // Rectangle with optional rounded corners with uniform radius
                    float r = s.radius;
                    if (r > 0) {
                        // Clamp the radius based on min(width,height)/2
                        float radius = Math.min(boundsF.width(), boundsF.height()) * 0.5f;
                        if (r > radius) r = radius;

                        if (hasShadow) {
                            canvas.drawRoundRect(strokeBoundsF, r, r, shadowPaint);
                        }
                        canvas.drawRoundRect(boundsF, r, r, fillPaint);
                        if (hasStroke) {
                            canvas.drawRoundRect(boundsF, r, r, strokePaint);
                        }
                    } else {
                        // Normal rectangle
                        if (hasShadow) {
                            canvas.drawRect(strokeBoundsF, shadowPaint);
                        }
                        // The plain rectangle's fill is skipped when its color is 0 and it has no
                        // filter or shader, because it would draw nothing visible.
                        if (fillPaint.getColor() != 0 || colorFilter != null ||
                                fillPaint.getShader() != null) {
                            canvas.drawRect(boundsF, fillPaint);
                        }
                        if (hasStroke) {
                            canvas.drawRect(boundsF, strokePaint);
                        }
                    }
                }
                break;
            case 1: // oval
                if (hasShadow) {
                    canvas.drawOval(strokeBoundsF, shadowPaint);
                }
                canvas.drawOval(boundsF, fillPaint);
                if (hasStroke) {
                    canvas.drawOval(boundsF, strokePaint);
                }
                break;
            case 2: // line
                // A line uses only the stroke paint, drawn across the vertical center. The fill is
                // ignored, which is why lines never use the layer.
                RectF bounds = boundsF;
                float y = bounds.centerY();
                if (hasShadow) {
                    canvas.drawLine(bounds.left, y, bounds.right, y, shadowPaint);
                }
                canvas.drawLine(bounds.left, y, bounds.right, y, strokePaint);
                break;
            case 3: // ring
                // Uses the cached ring path, which is rebuilt only under the conditions in
                // buildPath.
                Path path = buildPath(s);
                if (hasShadow) {
                    canvas.drawPath(path, shadowPaint);
                }
                canvas.drawPath(path, fillPaint);
                if (hasStroke) {
                    canvas.drawPath(path, strokePaint);
                }
                break;
        }

        if (useLayer) {
            // Popping the layer composites it with layerPaint's alpha and filter. The color filter
            // stays null on the paints until the next non-layer draw sets it again.
            canvas.restore();
        } else {
            // Putting the alphas back lets the next draw modulate from the original values rather
            // than from already-scaled ones.
            fillPaint.setAlpha(prevFillAlpha);
            if (hasStroke) {
                strokePaint.setAlpha(prevStrokeAlpha);
            }
        }

    }

    /**
     * Sets one corner radius for all corners.
     *
     * @param radius Radius to use for each corner.
     */
    public ShapeDrawable2 setCornerRadius(float radius) {
        shapeState.setCornerRadius(radius);
        // Marks the path dirty so that the rounded-rectangle path is rebuilt with the new radius.
        pathDirty = true;
        invalidateSelf();
        return this;
    }

    /**
     * Set the corner radius (in pixels) for each corner. Equal radii fall back to
     * {@link #setCornerRadius(float)}.
     *
     * The radii array is ordered top-left, top-right, bottom-right, bottom-left
     */
    public ShapeDrawable2 setCornerRadii(
            float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Four equal radii take the uniform-radius path, which also clamps the radius in draw.
        if (topLeft == topRight && topLeft == bottomLeft && topLeft == bottomRight) {
            return setCornerRadius(topLeft);
        }

        // Each corner gets equal x and y radii, stored in the order top-left, top-right,
        // bottom-right, bottom-left as Path.addRoundRect expects.
        shapeState.setCornerRadii(
                new float[] {topLeft, topLeft, topRight, topRight,
                        bottomRight, bottomRight, bottomLeft,  bottomLeft});
        pathDirty = true;
        invalidateSelf();
        return this;
    }

    // The names the shape layouts (ShapeConstraintLayout, ShapeLinearLayout) call.
    public ShapeDrawable2 setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        return setCornerRadii(topLeft, topRight, bottomLeft, bottomRight);
    }

    public ShapeDrawable2 setSolidColor(int color) {
        return setFillColors(color);
    }

    // Shadow blur radius in pixels; 0 draws no shadow.
    public ShapeDrawable2 setShadowSize(int size) {
        shapeState.shadowRadius = size;
        pathDirty = true;
        shaderDirty = true;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable2 setShadowColor(int color) {
        shapeState.shadowColor = color;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable2 setShape(int shape) {
        // The shape values are 0 for a rectangle, 1 for an oval, 2 for a line and 3 for a ring, as
        // dispatched in draw.
        shapeState.setShape(shape);
        pathDirty = true;
        invalidateSelf();
        return this;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getChangingConfigurations() {
        // Combines the base flags with those recorded in the state.
        return super.getChangingConfigurations() | shapeState.changingConfigurations;
    }

    @NonNull
    @Override
    public ConstantState getConstantState() {
        // Records the current configuration flags in the state before handing it out, so drawables
        // created from it report the same flags.
        shapeState.changingConfigurations = getChangingConfigurations();
        return shapeState;
    }

    @Override
    public int getIntrinsicHeight() {
        return shapeState.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return shapeState.width;
    }

    @Override
    public int getOpacity() {
         // Opacity comes only from the state's flag; it is not derived from the paint colors.
         return shapeState.opaque ?
                PixelFormat.OPAQUE :
                PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Padding taken from the state overrides the default, and getPadding returns true to
        // report that padding exists.
        if (this.padding != null) {
            padding.set(this.padding);
            return true;
        } else {
            return super.getPadding(padding);
        }
    }

    public ShapeDrawable2 setGradientType(int gradient) {
        shapeState.setGradientType(gradient);
        pathDirty = true;
        shaderDirty = true;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable2 setFillColors(int... colors) {
        // A single color becomes a solid fill and drops any shadow layer on the fill paint.
        // Several colors are left for updateBounds to turn into a gradient. Null makes the fill
        // transparent.
        shapeState.setGradientColors(colors);
        if (colors == null) {
            fillPaint.setColor(Color.TRANSPARENT);
        } else if (colors.length == 1) {
            fillPaint.setColor(colors[0]);
            fillPaint.clearShadowLayer();
        }
        shaderDirty = true;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable2 setStrokeColors(int... stroke) {
        // Follows the same single-color, gradient and null rules as setFillColors, applied to the
        // stroke paint.
        shapeState.setStrokeColors(stroke);
        if (stroke == null) {
            strokePaint.setColor(Color.TRANSPARENT);
        } else if (stroke.length == 1) {
            strokePaint.setColor(stroke[0]);
            strokePaint.clearShadowLayer();
        }
        shaderDirty = true;
        invalidateSelf();
        return this;
    }

    /**
     * Configure the dashed stroke effect of this drawable.
     * @param dashLength the dash length, in pixel. Pass zero to indicate solid line.
     * @param dashGap the gap between 2 dashes, in pixel
     * @return the {@link ShapeDrawable2} this call is applied to.
     */
    public ShapeDrawable2 setDashPattern(float dashLength, float dashGap) {
        shapeState.setStrokeDash(dashLength, dashGap);
        // A dash length of zero or less clears the path effect, which gives a solid line. The dash
        // pattern starts at phase 0.
        DashPathEffect dashPathEffect = dashLength > 0 ?
                new DashPathEffect(new float[]{dashLength, dashGap}, 0) : null;
        strokePaint.setPathEffect(dashPathEffect);
        invalidateSelf();
        return this;
    }

    public ShapeDrawable2 setStrokeWidth(int width) {
        shapeState.setStrokeWidth(width);
        strokePaint.setStrokeWidth(width);
        // Raises shaderDirty because the stroke width changes the bounds inset computed in
        // updateBounds.
        shaderDirty = true;
        pathDirty = true;
        invalidateSelf();
        return this;
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // Mutates only once. The state is copied and re-applied so the paints reflect the private
        // copy.
        if (!mutated && super.mutate() == this) {
            shapeState = new ShapeState(shapeState);
            applyState(shapeState);
            mutated = true;
        }
        return this;
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Clears the ring path and marks both flags dirty, so the next draw recomputes the
        // geometry for the new bounds.
        path = null;
        pathDirty = true;
        shaderDirty = true;
    }

    @Override
    public boolean onLevelChange(int level) {
        super.onLevelChange(level);
        // The level drives both the ring sweep and the level-scaled gradients, so both caches are
        // marked stale. Returning true reports that the appearance changed.
        shaderDirty = true;
        pathDirty = true;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Invalidates only on an actual change, which avoids redundant redraws.
        if (alpha != this.alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        // The filter is compared by reference, so passing an equal but different object still
        // triggers a redraw.
        if (cf != colorFilter) {
            colorFilter = cf;
            invalidateSelf();
        }
    }

    @Override
    public void setDither(boolean dither) {
        // The flag is copied onto the paints during draw.
        if (dither != this.dither) {
            this.dither = dither;
            invalidateSelf();
        }
    }
}
