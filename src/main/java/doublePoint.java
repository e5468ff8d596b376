/**
 * A point in plot coordinates, as held in the panels' point lists.
 */
public class doublePoint
{
	public double x;
	public double y;

	doublePoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
