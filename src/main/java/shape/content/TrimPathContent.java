/*
 * Represents a Lottie trim path as three animated values, start, end and offset, each created from
 * the trim-path model and registered with the layer. It listens to all three and relays every
 * change to its own listeners, such as shapes that trim their paths by it. It draws nothing and
 * ignores its neighbours in setContents.
 */
package shape.content;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    private final boolean hidden;
    /**
     * Filled through addListener; notified in insertion order each time any of the three
     * animations changes.
     */
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        hidden = trimPath.isHidden();
        type = trimPath.getType();
        startAnimation = trimPath.getStart().createAnimation();
        endAnimation = trimPath.getEnd().createAnimation();
        offsetAnimation = trimPath.getOffset().createAnimation();

        // Registered with the layer so they follow its progress.
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);

        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Each change in start, end or offset produces one call per registered listener.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Package-private; TrimmedShapePath calls it for each simultaneous trim it collects.
     */
    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean isHidden() {
        return hidden;
    }

    public BaseKeyframeAnimation<?, Float> getEndAnimation() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffsetAnimation() {
        return offsetAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getStartAnimation() {
        return startAnimation;
    }

    /**
     * TrimmedShapePath compares this to pick out SIMULTANEOUSLY trims.
     */
    ShapeTrimPath.Type getType() {
        return type;
    }
}
