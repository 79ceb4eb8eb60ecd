package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Contract for applying geometry to a view: bounds, X and Y translation, rotation, X-axis
 * rotation, X and Y scale, and alpha, each set by its own call.
 */
public interface ViewTransformer {

    void setBounds(View view, Rect bounds);

    void setTranslationX(View view, float translationX);

    void setTranslationY(View view, float translationY);

    void setRotation  (View view, float rotation);

    void setRotationX(View view, float rotationX);

    void setScaleX(View view, float scaleX);

    void setScaleY(View view, float scaleY);

    void setAlpha(View view, float alpha);

}
