package com.melsatra.insbase.joml.sampling;

import org.joml.Math;
import org.joml.Random;
import org.joml.sampling.Callback2d;

/**
 * Places samples on a spiral whose angle and radius both grow linearly with the sample index.
 */
public class SpiralSampling {

  private final Random rnd;

  /**
   * Create a new instance of {@link SpiralSampling} seeding the PRNG with the specified <code>seed</code>.
   *
   * @param seed
   *          the seed for the PRNG
   */
  public SpiralSampling(long seed) {
    this.rnd = new Random(seed);
  }

  /**
   * Create a spiral pattern of <code>numSamples</code> of 2D points within the given <code>radius</code> and call the <code>callback</code>
   * for each generated 2D point location.
   * <p>
   * This method creates a spiral pattern in angular-steps and in radius. Each sample also gets jittered with a random offset within
   * <code>[-jitter*radius/numTurns..jitter*radius/numTurns]</code>.
   * 
   * @param radius
   *          the radius in which to create the spiral sampling
   * @param numTurns
   *          the number of turns
   * @param numSamples
   *          the number of 2D samples to generate
   * @param jitter
   *          the amount of jitter, which is a factor in <code>[0..1]</code> meaning that each sample will be randomly offset by up to
   *          <code>jitter*radius/numTurns</code>
   * @param callback
   *          will be called for each newly generated and positioned 2D point
   */
  public void createEquiAngle(float radius, int numTurns, int numSamples, float jitter, Callback2d callback) {
    float delta = radius / numTurns;
    for (int i = 0; i <numSamples; i++) {
      // Angle of sample i: numTurns full turns spread over numSamples. For example, numTurns=2 and
      // numSamples=4 give 0, π, 2π and 3π.
      float r = i * numTurns * 6.2831855f / numSamples;
      // The offset lies in [-1, 1) and is scaled to at most jitter times the radial spacing of one
      // turn. It moves only the radius, never the angle.
      float rad = rnd.nextFloat() * 2.0f - 1.0f;
      rad *= delta;
      rad *= jitter;
      // The radius runs from 0 at i=0 to exactly radius at the last sample, so numSamples must be
      // at least 2. With 1, the divisor is 0.
      float u = i * radius / (float)(numSamples - 1);
      u += rad;
      // sin of π/2 + r is the cosine, so the point is (cos r, sin r) scaled by u.
      callback.onNewSample(
          (float) Math.sin(1.5707964f + r) * u,
          (float) Math.sin(             r) * u);
    }
  }

  /**
   * Same as {@link #createEquiAngle(float, int, int, float, Callback2d)} but without jitter.
   * 
   * @see #createEquiAngle(float, int, int, float, Callback2d)
   */
  public void createEquiAngle(float radius, int numTurns, int numSamples, Callback2d callback) {
    for (int i = 0; i <numSamples; i++) {
      float r = i * numTurns * 6.2831855f / numSamples;
      float rad = i * radius / (float)(numSamples - 1);
      callback.onNewSample(
          (float) Math.sin(1.5707964f + r) * rad,
          (float) Math.sin(             r) * rad);
    }
  }
}
