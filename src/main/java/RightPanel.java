import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

/*****************************************************************************************
 * This class contains the panel for the display of error graph of the resulting         *
 * expansion of a function, f, using Chebyshev polynomials of the first kind. The error  *
 * of the discrete orthogonal expansion approximation is determined by comparing an      *
 * approximation function, f, with a chosen 'exact' function, fe, at the points xp in    *
 * the range [-1,+1]. If fe=f, the resulting error is zero.                              *
 * This class allows the user to:                                                        *
 *  1 - view this error in absolute terms                                                *
 *  2 - view error as semi-log                                                           *
 *  3 - view the absolute value of the coefficients, a                                   *
 *  4 - view a second set of coefficients or errors in red                               *
 *  5 - connect the data with lines or leave them only as tick marks                     *
 *****************************************************************************************/

public class RightPanel extends JPanel {

  /**
   * ev holds the blue series (error of fp, or |coef| in coefficient mode) as doublePoint values;
   * ef holds the red series and stays empty when the "none" option is selected.
   */
  public Vector ev;
  public Vector ef;
  /**
   * sc is static, so all RightPanel instances share one mapping; setBounds, paint and
   * updateSettings each rebuild it from this instance's limits.
   */
  static scaleCanvas sc;
  static int canvasInset = 15;
  public Dimension size;
  private Image axis_screen = null;
  private Image off_screen = null;
  private double xmin,xmax,ymin;

  chebyApprox sf;
  private NumberFormat nf = NumberFormat.getInstance(); //format the axis
  public int evSize;
  public int efSize;
  public double ymax;
  public boolean semiLogY;
  public double thres;
  private double yMINmin = 1000;   // substitute for values whose logarithm is undefined
  /**
   * Builds the first error series from the current chebyApprox state; ymin and ymax both start at
   * 0, so the plotted range always includes zero.
   */
  RightPanel( chebyApprox f ) {
    sf = f;
    semiLogY = sf.semiLogCBMI.isSelected();
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(3);
    this.setPreferredSize( new Dimension(375,280) );
    this.setMinimumSize( new Dimension(100,100) );
    this.setVisible(true);
    ev = new Vector();
    ef = new Vector();
    double temp;
    xmin = -1.0 ;
    xmax = 1.0;
    ymin = 0.0;
    ymax = 0.0;
    // Each point pairs xp[i] with |fp[i] - fe[i]|, or its base-10 logarithm in semi-log mode; xp,
    // fp and fe need at least getNP() entries.
    for (int i=0; i<sf.getNP(); i++) {
      if (semiLogY) {
       temp = Math.log10(Math.abs(sf.pb.fp[i] - sf.pb.fe[i]));
       if (Double.isNaN(temp) || temp == Double.NEGATIVE_INFINITY )
         temp = Math.log10(sf.getSemiLogThres());
      }
      else
       temp = Math.abs(sf.pb.fp[i] - sf.pb.fe[i]);
      ymax = Math.max(temp,ymax);
      ymin = Math.min(temp,ymin);
      ev.addElement( new doublePoint(sf.xp[i], temp) );

    }
    // The red series is log10(|fl - fe| + 1), so a zero difference plots at 0 and a difference of
    // 9 plots at 1; it does not move ymin or ymax.
    if (!sf.noneRBMIr.isSelected())
          for (int i=0; i<sf.getNP(); i++)
             ef.addElement( new doublePoint(sf.xp[i], Math.log10(Math.abs(sf.pb.fl[i] - sf.pb.fe[i]) + 1)));
    evSize = ev.size();
    efSize = ef.size();
  }

  /**
   * Size-dependent state is created here, so paint cannot run before the first setBounds, while
   * size and both images are still null.
   */
  public synchronized void setBounds (int x, int y, int width, int height)
  {
      super.setBounds(x,y,width,height);
      size=getSize();
      sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height,canvasInset);
      axis_screen = createImage(size.width,size.height);
      off_screen = createImage(size.width,size.height);
  }

  /******************
   *  Paint method  *
   ******************/
  public synchronized void paint(Graphics g)
  {
    // Rescales from the current limits, so values from setYDisplayMin/Max take effect on the next
    // paint.
    sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height,canvasInset);
    Graphics goffScreen = axis_screen.getGraphics();
    clearGraph(goffScreen);
    drawAxis(goffScreen);
    goffScreen.dispose();
    // The axes go into axis_screen once here, and update copies that image under the data instead
    // of redrawing the axes.
    g.drawImage(axis_screen,0,0,this);
    update(g);
  }

  /**********************
   *  Update method     *
   **********************/

  public synchronized void update(Graphics g)
  {
    int i;
    // Everything is drawn into off_screen and shown by one drawImage, so a half-drawn frame is
    // never visible.
    Graphics ref = off_screen.getGraphics();
    ref.drawImage(axis_screen,0,0,this);
    evSize = ev.size();
    // In coefficient mode the points are always dots; the connect option is ignored.
    if (sf.showCoeff.isSelected()) {
      ref.setColor(Color.blue);
      for (i=0; i<evSize; i++) {
        doublePoint wd = (doublePoint) ev.elementAt(i);
        ref.fillOval(sc.xCoord(wd.x) - 2, sc.yCoord(wd.y)-2,4,4);
      }
      if (!sf.noneRBMIr.isSelected()) {
         ref.setColor(Color.red);
              // efSize is the count from the last rebuild, while evSize is re-read from ev above.
              for (i=0; i<efSize; i++) {
   	             doublePoint wd = (doublePoint) ef.elementAt(i);
   	             ref.fillOval(sc.xCoord(wd.x) - 2, sc.yCoord(wd.y)-2,4,4);
  	          }
      }
    }
    else {
     ref.setColor(Color.blue);
     if (sf.connectPtsCBMI.isSelected()) {
            // Stops one short because each segment joins point i to i+1; with fewer than two
            // points nothing is drawn.
            for (i=0; i<evSize - 1; i++) {
              doublePoint w1 = (doublePoint) ev.elementAt(i);
              doublePoint w2 = (doublePoint) ev.elementAt(i+1);
              ref.drawLine(sc.xCoord(w1.x), sc.yCoord(w1.y),sc.xCoord(w2.x),
                        sc.yCoord(w2.y));
            }
     }
     else
           for (i=0; i<evSize; i++) {
             doublePoint wd = (doublePoint) ev.elementAt(i);
             ref.fillOval(sc.xCoord(wd.x) - 2, sc.yCoord(wd.y)-2,4,4);
           }
     if (!sf.noneRBMIr.isSelected()) {
        if (sf.connectPtsCBMI.isSelected()) {
          ref.setColor(Color.red);
                  for (i=0; i<efSize - 1; i++) {
                    doublePoint w1 = (doublePoint) ef.elementAt(i);
                    doublePoint w2 = (doublePoint) ef.elementAt(i+1);
                    ref.drawLine(sc.xCoord(w1.x), sc.yCoord(w1.y),sc.xCoord(w2.x),
                              sc.yCoord(w2.y));
                  }
         }
         else {
            	ref.setColor(Color.red);
           	for (i=0; i<efSize; i++) {
      	    	   doublePoint wd = (doublePoint) ef.elementAt(i);
      	    	   ref.fillOval(sc.xCoord(wd.x) - 2, sc.yCoord(wd.y)-2,4,4);
      	    	}
         }
      	}
    }
    ref.dispose();
    g.drawImage(off_screen,0,0,this);
  }

  private void clearGraph(Graphics g)
  {
   g.setColor(this.getBackground());
   g.fillRect(0,0,size.width,size.height);
  }

  private void drawAxis(Graphics g)
  {
  // axis

    int min_x = sc.xCoord(xmin);
    int max_x = sc.xCoord(xmax);
    int min_y = sc.yCoord(ymin);
    int max_y = sc.yCoord(ymax);
    g.setColor(Color.black);
    g.drawLine(min_x,min_y,max_x,min_y);  // horizontal (X) axis
    g.drawLine(min_x,min_y,min_x,max_y);  // vertical (Y) axis
    g.drawLine(min_x,sc.yCoord(ymin +
                Math.abs((ymax - ymin)/2)),min_x+3,sc.yCoord(ymin +
                Math.abs((ymax - ymin)/2))); // hash marks
    g.drawLine(min_x,max_y,min_x+3,max_y);
    g.drawLine(sc.xCoord(xmin +
                Math.abs((xmax - xmin)/2)), min_y, sc.xCoord(xmin +
                Math.abs((xmax-xmin)/2)), min_y - 3);
    g.drawLine(max_x,min_y, max_x,min_y-3);

    // print what type of error is plotted along with the maximum y-axis tick
    g.setFont(new Font("SansSerif",Font.PLAIN,10));
    if (sf.showCoeff.isSelected())
     g.drawString("|a|",min_x-12,max_y-5);
    else
     g.drawString("|er|",min_x-12,max_y-5);
    // In semi-log mode y values are base-10 exponents, labelled "1e" plus the rounded exponent:
    // ymax = -3.4 is labelled "1e-3" and ymax = 0.7 "1e1".
    if (semiLogY) {
     int temp1 = (int) Math.round(ymax);
      g.drawString("1e"+temp1,min_x+12,max_y+6);
   }
   else {
    g.drawString(nf.format(ymax),min_x+12,max_y+6);
   }
   double mid_xval = xmin + Math.abs((xmax-xmin)/2);
   double mid_yval = ymin + Math.abs((ymax-ymin)/2);


   // print the Y-value at the middle of the graphing panel
   if (semiLogY) {
    int temp2 = (int) Math.round(mid_yval);
    g.drawString("1e"+temp2,min_x+4,sc.yCoord(mid_yval));
   }
   else {
     g.drawString(nf.format(mid_yval),min_x+4,sc.yCoord(mid_yval));
   }
    // print various x-axis marks
    g.drawString((new Double(xmax)).toString(),max_x-4,min_y-4);
    g.drawString(nf.format(mid_xval),sc.xCoord(mid_xval), min_y-4);

    // print the minimum Y-axis tick
    if (semiLogY) {
      int temp3 = (int) Math.round(ymin);
      g.drawString("1e"+temp3,min_x-14,min_y-4);
    }
    else {
     g.drawString(nf.format(ymin),min_x-14,min_y-4);
    }

   // print the minimum x-axis tick
    g.drawString((new Double(xmin)).toString(),min_x+4,min_y+12);
    g.drawString("x",max_x -4,min_y+10);
  }

 /*****************************************************
  * If any of the settings have been changed, then    *
  * re-adjust the graphing panel accordingly.         *
  *****************************************************/

  public void updateSettings() {
    // Rebuilds both series, the axis limits, the scale and the images from scratch; this
    // overwrites any limits set through setYDisplayMin/Max.
    size = getSize();
    // initialize vectors
    ev = new Vector();
    ef = new Vector();
    ymax = 0.0;

    semiLogY = sf.semiLogCBMI.isSelected();
    thres = sf.getSemiLogThres();

    double temp1,temp2;
    // Coefficient mode: x is the index 0..getN(), blue y is |coef[i]| and red y is |fCoef[i]|;
    // coef and fCoef need at least getN() entries.
    if (sf.showCoeff.isSelected()) {
      xmin = 0.0;
      xmax = sf.getN();
      // ymin starts at 1, which is log10 of 1 in semi-log mode, so the range always reaches that
      // level.
      ymin = 1.0;
      ymax=  0.0;
      for (int i=0; i<sf.getN(); i++) {
        temp1 = Math.abs(sf.pb.coef[i]);
        temp2 = Math.abs(sf.pb.fCoef[i]);
        if (semiLogY) {
          double log1 = Math.log10(temp1);
          double log2 = Math.log10(temp2);
          // A coefficient below thres stays out of the range and is plotted at log10(yMINmin),
          // which is 3, so tiny coefficients do not stretch the axis downward.
          if (!Double.isNaN(log1) && log1 != Double.NEGATIVE_INFINITY && ! (temp1 < thres ))
           {
            ymin = Math.min(log1, ymin);
            ymax = Math.max(log1, ymax);
          }
          else
            log1 = Math.log10(yMINmin);

          if (!Double.isNaN(log2) && log2 != Double.NEGATIVE_INFINITY && !(temp2 < thres ))
           {
            ymin = Math.min(log2, ymin);
            ymax = Math.max(log2, ymax);
          }
          else
           log2 = Math.log10(yMINmin);
          temp1 = log1;
          temp2 = log2;
         }
         // In linear mode only the blue coefficients set the range, so red ones can fall outside
         // it.
         if (!semiLogY) {
            ymin = Math.min(temp1, ymin);
            ymax = Math.max(temp1, ymax);
         }
         ev.addElement(new doublePoint(i,temp1));
         if (! sf.noneRBMIr.isSelected() )
          ef.addElement(new doublePoint(i,temp2));
      }
    }
    else {
      xmin = -1.0;
      xmax = 1.0;
      // In semi-log mode ymin starts at yMINmin, so the first logged error below it becomes the
      // minimum.
      if (!semiLogY)
        ymin =  0.0;
      else
        ymin = yMINmin;

      for (int i=0; i<sf.getNP(); i++) {
        temp1 = Math.abs(sf.pb.fp[i] - sf.pb.fe[i]);
        temp2 = Math.abs(sf.pb.fl[i] - sf.pb.fe[i]);
        if (semiLogY) {
        temp1= Math.log10(temp1);
        temp2= Math.log10(temp2);
        if (Double.isNaN(temp1) || temp1 == Double.NEGATIVE_INFINITY )
          temp1 = Math.log10(thres);
        if (Double.isNaN(temp2) || temp2 == Double.NEGATIVE_INFINITY )
          temp2 = Math.log10(thres);
      }

      // ymin and ymax follow the blue error and, when shown, the red error.
      ymax = Math.max(temp1,ymax);
      ymin = Math.min(temp1,ymin);
      ev.addElement ( new doublePoint(sf.xp[i], temp1) );
      if (!sf.noneRBMIr.isSelected()) {
        ef.addElement ( new doublePoint(sf.xp[i], temp2) );
        ymin = Math.min(temp2,ymin);
        ymax = Math.max(temp2,ymax);
      }
    }
   }
    evSize = ev.size();
    efSize = ef.size();
    // adjust the graph accordingly
    sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height, canvasInset);
    axis_screen = createImage(size.width,size.height);
    off_screen = createImage(size.width,size.height);
    Graphics goffScreen = axis_screen.getGraphics();
    drawAxis(goffScreen);
    goffScreen.dispose();
    repaint();
  }
    /**
     * Parses with Double, so text that is not a number throws NumberFormatException; the new limit
     * applies at the next paint.
     */
    public void setYDisplayMin(String val) {
      ymin = (new Double(val)).doubleValue();
    }
    /**
     * Same parsing as setYDisplayMin; updateSettings later overwrites this value.
     */
    public void setYDisplayMax(String val) {
      ymax = (new Double(val)).doubleValue();
    }
}
