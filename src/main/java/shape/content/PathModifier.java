package shape.content;

import model.PathShapeData;

public interface PathModifier extends ShapeContent {
    PathShapeData applyEffect(PathShapeData pathData);
}
