/*
 * Lottie content that returns altered shape data for a given path.
 */
package shape.content;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface PathModifier extends Content {
    ShapeData applyEffect(ShapeData pathData);
}
