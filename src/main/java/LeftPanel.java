/*
 * Plots, on a Swing panel, the owner's pb.fp (blue), pb.fl (red, left out when noneRBMIr is
 * selected) and pb.fe (black) as polylines over sf.xp. When cglPtsCBMI is selected, it adds green
 * dots at pb.xGL and pb.fGL. The constructor or updateSettings reads the axis bounds from the
 * owner and copies the samples into the vectors u, uf and ue, while setBounds and updateSettings
 * build the scaleCanvas and two images. paint clears and redraws the axis image, then calls
 * update, which draws the curves over a copy of it and blits the result, so setBounds or
 * updateSettings must run before paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

public class LeftPanel extends JPanel{

  /**
   * Point lists for the blue, red and black curves, all filled in one loop over getNP(), so they
   * share a length.
   */
  public Vector u, uf, ue;
  /**
   * Static, so every LeftPanel shares one scaleCanvas; paint rebuilds it from this panel's bounds
   * each time.
   */
  static scaleCanvas sc;
  static int canvasInset = 15;
  public Dimension size;
  private Image axis_screen = null;
  private Image off_screen = null;
  private double xmin, xmax, ymin, ymax, dt, dx;
  chebyApprox sf;

  private NumberFormat nf = NumberFormat.getInstance();
  public int uSize, ueSize, ufSize;

  LeftPanel(chebyApprox sff){

          sf = sff;
          nf.setMinimumFractionDigits(0);
          nf.setMaximumFractionDigits(3);

          xmin = sf.returnXMin();
          xmax = sf.pb.returnXMax();
          ymin = sf.pb.returnURangePlotMin();
          ymax = sf.pb.returnURangePlotMax();

          dx = 2.0/sf.getNP();
          u = new Vector();
          ue= new Vector();
          uf= new Vector();

          setPreferredSize(new Dimension(375, 280));
          setMinimumSize(new Dimension(100,100));
          setVisible(true);

          // Each index i gives one point per curve, all at the same x, sf.xp[i].
          for(int i = 0; i < sf.getNP(); i++){
                          u.addElement(new doublePoint(sf.xp[i], sf.pb.fp[i]));
                          ue.addElement(new doublePoint(sf.xp[i], sf.pb.fe[i]));
                          uf.addElement(new doublePoint(sf.xp[i], sf.pb.fl[i]));
          }
          uSize = u.size();
          ueSize= ue.size();
          ufSize= uf.size();
  }



  public synchronized void setBounds(int x, int y, int width, int height){
          super.setBounds(x, y, width, height);
          size = getSize();
          sc = new scaleCanvas(xmin, xmax, ymin, ymax, size.width, size.height, canvasInset);
          axis_screen = createImage(size.width, size.height);
          off_screen  = createImage(size.width, size.height);
  }

  public synchronized void paint(Graphics g){

          // Rebuilt on each paint so bounds from setYDisplayMin or setYDisplayMax apply without a
          // resize.
          sc = new scaleCanvas(xmin, xmax, ymin, ymax, size.width, size.height, canvasInset);
          Graphics g1 = axis_screen.getGraphics();
          clearGraph(g1);
          drawAxis(g1);
          g1.dispose();
          g.drawImage(axis_screen, 0,0, this);
          update(g);
  }


  public synchronized void update(Graphics g){
          Graphics g1 = off_screen.getGraphics();
          g1.drawImage(axis_screen, 0, 0, this);
          uSize = u.size();
          doublePoint dp1, dp2;

          g1.setColor(Color.blue);
          for(int i = 0; i < uSize - 1; i++){
                          dp1 = (doublePoint)u.elementAt(i);
                          dp2 = (doublePoint)u.elementAt(i + 1);
                          g1.drawLine(sc.xCoord(dp1.x), sc.yCoord(dp1.y), sc.xCoord(dp2.x), sc.yCoord(dp2.y));
          }
          if(!sf.noneRBMIr.isSelected()){
                  g1.setColor(Color.red);
                  // uf is filled alongside u, so uSize also bounds this loop.
                  for(int i = 0; i < uSize - 1; i++){
                                  dp1 = (doublePoint)uf.elementAt(i);
                                  dp2 = (doublePoint)uf.elementAt(i + 1);
                                  g1.drawLine(sc.xCoord(dp1.x), sc.yCoord(dp1.y), sc.xCoord(dp2.x), sc.yCoord(dp2.y));
                  }
          }
          g1.setColor(Color.black);
          for(int i = 0; i < ueSize -1 ; i++){
                          dp1 = (doublePoint)ue.elementAt(i);
                          dp2 = (doublePoint)ue.elementAt(i + 1);
                          g1.drawLine(sc.xCoord(dp1.x), sc.yCoord(dp1.y), sc.xCoord(dp2.x), sc.yCoord(dp2.y));
          }

          // The 5-pixel dots are offset by 2 and drawn last, so they sit on top of the curves.
          if(sf.cglPtsCBMI.isSelected()){
                  g1.setColor(Color.green.darker());
                          for(int i = 0 ; i < sf.pb.xGL.length; i++)
                                  g1.fillOval(sc.xCoord(sf.pb.xGL[i]) - 2, sc.yCoord(sf.pb.fGL[i]) - 2, 5 , 5);
           }

          g1.dispose();
          g.drawImage(off_screen, 0, 0, this);
  }


  private void clearGraph(Graphics g){
          g.setColor(getBackground());
          g.fillRect(0, 0, size.width, size.height);
  }


  private void drawAxis(Graphics g){

          int min_x, max_x;
          int min_y, max_y;

          min_x  = sc.xCoord(xmin); max_x = sc.xCoord(xmax);
          min_y  = sc.yCoord(ymin); max_y = sc.yCoord(ymax);

          g.setColor(Color.black);

          /*----------------------------------------------------------------------- */

          g.drawString("N = "+nf.format(sf.getN()), 60, 15);

          g.drawLine(min_x, min_y, max_x, min_y);
          g.drawLine(min_x, min_y, min_x, max_y);
          // the marks on the axes
          g.drawLine(min_x, sc.yCoord(ymin + Math.abs((ymax - ymin)/2.0)), min_x + 3, sc.yCoord(ymin + Math.abs((ymax - ymin)/2.0)));
          g.drawLine(min_x, max_y, min_x + 3, max_y);
          g.drawLine(sc.xCoord(xmin + Math.abs((xmax-xmin)/2.0)), min_y, sc.xCoord(xmin + Math.abs((xmax-xmin)/2.0)), min_y - 3);
          g.drawLine( max_x, min_y, max_x, min_y - 3);

          /*---------------------- the labels on the axes */
          g.setFont(new Font("SansSerif", Font.PLAIN, 10));

          g.drawString("U", min_x - 7, max_y + 2);

          // The ymax, ymin, xmin and xmax labels print at full precision through Double.toString,
          // while the midpoint labels go through nf with at most three decimals; with ymin = -1.5
          // and ymax = 1.5 the y midpoint prints "0".
          g.drawString(new Double(ymax).toString(), min_x + 4, max_y + 4);

          double mx, my;
          mx = xmin + Math.abs((xmax-xmin)/2.0);
          my = ymin + Math.abs((ymax - ymin)/2.0);
          g.drawString(nf.format(my), min_x + 4, sc.yCoord(my));

          /*------------------------------------------------------------------ */
          g.drawString(new Double(xmax).toString(), max_x - 4, min_y - 4);
          g.drawString(nf.format(mx), sc.xCoord(mx), min_y - 4);
          g.drawString(new Double(ymin).toString(), min_x - 14, min_y - 4);
          g.drawString(new Double(xmin).toString(), min_x + 4, min_y + 12);
          g.drawString("x", max_x - 4, min_y + 10);
  }

  public void updateSettings(){
        size = getSize();
        // Reloads the bounds from the owner, so values set through setYDisplayMin or
        // setYDisplayMax are dropped here.
        xmin = sf.returnXMin();
        xmax = sf.pb.returnXMax();
        ymin = sf.pb.returnURangePlotMin();
        ymax = sf.pb.returnURangePlotMax();

        sc = new scaleCanvas(xmin, xmax, ymin, ymax, size.width, size.height, canvasInset);
        axis_screen = createImage(size.width, size.height);
        off_screen  = createImage(size.width, size.height);
        // The axis goes onto the fresh image at once, and repaint later clears and redraws it
        // through paint.
        Graphics g1 = axis_screen.getGraphics();
        drawAxis(g1);
        g1.dispose();

        dx = 2.0/sf.getNP();
        // The old vectors are replaced, not cleared, and refilled from the owner's current
        // samples.
        u = new Vector();
        ue = new Vector();
        uf = new Vector();

        for(int i = 0; i < sf.getNP(); i++){
                        u.addElement(new doublePoint(sf.xp[i], sf.pb.fp[i]));
                        ue.addElement(new doublePoint(sf.xp[i], sf.pb.fe[i]));
                        uf.addElement(new doublePoint(sf.xp[i], sf.pb.fl[i]));
        }
        uSize = u.size();
        ueSize= ue.size();
        ufSize= uf.size();
        repaint();
  }



  public void setYDisplayMin(String ymi){
       // Parses with Double, so non-numeric text throws NumberFormatException; the value shows at
       // the next paint, until updateSettings reloads it.
       ymin = new Double(ymi).doubleValue();
  }

  public void setYDisplayMax(String yma){
       ymax = new Double(yma).doubleValue();
  }

}
