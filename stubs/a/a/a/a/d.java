/*
 * Stand-in for the smooth progress drawable library (obfuscated as a.a.a.a.d, with its builder
 * d.a_2): a plain bar in the given colour.
 */
package a.a.a.a;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Interpolator;

public class d extends ColorDrawable {

    d(int color) {
        super(color);
    }

    public static class a_2 {
        private int color;

        public a_2(Context context) {
        }

        /** Interpolator of the animation; the plain bar does not animate. */
        public a_2 a(Interpolator interpolator) {
            return this;
        }

        /** Colour. */
        public a_2 a(int color) {
            this.color = color;
            return this;
        }

        /** Builds the drawable. */
        public d a() {
            return new d(color);
        }
    }
}
