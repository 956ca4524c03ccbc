/*
 * Supplies a shape's animated path with simultaneous trim paths applied, and caches the result.
 * setContents collects the trims and path modifiers that come before this shape. getPath rebuilds
 * the path only after a change. Any change in the shape animation or a registered trim clears the
 * cache and invalidates the drawable.
 */
package shape.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;
import model.ShapeContentData;

import java.util.ArrayList;
import java.util.List;

public class TrimmedShapePath implements PathContent,
        BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final Path path = new Path();
    private final ShapeKeyframeAnimation shapeAnimation;
    private final LottieDrawable drawable;
    private final PathTrimmer trimPaths = new PathTrimmer();
    /**
     * False after any change; getPath sets it once the path is rebuilt.
     */
    private boolean pathCached;

    public TrimmedShapePath(LottieDrawable drawable, BaseLayer layer,
                            ShapeContentData shapeContentData) {
        name = shapeContentData.getName();
        hidden = shapeContentData.isHidden();
        this.drawable = drawable;
        shapeAnimation = shapeContentData.getShape().a();

        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    /**
     * Clearing the flag alone would not redraw; invalidateSelf asks the drawable to draw again.
     */
    private void invalidatePath() {
        pathCached = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
        List<PathModifier> pathModifiers = null;
        // Only contents before this shape affect it; trims of other types are neither collected
        // nor treated as modifiers.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ShapeContent content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                trimPaths.addTrimPath(trimPathContent);
                trimPathContent.addListener(this);
            } else if (content instanceof PathModifier) {
                if (pathModifiers == null) {
                    pathModifiers = new ArrayList<>();
                }
                pathModifiers.add((PathModifier) content);
            }
        }
        // pathModifiers stays null when none were found and is passed on as null.
        shapeAnimation.setPathModifiers(pathModifiers);
    }

    @Override
    public Path getPath() {
        if (pathCached) {
            return path;
        }

        path.reset();

        // A hidden shape caches an empty path, which stays empty until a change clears the cache.
        if (hidden) {
            pathCached = true;
            return path;
        }

        Path animationPath = shapeAnimation.getValue();
        // With no animated value yet, the empty path is returned without caching, so the next call
        // tries again.
        if (animationPath == null) return path;

        path.set(animationPath);
        // Even-odd filling is set on every rebuilt path before the trims are applied.
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.applyTo(path);
        pathCached = true;
        return path;
    }

    @Override
    public void onValuesChanged() {
        invalidatePath();
    }
}
