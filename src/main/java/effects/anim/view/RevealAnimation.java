package effects.anim.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.dramevio.birthdaycameraapp.effect.views.RevealLayout;

/**
 * Makes a view visible with a circle growing from its centre to its corners; the view's parent,
 * a RevealLayout, clips it to the circle. The view's alpha is set back to opaque as it starts.
 */
public class RevealAnimation {
    private static final long DURATION = 400;

    private final View view;

    public RevealAnimation(View view) {
        this.view = view;
    }

    public void start() {
        final RevealLayout parent = (RevealLayout) view.getParent();
        final float maxRadius = (float) Math.hypot(view.getWidth() / 2f, view.getHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                parent.setRevealRadius(view, (float) animation.getAnimatedValue() * maxRadius);
            }
        });
        parent.setRevealRadius(view, 0f);
        view.setAlpha(1f);
        animator.start();
    }
}
