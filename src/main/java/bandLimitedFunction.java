/******************************************************
 * Band-Limited function, given by                    *
 *                                                    *
 *  fe(x) = sin(alpha * PI * x + 0.25 * alpha * PI)   *
 *                                                    *
 * Chebyshev coefficients of the first kind are used  *
 * to conduct the Discrete-Orthogonal Expansion.      *
 ******************************************************/

public class bandLimitedFunction extends problem {

  private double period;

  bandLimitedFunction(chebyApprox chApp) {
    super(chApp);
    uRangePlotMin = -1.0;
    uRangePlotMax = 1.0;
  }

  public double fe (double x) {
    // Recomputed on every call from getCONST(), so a changed constant applies at once. For
    // example, CONST = 2 gives sin(2*PI*x + PI/2).
    period = Math.PI * sf.getCONST();
    return Math.sin(period * x + 0.25 * period);
  }

  public String toString() {
    return "Band-Limited Function";
  }

}
