// ********************************************************
class scaleCanvasSemiLogY
{
    double xfactor = 1.;	double yfactor = 1. ;	double xshift = 0.; double yshift = 0.;
    double yWholeScreen;
    int inset;

    /**
     * x2 must differ from x1, and y2 from y1, or the factors divide by zero.
     */
    scaleCanvasSemiLogY(double x1, double x2, double y1, double y2, int width, int height, int inset)
      {
      this.inset = inset;
          // scale Cartesian coordinates to pixel coordinates
        xfactor=(width-2*inset)/(x2-x1);
        yfactor=(height-2*inset)/(y2-y1);

        xshift= -x1; yshift = -y1;        
        yWholeScreen = (y2-y1);        
      }

 /**
  * Inverse of xCoord: with x1 = -1, x2 = 1, width 220 and inset 10, xfactor is 100, xCoord(0) =
  * 110 and xCartesian(110) = 0.
  */
 double xCartesian(int x)
 {
 return  (x - xfactor*xshift - inset)/xfactor;
 }

 /**
  * Inverse of yCoord, undoing its flip, so pixel row inset maps back to y2 and the bottom row maps
  * to y1.
  */
 double yCartesian(int y)
 {
 return  (yWholeScreen*yfactor - y -yfactor*yshift + inset)/yfactor;
 }

    int xCoord(double x)
     {
     return (int)Math.round(  (x+xshift)*xfactor + inset);
     }

    int yCoord(double y)
     {
     return (int)Math.round( (yWholeScreen -(y+yshift))*yfactor + inset);
     }

 // end class
 }
