/**
 * Supplies exp(cos(8x³+1)) as the target function, plotted over a vertical range of 0 to 3.
 */
public class smoothFunction extends problem
{
	smoothFunction(chebyApprox chApp)
	{
		super(chApp);
		uRangePlotMin = 0;
		uRangePlotMax = 3.0;
	}

	public double fe(double x)
	{
		return Math.exp(Math.cos( 8*x*x*x + 1 ));
	}


	public String toString()
	{
		return "Smooth Function";
	}

}
