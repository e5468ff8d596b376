/**
 * Computes Chebyshev–Gauss–Lobatto nodes, endpoint weights and Chebyshev polynomials. It also
 * computes series coefficients from node samples by the trapezoidal rule, and evaluates a
 * Chebyshev series by the Clenshaw recurrence. chebyCoef and chebySeries pair up: chebyCoef gives
 * coef[0] at twice the mean value, and chebySeries halves the first term.
 */
public final class ApproximationMethods {

   /*--------------------- Set of Static Methods --------------------------------*/

   public ApproximationMethods(){

   }

   static public double xGLr(int k, int n){ //Right to Left Order
                   return Math.cos(k*Math.PI/n);
   }

   static public double xGL(int k, int n){ //Left to Right Order
                   return -Math.cos(k*Math.PI/n);
   }


   static public double CJ(int j, int n){
       if (j==0 || j==n)
         return 0.5;
       return 1.0;
   }

   // Chebyshev polynomial
   static public double T(double x, int n){
       return Math.cos((n*Math.acos(x) ));
   }


  /*------------------------ Coef. by Discrete Orthogonality of CPs (Trapezoidal Rule)-----*/

  public final static void chebyCoef(double[] fplus, double[] coef, int n){
         double h = 1.0/n;
         double h_pi = h*Math.PI;

         // cos(j*k*pi/n) is T_j at xGLr(k, n), so fplus[k] is read as the sample at that node, and
         // fplus and coef need n + 1 entries; for n = 2 and f = 1 this gives coef = {2, 0, 0}.
         for (int j = 0; j <= n; j++){
                  double sum = 0.5*fplus[0]*Math.cos((j*0)*h_pi);
                  for (int k = 1; k < n; k++)
                          sum += fplus[k]*Math.cos((j*k)*h_pi);
                  coef[j] = 2.0*h*(sum + 0.5*fplus[n]*Math.cos((j*n)*h_pi));
	 }
  }

  /*------------------------------------------------------------------------------------*/

  public static double chebySeries(double[] coef, double x, boolean flag){
      double b[] = {0.0, 0.0, 0.0};
      double xt = 2.0*x;

      for(int i = coef.length - 1; i >= 0; i--){
              b[2] = b[1];
              b[1] = b[0];
              // After the loop b[0] and b[2] hold b_0 and b_2, and 0.5*(b_0 - b_2) is the sum with
              // coef[0] halved; coef {2, 0, 0} gives 1, and an empty array gives 0.0.
              b[0] = xt*b[1] - b[2] + coef[i];
      }

      // flag also halves the top term, computing T through acos, so x must lie in [-1, 1].
      if (flag)// halve the contribution of the last term
        return 0.5*(b[0] - b[2]) - 0.5*coef[coef.length - 1]*Math.cos((coef.length - 1)*Math.acos(x));

      else return 0.5*(b[0] - b[2]);
  }

}
