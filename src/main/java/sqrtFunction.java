/**
 * Supplies the semicircle sqrt(1-x²) with closed-form coefficients: zero for odd i and
 * -4/(π(4(i/2)²-1)) for even i, so i=0 gives 4/π and i=2 gives -4/(3π).
 */
public class sqrtFunction extends problem
{
	sqrtFunction(chebyApprox chApp)
	{
		super(chApp);
		uRangePlotMin = -0.05;
		uRangePlotMax = 1.05;
		hasContinuousCoefs = true;
	}

	public double fe(double x)
	{
		return Math.sqrt(1-x*x);
	}

	public double continuousChebyCoefs(int i)
	{
		return (i % 2 == 0) ? (-4/(Math.PI * (4* (Math.pow(i/2, 2.0)) - 1))) : 0;
	}

	public String toString()
	{
		return "Square Root Function";
	}
}
