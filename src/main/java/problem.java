/**
 * Base for the test functions. Subclasses override fe and, when hasContinuousCoefs is true,
 * continuousChebyCoefs. calculate runs from the constructor before any subclass constructor body,
 * so fe must not rely on fields set there.
 */
public class problem{

protected double xMin = -1.0; // DOMAIN MIN
protected double xMax =  1.0; // DOMAIN MAX

protected double uRangePlotMin = -1.0;      //RANGE  for plot on left
protected double uRangePlotMax = 1.0;


// ****** from parent
protected chebyApprox sf;

public double[] coef;      // Chebyshev coefficients (a_k) of the blue approximation
public double[] fCoef; // coefficients of the red approximation (filtered a_k e^-alpha (k/n)^(2p), discrete or continuous)
public double[] xGL;       // x values of samples
public double[] fGL;       // function values at the Chebyshev Gauss Lobatto points


public double[] fp;       // blue series at the plotting points
public double[] fl;      // red series at the plotting points


public double[] fe;      // "exact solution"

public boolean hasContinuousCoefs;


/**
 * Leaves sf null, so calculate cannot run on this instance unless sf is set first.
 */
problem(){}

problem(chebyApprox sf)
 {
   this.sf = sf;

  hasContinuousCoefs = false;

    calculate();
 }

public void calculate()
 {

  // chebyshev Gauss Lobatto points
 xGL = new double[sf.getN()+1];
 fGL = new double[sf.getN()+1];
// xGL[i] = cos(i*pi/N) for i = 0..N runs from 1 down to -1. With N = 47 that gives 48 points.
for(int i=0; i<=sf.getN(); i++) {xGL[i] = Math.cos(i*Math.PI/sf.getN()); fGL[i] = fe(xGL[i]);}


 coef = new double[sf.getN()+1];

 // The continuous branch fills indices 0..N-1 only, so coef[N] stays 0.
 if(sf.contRBMIb.isSelected())
    for(int i=0; i<sf.getN(); i++) coef[i] = continuousChebyCoefs(i);
 else
    ApproximationMethods.chebyCoef(fGL,coef,sf.getN());


 fCoef = new double[sf.getN()+1];
 // With "no plot" selected, fCoef stays all zeros, so fl is zero everywhere.
 if(sf.filterRBMIr.isSelected())
     {
     // weight coefficients; alpha = -ln(2^-52), so the last weight is machine epsilon
     double denom = Math.max(sf.getN()-1, 1);
     for(int i=0; i<sf.getN(); i++)
         {
         // Weight 1 at i = 0 and about 2.2e-16 at i = N-1. With p = 2 and i/denom = 0.5, the
         // weight is e^(-36.04*0.0625) ≈ 0.105.
         fCoef[i] = Math.exp(-36.04365338911715*Math.pow(i/denom, 2*sf.getFilterOrder()))*coef[i];
         }
      }
  else if(sf.discRBMIr.isSelected())
   ApproximationMethods.chebyCoef(fGL,fCoef,sf.getN());
  else if(sf.contRBMIr.isSelected())
   for(int i=0; i<sf.getN(); i++) fCoef[i] = continuousChebyCoefs(i);



 this.fp = new double[sf.getNP()+1];
 fe = new double[sf.getNP()+1];
 this.fl = new double[sf.getNP()+1];

 // Only the first NP entries are filled; index NP keeps 0.
 for(int i=0; i<sf.getNP(); i++)
      {
       fp[i] =  ApproximationMethods.chebySeries(coef,sf.xp[i],sf.interpRBMIb.isSelected());
       // The red series passes true only when the blue choice is interpolation and the red choice
       // is the filter.
       fl[i] =  ApproximationMethods.chebySeries(fCoef,sf.xp[i],sf.interpRBMIb.isSelected()&&sf.filterRBMIr.isSelected());

       fe[i] =  fe(sf.xp[i]);
      }
  }

/**
 * Defaults return 0 for every input; subclasses override these.
 */
public double fe(double x) { return 0; }

public double continuousChebyCoefs(int k) { return 0; }

public double returnXMin() { return xMin; }
public double returnXMax() { return xMax;   }
public double returnURangePlotMax() { return uRangePlotMax;   }
public double returnURangePlotMin() { return uRangePlotMin;   }

//end class
}
