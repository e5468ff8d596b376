/**
 * Test function x^7 - 2x^6 + x + 3; the plot range -1 to 3.5 covers f(-1) = -1 and f(1) = 3.
 */
public class polyFunction extends problem{

polyFunction(chebyApprox sf)
 {
 super(sf);
 uRangePlotMin = -1.0;
 uRangePlotMax = 3.5;
 }

public double fe(double x)
 {
 return Math.pow(x,7.0) - 2.0*Math.pow(x,6.0) + x + 3.0;

 }

public String toString() { return "7th degree polynomial"; }


// end class
}
