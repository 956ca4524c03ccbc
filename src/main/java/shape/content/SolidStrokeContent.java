/*
 * Draws a Lottie stroke in one animated color on top of BaseStrokeContent. The constructor hands
 * the stroke settings to the base class, then registers the color animation with the layer and
 * with itself so that its changes reach this content. draw sets the paint color from that
 * animation on each frame before the base class draws. Value callbacks can override the stroke
 * color or add a color filter.
 */
package shape.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.ColorFilterCallbackAnimation;
import keyframe.ColorKeyframeAnimation;

import value.ValueCallback;

public class SolidStrokeContent extends BaseStrokeContent {
    private final String name;
    private final boolean hidden;
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    private final BaseLayer layer;

    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public SolidStrokeContent(
            LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke) {

        super(drawable, layer, stroke.b().a(),
                stroke.e().a(), stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
        this.layer = layer;
        name = stroke.h();
        hidden = stroke.k();

        colorAnimation = stroke.c().a();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden strokes draw nothing and leave the paint untouched.
        if (hidden) {
            return;
        }

        // The cast requires the color animation to be a ColorKeyframeAnimation.
        this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getColor());
        if (colorFilterAnimation != null) {
            this.paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        // Every property goes to the base class first; stroke color and color filter are then
        // handled here as well.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.STROKE_COLOR) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is detached from the layer before it is replaced or
            // cleared.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            // A null callback removes the filter animation, so draw stops setting a filter.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ColorFilterCallbackAnimation<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
