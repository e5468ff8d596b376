/*
 * Plots, on a Swing panel, either the size of pb.fp − pb.fe (blue) and pb.fl − pb.fe (red) over x
 * from -1 to 1, or, when showCoeff is selected, the magnitudes of pb.coef and pb.fCoef against
 * their index, with an optional log10 y scale. The constructor or updateSettings copies the
 * owner's data into the point vectors ev and ef and sets the axis bounds, while setBounds and
 * updateSettings build the scaleCanvas and two images. paint clears and redraws the axis image,
 * then update draws the data over a copy of it and blits the result, so setBounds or
 * updateSettings must run before paint. The red series is left out whenever noneRBMIr is selected.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

public class ErrorPanel extends JPanel{

  /**
   * Blue and red series as doublePoint lists; updateSettings replaces them with new vectors rather
   * than clearing them.
   */
  public Vector ev, ef;
  /**
   * Static, so every ErrorPanel shares one scaleCanvas and the last one built wins; paint rebuilds
   * it from this panel's bounds each time.
   */
  static scaleCanvas sc;
  static int canvasInset = 15;
  public Dimension size;
  private Image axis_screen = null;
  private Image off_screen = null;
  private double xmin, xmax, ymin;
  shock sf;

  private NumberFormat nf = NumberFormat.getInstance();

  public double ymax;

  public int evSize, efSize;
  public boolean semiLogY;
  /**
   * Copied from the owner in updateSettings; in semi-log coefficient mode, values below it are
   * placed at log10(yMINmin).
   */
  public double thres;
  /**
   * Stands in for a log10 result of negative infinity, which a zero coefficient gives. The
   * coefficient view uses its log10, which is 3.
   */
  private double yMINmin = 1000.0;

  ErrorPanel(shock sff){

          sf = sff;
          semiLogY = sf.semiLogCBMI.isSelected();
          nf.setMinimumFractionDigits(0);
          nf.setMaximumFractionDigits(3);

          setPreferredSize(new Dimension(375, 280));
          setMinimumSize(new Dimension(100,100));
          setVisible(true);

          ev = new Vector();
          ef = new Vector();
          // Both bounds start at 0.0, so the y range always includes 0; in semi-log mode, errors
          // 1e-3 and 1e-6 give logs -3 and -6, so ymin becomes -6 while ymax stays 0.
          xmin = -1.0; xmax = 1.0;  ymin = 0.0; ymax = 0.0;
          double temp = 0.0;
          for(int i = 0; i < sf.getNP(); i++){
                if(semiLogY){
                    temp = Math.log10(Math.abs(sf.pb.fp[i] - sf.pb.fe[i]));
                    // A zero difference gives log10(0) = -Infinity, which cannot be scaled, so it
                    // is drawn at the log of the owner's threshold.
                    if(Double.isNaN(temp) || temp == Double.NEGATIVE_INFINITY)
                          temp = Math.log10(sf.getSemiLogThres());
                }else{
                  temp = Math.abs(sf.pb.fp[i] - sf.pb.fe[i]);
                }
                        ymax = Math.max(temp, ymax);
                        ymin = Math.min(temp, ymin);
                        ev.addElement(new doublePoint(sf.xp[i], temp));
          }

          // ef stores log10(|diff| + 1) in both modes, so a zero difference maps to 0, and these
          // values do not widen ymin or ymax.
          if(!sf.noneRBMIr.isSelected()){
            for(int i = 0; i < sf.getNP(); i++)
                        ef.addElement(new doublePoint(sf.xp[i], Math.log10(Math.abs(sf.pb.fl[i] - sf.pb.fe[i]) + 1.0)));
          }
          evSize = ev.size();
          efSize = ef.size();
  }

  public synchronized void setBounds(int x, int y, int width, int height){
      super.setBounds(x, y, width, height);
      size = getSize();
      // The scale and both images depend on the panel size, so every resize rebuilds them.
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
      // update draws over a fresh copy of the axis image, so the curves from the previous frame
      // are wiped.
      update(g);
  }


  public synchronized void update(Graphics g){
      Graphics g1 = off_screen.getGraphics();
      g1.drawImage(axis_screen, 0, 0, this);
      evSize = ev.size();
      doublePoint dp1, dp2;

      // Coefficient mode draws unconnected 4-pixel dots, offset by 2 pixels to centre them on each
      // point.
      if((sf.showCoeff.isSelected())){

              g1.setColor(Color.blue);
              for(int i = 0; i < evSize; i++){
                      dp1 = (doublePoint)ev.elementAt(i);
                      g1.fillOval(sc.xCoord(dp1.x) - 2, sc.yCoord(dp1.y) - 2, 4 , 4);
              }
              if(!sf.noneRBMIr.isSelected()){
                      g1.setColor(Color.red);
                      for(int i = 0; i < efSize; i++){
                              dp1 = (doublePoint)ef.elementAt(i);
                              g1.fillOval(sc.xCoord(dp1.x) - 2, sc.yCoord(dp1.y) - 2, 4 , 4);
                      }
              }

      }else{
              g1.setColor(Color.blue);
              // Error mode joins consecutive points, giving size - 1 segments; a series with fewer
              // than two points draws nothing.
              for(int i = 0; i < evSize - 1; i++){
                      dp1 = (doublePoint)ev.elementAt(i);
                      dp2 = (doublePoint)ev.elementAt(i + 1);
                      g1.drawLine(sc.xCoord(dp1.x), sc.yCoord(dp1.y), sc.xCoord(dp2.x), sc.yCoord(dp2.y));
              }
              if(!sf.noneRBMIr.isSelected()){
                      g1.setColor(Color.red);
                      for(int i = 0; i < efSize - 1; i++){
                              dp1 = (doublePoint)ef.elementAt(i);
                              dp2 = (doublePoint)ef.elementAt(i + 1);
                              g1.drawLine(sc.xCoord(dp1.x), sc.yCoord(dp1.y), sc.xCoord(dp2.x), sc.yCoord(dp2.y));
                      }
              }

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

        // The axes meet at the screen point of (xmin, ymin); the 3-pixel tick marks sit at the
        // midpoint and the far end of each axis.
        min_x  = sc.xCoord(xmin); max_x = sc.xCoord(xmax);
        min_y  = sc.yCoord(ymin); max_y = sc.yCoord(ymax);

        g.setColor(Color.black);
        g.drawLine(min_x, min_y, max_x, min_y);
        g.drawLine(min_x, min_y, min_x, max_y);

        // the marks on the axes
        g.drawLine(min_x, sc.yCoord(ymin + Math.abs((ymax - ymin)/2.0)), min_x + 3, sc.yCoord(ymin + Math.abs((ymax - ymin)/2.0)));
        g.drawLine(min_x, max_y, min_x + 3, max_y);
        g.drawLine(sc.xCoord(xmin + Math.abs((xmax-xmin)/2.0)), min_y, sc.xCoord(xmin + Math.abs((xmax-xmin)/2.0)), min_y - 3);
        g.drawLine( max_x, min_y, max_x, min_y - 3);

        /*---------------------- the labels on the axes */
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));

        if(sf.showCoeff.isSelected())
                g.drawString("|a|", min_x - 12, max_y - 5);
        else g.drawString("|er|", min_x - 12, max_y - 5);

        // Semi-log labels print "1e" followed by the rounded log, so ymax = -5.2 shows as "1e-5"
        // and ymax = 0.7 as "1e1".
        if(semiLogY){
            int temp = (int)Math.round(ymax);
            g.drawString("1e"+temp, min_x + 12, max_y + 6);
        }else  g.drawString(nf.format(ymax), min_x + 12, max_y + 6);


          double mx, my;
          mx = xmin + Math.abs((xmax-xmin)/2.0);
          // Midpoint label: with ymin = -6 and ymax = 0 in semi-log mode, my is -3 and the label
          // shows "1e-3".
          my = ymin + Math.abs((ymax - ymin)/2.0);
          if(semiLogY){
            int temp = (int)Math.round(my);
            g.drawString("1e"+temp, min_x + 4, sc.yCoord(my));
          }else  g.drawString(nf.format(my), min_x + 4, sc.yCoord(my));

        /*------------------------------------------------------------------ */
          g.drawString(new Double(xmax).toString(), max_x - 4, min_y - 4);
          g.drawString(nf.format(mx), sc.xCoord(mx), min_y - 4);
          if(semiLogY){
            int temp = (int)Math.round(ymin);
            g.drawString("1e"+temp, min_x - 14, min_y - 4);
          }else  g.drawString(nf.format(ymin), min_x - 14, min_y - 4);
          // xmin and xmax print through Double.toString, so 1.0 shows as "1.0", while midpoints go
          // through nf with at most three decimals.
          g.drawString(new Double(xmin).toString(), min_x + 4, min_y + 12);
          g.drawString("x", max_x - 4, min_y + 10);

   }

   public void updateSettings(){
      size = getSize();
      ev = new Vector();
      ef = new Vector();
      ymax = 0.0;

      semiLogY = sf.semiLogCBMI.isSelected();
      thres = sf.getSemiLogThres();

       if(sf.showCoeff.isSelected()){

         // In coefficient mode x runs over the indices, and ymin starts at 1.0, so it never ends
         // above 1.
         xmin = 0.0; xmax =  sf.getN();
         ymin = 1.0;
         ymax = 0.0;
         for(int i = 0; i < sf.getN(); i++){
            double tempA = Math.abs(sf.pb.coef[i]), tempL = Math.abs(sf.pb.fCoef[i]);
            if(semiLogY){
              tempA = Math.log10(tempA);
              tempL = Math.log10(tempL);

              // In semi-log mode, a zero, NaN or below-threshold coefficient is placed at
              // log10(yMINmin) = 3 and left out of the range; with thres 1e-10, |a| = 1e-12 goes
              // to 3, while |a| = 0.01 gives -2 and sets the bounds.
              if(Double.isNaN(tempA) || tempA == Double.NEGATIVE_INFINITY || (Math.abs(sf.pb.coef[i]) < thres)){
                tempA =  Math.log10(yMINmin);
              }else{
                ymin = Math.min(tempA, ymin); ymax = Math.max(tempA, ymax);
              }
              if(Double.isNaN(tempL) || tempL == Double.NEGATIVE_INFINITY || (Math.abs(sf.pb.fCoef[i]) < thres)){
               tempL = Math.log10(yMINmin);
              }else{
                ymin = Math.min(tempL, ymin); ymax = Math.max(tempL, ymax);
              }
            }


            // In linear mode only tempA widens the range; tempL is plotted but not counted.
            if(!semiLogY){
              ymin = Math.min(tempA, ymin);
              ymax = Math.max(tempA, ymax);
            }
            ev.addElement(new doublePoint(i, tempA));
            if(!sf.noneRBMIr.isSelected())
                ef.addElement(new doublePoint(i, tempL));

         }
       }else{// Show the error at each point
                xmin = -1.0; xmax = 1.0;
                // In semi-log mode, ymin starts at yMINmin so the first log replaces it, and ymax
                // was reset to 0.0 above, so the range still reaches 0.
                if(!semiLogY)
                         ymin = 0.0;
                else ymin = yMINmin;

                for(int i = 0; i < sf.getNP(); i++){
                        double tempP = Math.abs(sf.pb.fp[i] -  sf.pb.fe[i]);
                        double tempL = Math.abs(sf.pb.fl[i] -  sf.pb.fe[i]);


                        if(semiLogY){
                                
                                tempP = Math.log10(tempP);
                                tempL = Math.log10(tempL);

                                if(Double.isNaN(tempP) || tempP == Double.NEGATIVE_INFINITY)// 0.0 cant be passed in the log
                                    tempP = Math.log10(thres);

                              if(Double.isNaN(tempL) || tempL == Double.NEGATIVE_INFINITY)// so draw it at the threshold
                                    tempL = Math.log10(thres);
                        }


                        ymax = Math.max(tempP, ymax);
                        ymin = Math.min(tempP, ymin);
                        ev.addElement(new doublePoint(sf.xp[i], tempP));
                      if(!sf.noneRBMIr.isSelected()){
                      ef.addElement(new doublePoint(sf.xp[i], tempL));
                      ymin = Math.min(tempL, ymin);
                      ymax = Math.max(tempL, ymax);
                      }
                }
        }

        evSize = ev.size();
        efSize = ef.size();
        // The axis is drawn at once into the new image, and repaint later clears and redraws it
        // through paint.
        sc = new scaleCanvas(xmin, xmax, ymin, ymax, size.width, size.height, canvasInset);
        axis_screen = createImage(size.width, size.height);
        off_screen  = createImage(size.width, size.height);
        Graphics g1 = axis_screen.getGraphics();
        drawAxis(g1);
        g1.dispose();
        repaint();
  }


  public void setYDisplayMin(String ymi){
       // Parses with Double, so non-numeric text throws NumberFormatException; the value holds
       // until updateSettings recomputes the bounds, and it shows at the next paint.
       ymin = new Double(ymi).doubleValue();
  }

  public void setYDisplayMax(String yma){
       ymax = new Double(yma).doubleValue();
  }

}
