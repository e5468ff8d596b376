import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

/******************************************************************************************
 *  This class contains main panel of the approximation function, fp, of a given function,*
 *  fe. The functions are sampled at points xp in the range of the x-axis. The function   *
 *  fp is drawn in blue, fl in red (unless "none" is selected) and the exact function fe  *
 *  in black.                                                                             *
 *                                                                                        *
 *  If the corresponding menu option is selected, the points (xGL, fGL) are drawn as      *
 *  additional green dots on the graph.                                                   *
 ******************************************************************************************/

public class UpperPanel extends JPanel {

  /**
   * u, ue and uf hold fp, fe and fl against xp; both building loops give all three exactly getNP()
   * points.
   */
  public Vector u;
  public Vector uf;
  public Vector ue;
  static scaleCanvas sc;
  static int canvasInset = 15;
  public Dimension size;
  private Image axis_screen = null;
  private Image off_screen = null;
  private double xmin,xmax,ymin,ymax,dt,dx;

  shock sf;
  private NumberFormat nf = NumberFormat.getInstance(); //format the axis
  public int uSize;
  public int ueSize;
  public int ufSize;

  /**
   * The axis limits come from sf and sf.pb rather than from the sampled data, so the plot range
   * does not follow the curves.
   */
  UpperPanel( shock f ) {
    sf = f;
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(3);
    xmin = sf.returnXMin();    // min. x-axis value
    xmax = sf.pb.returnXMax(); // max. x-axis value
    ymin = sf.pb.returnURangePlotMin();  // min. y-axis value
    ymax = sf.pb.returnURangePlotMax();  // max. y-axis value
    // For getNP() = 100 this is 0.02.
    dx = 2./sf.getNP(); // uniform grid spacing
    u = new Vector();
    ue = new Vector();
    uf = new Vector();
    this.setPreferredSize( new Dimension(375,280) );
    this.setMinimumSize( new Dimension(100,100) );
    this.setVisible(true);
    for (int i=0; i<sf.getNP(); i++) {
        u.addElement ( new doublePoint(sf.xp[i], sf.pb.fp[i]) );
        ue.addElement ( new doublePoint(sf.xp[i], sf.pb.fe[i]) );
        uf.addElement( new doublePoint(sf.xp[i], sf.pb.fl[i]) );
    }
    uSize = u.size();
    ueSize = ue.size();
    ufSize = uf.size();
  }


/**********************************************************************************
 *  Sets the specified bounding rectangle and then sets the size of the bounding  *
 *  rectangle accordingly, scaling canvas. The height and width of the            *
 *  specified rectangular area that will be offScreen image drawn is updated.
 **********************************************************************************/

  public synchronized void setBounds (int x, int y, int width, int height)
  {
      // Size-dependent state is created here, so paint cannot run before the first setBounds,
      // while size and both images are still null.
      super.setBounds(x,y,width,height);
      size=getSize();
      sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height,canvasInset);
      axis_screen = createImage(size.width,size.height);
      off_screen = createImage(size.width,size.height);
  }

/**************************
 * paint method           *
 **************************/
  public synchronized void paint(Graphics g)
  {
    // Rescales on every paint, so values from setYDisplayMin/Max take effect without calling
    // updateSettings.
    sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height,canvasInset);
    Graphics goffScreen = axis_screen.getGraphics();
    clearGraph(goffScreen);
    drawAxis(goffScreen);
    goffScreen.dispose();
    g.drawImage(axis_screen,0,0,this);
    update(g);
  }

/**************************
 * update method          *
 **************************/
  public synchronized void update(Graphics g)
  {
    int i;
    Graphics ref = off_screen.getGraphics();

    ref.drawImage(axis_screen,0,0,this); // this preserves axis
    uSize = u.size();
    ref.setColor(Color.blue);
    for (i=0; i<uSize - 1 ; i++) { // draw fp
      doublePoint w1 = (doublePoint) u.elementAt(i);
      doublePoint w2 = (doublePoint) u.elementAt(i+1);
      ref.drawLine(sc.xCoord(w1.x), sc.yCoord(w1.y),sc.xCoord(w2.x),
                   sc.yCoord(w2.y));
    }
    if (!sf.noneRBMIr.isSelected()) {
       ref.setColor(Color.red);
       // This loop is bounded by uSize, so uf needs at least as many points as u; both building
       // loops make them equal.
       for (i=0; i<uSize - 1; i++) { // draw f_l
         doublePoint w1 = (doublePoint) uf.elementAt(i);
         doublePoint w2 = (doublePoint) uf.elementAt(i+1);
         ref.drawLine(sc.xCoord(w1.x), sc.yCoord(w1.y),sc.xCoord(w2.x),
                      sc.yCoord(w2.y));
        }
    }
    ref.setColor(Color.black);
    // fe is drawn after fp and fl, so where the curves overlap the black exact curve lies on top.
    for (i=0; i<ueSize - 1; i++) { // draw the original function, fe
             doublePoint w1 = (doublePoint) ue.elementAt(i);
             doublePoint w2 = (doublePoint) ue.elementAt(i+1);
             ref.drawLine(sc.xCoord(w1.x), sc.yCoord(w1.y),sc.xCoord(w2.x),
                        sc.yCoord(w2.y));
    }
    // xGL and fGL are paired by index, so fGL needs at least xGL.length entries.
    if (sf.cglPtsCBMI.isSelected()) { // draw the (xGL, fGL) points
      ref.setColor(Color.green.darker());
      for (i=0; i<sf.pb.xGL.length; i++) {
        ref.fillOval(sc.xCoord(sf.pb.xGL[i]) - 2, sc.yCoord(sf.pb.fGL[i])-2,5,5);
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
    // The "N =" label sits at a fixed pixel position that does not depend on the scale.
    g.drawString("N = "+nf.format(sf.getN()),60,15);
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

    // print the function y-axis label along with the maximum y-axis tick
    g.setFont(new Font("SansSerif",Font.PLAIN,10));
    g.drawString("U",min_x-7,max_y+2);
    // The end ticks use Double.toString instead of nf, so they are printed at full precision.
    g.drawString((new Double(ymax)).toString(),min_x+4,max_y+4);
    double mid_xval = xmin + Math.abs((xmax-xmin)/2);
    double mid_yval = ymin + Math.abs((ymax-ymin)/2);


    // print the Y-value at the middle of the graphing panel
    g.drawString(nf.format(mid_yval),min_x+4,sc.yCoord(mid_yval));

    // print various x-axis marks
    g.drawString((new Double(xmax)).toString(),max_x-4,min_y-4);
    g.drawString(nf.format(mid_xval),sc.xCoord(mid_xval), min_y-4);

    // print the minimum Y-axis tick
    g.drawString((new Double(ymin)).toString(),min_x-14,min_y-4);

   // print the minimum x-axis tick
    g.drawString((new Double(xmin)).toString(),min_x+4,min_y+12);
    g.drawString("x",max_x -4,min_y+10);
  }

  /**
   * Rebuilds the limits, scale, images and axes before the data vectors; drawAxis reads only the
   * limits and sf.getN().
   */
  public void updateSettings() {
        size = getSize();
        xmin = sf.returnXMin();    // min. x-axis value
        xmax = sf.pb.returnXMax(); // max. x-axis value
        ymin = sf.pb.returnURangePlotMin(); // min. y-axis value
        ymax = sf.pb.returnURangePlotMax(); // max. y-axis value

        // adjust the graph accordingly
        sc = new scaleCanvas(xmin,xmax,ymin,ymax,size.width,size.height, canvasInset);
        axis_screen = createImage(size.width,size.height);
        off_screen = createImage(size.width,size.height);
        Graphics goffScreen = axis_screen.getGraphics();
        drawAxis(goffScreen);
        goffScreen.dispose();
        dx = 2./sf.getNP();      // uniform grid spacing
        u = new Vector();
        ue = new Vector();
        uf = new Vector();

        for (int i=0; i<sf.getNP(); i++) {

          u.addElement( new doublePoint(sf.xp[i], sf.pb.fp[i]) );
          ue.addElement( new doublePoint(sf.xp[i], sf.pb.fe[i]) );
          uf.addElement( new doublePoint(sf.xp[i], sf.pb.fl[i]) );
        }
        uSize = u.size();
        ueSize = ue.size();
        ufSize = uf.size();

    // re-draw the graph with the new settings
    this.repaint();
  }

  /**
   * Parses with Double, so text that is not a number throws NumberFormatException; updateSettings
   * overwrites the value.
   */
  public void setYDisplayMin(String val) {
    ymin = (new Double(val)).doubleValue();
  }
  public void setYDisplayMax(String val) {
    ymax = (new Double(val)).doubleValue();
  }
}
