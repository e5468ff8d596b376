/*
 * Checks the numeric rules under the plots, with no display: coefficients computed from values at
 * the CGL points give a series that returns those values there, the CGL points, weights and
 * polynomials have their known values, and each scale puts the box corners on the inset pixel
 * corners and back.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules that the plots rest on: Chebyshev coefficients and series, CGL points, and the plot scales. */
class ApproximationRulesTest {

  @Test
  void coefficientsAndSeriesInterpolateAtTheCglPoints() {
    int n = 16;
    double[] f = new double[n + 1], coef = new double[n + 1];
    // xGLr(0, n) is 1, so f[0] is e^1, the value the series is checked against at x = 1.0 below.
    for (int k = 0; k <= n; k++) f[k] = Math.exp(ApproximationMethods.xGLr(k, n));
    ApproximationMethods.chebyCoef(f, coef, n);
    for (int k = 0; k <= n; k++)
      assertEquals(f[k], ApproximationMethods.chebySeries(coef, ApproximationMethods.xGLr(k, n), true), 1e-13);
    // without the halved last term the series misses the end point by coef[n]/2
    assertEquals(f[0] + 0.5 * coef[n], ApproximationMethods.chebySeries(coef, 1.0, false), 1e-13);
  }

  @Test
  void cglPointsWeightsAndPolynomials() {
    assertEquals(-1, ApproximationMethods.xGL(0, 8), 1e-15);
    assertEquals(1, ApproximationMethods.xGLr(0, 8), 1e-15);
    assertEquals(-ApproximationMethods.xGLr(3, 8), ApproximationMethods.xGL(3, 8), 1e-15);
    assertEquals(0.5, ApproximationMethods.CJ(0, 8));
    assertEquals(0.5, ApproximationMethods.CJ(8, 8));
    assertEquals(1.0, ApproximationMethods.CJ(3, 8));
    double x = 0.3;
    assertEquals(4 * x * x * x - 3 * x, ApproximationMethods.T(x, 3), 1e-15);
  }

  @Test
  void scalesMapTheBoxCornersToTheInsetPixelCorners() {
    // The box is x in [-1, 1] and y in [-1, 3.5] on a 400 by 500 canvas with a 10-pixel inset: x =
    // -1 lands on 10 and x = 1 on 400 - 10 = 390, while y is flipped, so its top value 3.5 lands
    // on 10 and -1 on 500 - 10 = 490.
    scaleCanvas sc = new scaleCanvas(-1, 1, -1, 3.5, 400, 500, 10);
    assertEquals(10, sc.xCoord(-1));
    assertEquals(390, sc.xCoord(1));
    assertEquals(10, sc.yCoord(3.5));
    assertEquals(490, sc.yCoord(-1));

    // xCartesian and yCartesian must undo xCoord and yCoord, turning the pixel corners back into
    // the box edges.
    scaleCanvasSemiLogY log = new scaleCanvasSemiLogY(0, 47, -16, 0, 400, 500, 10);
    assertEquals(390, log.xCoord(47));
    assertEquals(490, log.yCoord(-16));
    assertEquals(47, log.xCartesian(390), 1e-12);
    assertEquals(-16, log.yCartesian(490), 1e-12);
    assertEquals(0, log.yCartesian(10), 1e-12);
  }
}
