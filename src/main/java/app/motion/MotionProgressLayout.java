/*
 * A constraint-layout helper that reads two boolean attributes from its XML and stores a progress
 * value. When the helper has referenced ids, setProgress resolves each one to a view of the parent
 * layout and exposes them as referencedViews. a and b are empty overrides.
 */
package app.motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.EventKeys;

public final class MotionProgressLayout extends androidx.constraintlayout.widget.a_2 implements m.d_2.c_2 {
	public float progress;
	public boolean flagOne;
	public boolean flagZero;
	protected MotionProgressLayout() {
		super(null);
	}

 public float getProgress() {
		return progress;
	}

 /**
  * super.j runs first so the base class handles the same attributes. Only indices 0 and 1 of
  * EventKeys.ATTRS are read here, and each keeps its current value when absent.
  */
 @Override public final void j(AttributeSet attrs) {
		super.j(attrs);
		if (attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs, EventKeys.ATTRS);
			int count = array.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = array.getIndex(i);
				if(attr == 1) {
					flagOne = array.getBoolean(attr, flagOne);
				} else if(attr == 0) {
					flagZero = array.getBoolean(attr, flagZero);
				}
			}
			// The TypedArray must be recycled after use; this happens only when attrs is non-null,
			// the only case in which one is obtained.
			array.recycle();
		}
	}

 public void setProgress(float p) {
		this.progress = p;
		if (r > 0) {
			ConstraintLayout parent = (ConstraintLayout) getParent();
			// The array is reused while its length equals r and reallocated otherwise; for
			// example, length 3 with r 4 gives a new array of 4.
			if (w == null || w.length != r) {
				w = new View[r];
			}
			for (int i = 0; i < r; i++) {
				int id = q[i];
				// Each id from this helper's q array is looked up in the parent's q, filling w in
				// the same order as the ids.
				w[i] = parent.q.get(id);
			}
      referencedViews = w;
      for (View referencedView : referencedViews) {
          
      }
		} else {
			ViewGroup parent = (ViewGroup) getParent();
			int n = parent.getChildCount();
			for (int i = 0; i < n; i++) {
				boolean isHelper = parent.getChildAt(i) instanceof MotionProgressLayout;
			}
		}
	}

 @Override public final void a() {
	}

 @Override public final void b() {
	}
   public View[] referencedViews;
}
