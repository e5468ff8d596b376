public class stepFunction extends problem
{
	private double signCounter;	//-1 +1 -1 +1

	stepFunction(chebyApprox chApp)
	{
		super(chApp);
		uRangePlotMin = -1.2;
		uRangePlotMax = 1.2;
		hasContinuousCoefs = true;
		signCounter = -1;	//flipped before first use, so odd terms start with +4/pi
	}

	public double fe(double x)
	{
		return (x<0) ? -1 : 1;
	}

	/**
	 * Assumes odd indices are requested once each, in increasing order, in a pass that starts at
	 * index 0, which resets the sign. i=1 gives 4/π and i=3 gives -4/(3π).
	 */
	public double continuousChebyCoefs(int i)
	{
		if (i == 0)
			signCounter = -1;
		if (i % 2 == 0)	//even coefficients are zero
			return 0;
		else	//odd coefficients alternate in sign
		{
			signCounter = signCounter*-1;	//changes sign each iteration
			return (4* (signCounter) / (Math.PI*i));
		}
	}

	public String toString()
	{
		return "Step Function";
	}
}
