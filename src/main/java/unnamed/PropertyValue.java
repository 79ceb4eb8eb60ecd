package unnamed;

import android.animation.PropertyValuesHolder;

/**
 * A named property ("x", "y", "alpha", "scaleX", ...) and the float values it animates through.
 */
public class PropertyValue {

	final PropertyValuesHolder holder;

	private PropertyValue(PropertyValuesHolder holder) {
		this.holder = holder;
	}

	public static PropertyValue ofFloat(String propertyName, float... values) {
		return new PropertyValue(PropertyValuesHolder.ofFloat(propertyName, values));
	}
}
