/*
 * Eases an animation with a damped cosine that swings around its end value and settles at 1,
 * shaped by the decay and frequency given to the constructor.
 */
package app.media.ui;

import android.view.animation.Interpolator;

public class DecayInterpolator implements Interpolator {

    private double frequency = 10.0;
    private double decay = 1.0;

    public DecayInterpolator(double decay, double frequency) {

        this.decay = decay;
        this.frequency = frequency;
    }

    // Damped oscillation: 1 - e^(-t / decay) * cos(frequency * t)
    @Override
    public float getInterpolation(float input) {
        // At input 0 the result is 1 - 1 * 1 = 0.
        return (float) ((-1) * Math.pow(Math.E, (-input) / decay) * (Math.cos(frequency * input)) + 1);
    }

}
