package com.melsatra.insbase.joml.sampling;

import org.joml.Random;
import org.joml.sampling.Callback2d;

/**
 * Splits [-1..1]² into numPerSide × numPerSide cells and emits one sample per cell, row by row
 * with y outer. That makes numPerSide² callbacks, and none when numPerSide is 0 or less.
 */
public class StratifiedSampling {

  private final Random rnd;

  /**
   * Create a new instance of {@link StratifiedSampling} seeding the PRNG with the specified <code>seed</code>.
   *
   * @param seed
   *          the seed for the PRNG
   */
  public StratifiedSampling(long seed) {
    this.rnd = new Random(seed);
  }

  /**
   * Generate a stratified pattern of 2D samples with dimensions<code>[-1..1]</code>.
   * <p>
   * This method creates sample points around the center of each grid element, offset by a random jitter.
   * <p>
   * For example, calling this method with <code>numPerSide=2</code> and <code>jitter=1</code> will create sample locations at
   * <li><code>(-0.5, -0.5)</code></li>
   * <li><code>(-0.5, 0.5)</code></li>
   * <li><code>(0.5, -0.5)</code></li>
   * <li><code>(0.5, 0.5)</code></li>
   * 
   * @param numPerSide
   *          the number of samples in one dimension
   * @param jitter
   *          a factor in <code>[0..1]</code>, where <code>1.0</code> places each sample at the center of its grid element and
   *          <code>0.0</code> places it anywhere within its grid element
   * @param callback
   *          will be called for each newly generated and positioned 2D point 
   */
  public void generateCentered(int numPerSide, float jitter, Callback2d callback) {
    float j5 = 0.5f * jitter;
    float jitter1m = 1.0f - jitter;
    for (int y = 0; y < numPerSide; y++)
      for (int x = 0; x < numPerSide; x++) {
        // jx lies in [0.5*jitter, 0.5*jitter + 1 - jitter). jitter=1 pins it to 0.5, the cell
        // center, and jitter=0 lets it span the whole cell.
        float jx = rnd.nextFloat() * jitter1m + j5;
        float jy = rnd.nextFloat() * jitter1m + j5;
        // Maps the cell position to [-1..1]. For example, numPerSide=2, x=1 and jx=0.5 give
        // 2*(0.5+0.25)-1 = 0.5.
        callback.onNewSample(2.0f * ((float)x / numPerSide + jx / numPerSide) - 1.0f,
                             2.0f * ((float)y / numPerSide + jy / numPerSide) - 1.0f);
      }
  }

  /**
   * Generate a stratified pattern of 2D samples with dimensions<code>[-1..1]</code>.
   * <p>
   * This method randomly create samples within each grid element.
   * 
   * @param numPerSide
   *          the number of samples in one dimension
   * @param callback
   *          will be called for each newly generated and positioned 2D point 
   */
  public void generateRandom(int numPerSide, Callback2d callback) {
    for (int y = 0; y < numPerSide; y++)
      for (int x = 0; x < numPerSide; x++) {
        // Two draws per sample, x before y. A given seed reproduces the same pattern only while
        // this order is kept.
        float jx = rnd.nextFloat();
        float jy = rnd.nextFloat();
        callback.onNewSample(2.0f * ((float)x / numPerSide + jx / numPerSide) - 1.0f,
                             2.0f * ((float)y / numPerSide + jy / numPerSide) - 1.0f);
      }
  }
}
