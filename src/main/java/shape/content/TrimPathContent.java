package shape.content;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ShapeContent, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    private final boolean hidden;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.c();
        hidden = trimPath.g();
        type = trimPath.f();
        startAnimation = trimPath.e().a();
        endAnimation = trimPath.b().a();
        offsetAnimation = trimPath.d().a();

        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);

        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValuesChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValuesChanged();
        }
    }

    @Override
    public void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
        // Do nothing
    }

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

    ShapeTrimPath.Type getType() {
        return type;
    }
}
