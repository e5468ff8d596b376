/*****************************************************
 * Absolute value function, given by                 *
 *                                                   *
 *  fe(x) = |x|                                      *
 *                                                   *
 * Chebyshev coefficients of the first kind are used *
 * to conduct the Discrete-Orthogonal Expansion.     *
 *****************************************************/

public class absFunction extends problem {

  /**
   * Sign of the last even coefficient. Each even j flips it, so calls must come in ascending j,
   * and j = 0 resets it.
   */
  private double signCounter;

  absFunction(chebyApprox chApp) {
    super(chApp);
    uRangePlotMin = -0.05;
    uRangePlotMax = 1.05;
    hasContinuousCoefs = true;
    signCounter = -1;
  }
/************************************************
 * The "exact" function, fe                     *
 ************************************************/
  public double fe (double x) {
   return Math.abs(x);
  }
  public double continuousChebyCoefs (int j ) {
    // For j = 0 this is 4/PI.
    if ( j == 0 ) {
         signCounter = -1.;
         return 8./(2.0*Math.PI);
    }
    // only even coefficients are non-zero, with alternating sign
    if ( j%2 == 0 && j != 0) {
      signCounter = signCounter * -1.;
      // j/2 is integer division. The first even call flips -1 to +1: j = 2 gives 4/(3*PI), then j
      // = 4 gives -4/(15*PI).
      return 4.*signCounter/(Math.PI*(4.*(Math.pow(j/2,2))-1.));
    }
    else
       return 0.;
  }

  public String toString() {
    return "Absolute Value Function";
  }

}
