package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;

/**
 * Animates properties of one target object, e.g. a view's scale, position and alpha.
 */
public class ObjectAnimatorCompat extends Transition {

	private final ObjectAnimator animator;

	private ObjectAnimatorCompat(ObjectAnimator animator) {
		this.animator = animator;
	}

	public static ObjectAnimatorCompat ofPropertyValuesHolder(Object target, PropertyValue... values) {
		PropertyValuesHolder[] holders = new PropertyValuesHolder[values.length];
		for (int i = 0; i < values.length; i++) {
			holders[i] = values[i].holder;
		}
		return new ObjectAnimatorCompat(ObjectAnimator.ofPropertyValuesHolder(target, holders));
	}

	public static ObjectAnimatorCompat ofPropertyValues(Object target, PropertyValue... values) {
		return ofPropertyValuesHolder(target, values);
	}

	public ObjectAnimatorCompat setDuration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	public void setRepeatCount(int count) {
		animator.setRepeatCount(count);
	}

	/**
	 * 1 restarts each round, 2 plays every other round backwards.
	 */
	public void setRepeatMode(int mode) {
		animator.setRepeatMode(mode);
	}

	@Override
	Animator getAnimator() {
		return animator;
	}
}
