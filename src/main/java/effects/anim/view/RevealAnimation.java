package effects.anim.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import com.dramevio.birthdaycameraapp.effect.views.RevealLayout;

/**
 * Makes a view visible with a circle growing from its centre to its corners. Inside a
 * RevealLayout the circle clips the view; elsewhere the view fades in instead.
 */
public class RevealAnimation {
    private static final long DURATION = 400;

    private final View view;

    public RevealAnimation(View view) {
        this.view = view;
    }

    public void start() {
        final ViewParent parent = view.getParent();
        final float maxRadius = (float) Math.hypot(view.getWidth() / 2f, view.getHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (parent instanceof RevealLayout) {
                    ((RevealLayout) parent).setRevealRadius(view, fraction * maxRadius);
                } else {
                    view.setAlpha(fraction);
                }
            }
        });
        if (parent instanceof RevealLayout) {
            ((RevealLayout) parent).setRevealRadius(view, 0f);
            view.setAlpha(1f);
        }
        animator.start();
    }
}
