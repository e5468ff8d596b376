/**
 * Maps the box [x1,x2] by [y1,y2] onto a pixel area width wide and height high, leaving
 * inset pixels on each side. x2 must differ from x1, and y2 from y1.
 */
class scaleCanvas
{
    double xfactor = 1.;	double yfactor = 1. ;	double yfactorLog = 1. ; double xshift = 0.; double yshift = 0.;
    double yWholeScreen;
    int inset;

    scaleCanvas(double x1, double x2, double y1, double y2, int width, int height, int inset)
      {
      this.inset = inset;
          // scale Cartesian coordinates to pixel coordinates
        xfactor=(width-2*inset)/(x2-x1);
        // For y1 = -1, y2 = 3.5, a height of 500 and an inset of 10: yfactor = 480/4.5 ≈ 106.7.
        // Then y = 3.5 maps to row 10 and y = -1 to row 490.
        yfactor=(height-2*inset)/(y2-y1);

        yfactorLog=(height-2*inset)/Math.log10(Math.abs(y2)+1.0);

        xshift= -x1; yshift = -y1;
        yWholeScreen = (y2-y1);        
      }


    int xCoord(double x)
     {
     return (int)Math.round(  (x+xshift)*xfactor + inset);
     }

    int yCoord(double y)
     {
     // Pixel rows grow downward, so y is measured from the top value y2.
     return (int)Math.round( (yWholeScreen -(y+yshift))*yfactor + inset);
     }

 // end class
 }
