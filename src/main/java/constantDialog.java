import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * Dialog for editing the filter order p and the number of plotting points NP. It makes itself
 * visible from the constructor.
 */
class constantDialog extends    JDialog     implements ActionListener
{

  JButton
    okButton;

  chebyApprox  s;

  JTextField  nMin, nMax, N, NP , param, expF, semiLogThres;

   private NumberFormat nf = NumberFormat.getInstance();



 constantDialog(chebyApprox  ss)
   {
        super();

  nf.setMinimumFractionDigits(4);
  nf.setMaximumFractionDigits(4);

   setLocation(100,100);
   s = ss;

    //---------------------------------------
    JPanel p1 = new JPanel();
    p1.setLayout( new GridLayout(2,2) );
    // The field holds p; problem.calculate raises the filter term to 2p, so p = 2 gives (k/n)^4.
    p1.add(new JLabel("filter order 2p:"));
    p1.add(expF = new JTextField("" +s.getFilterOrder(), 6));
    p1.add(new JLabel(" NP:"));
    p1.add(NP = new JTextField("" +s.getNP(), 6));
    getContentPane().add("Center", p1);
   //--------------------------------------


   // -----------------------------------------------------------------
   // SOUTH panel with okButton

    JPanel p5 = new JPanel();
    p5.setLayout( new FlowLayout(FlowLayout.CENTER) );

    p5.add( okButton  = new JButton("OK") );
   
    okButton.addActionListener(this);

    getContentPane().add("South",p5);

    // ----------------------------------------------------------------
    // MISC

    expF.setToolTipText ("exp filter order 2p");
    NP.setToolTipText("NP+1 plotting points");

   pack();
   setVisible(true);

}   // end constructor



 public void actionPerformed (ActionEvent  e)
  {
  if(e.getSource() == okButton)
    {
     // Non-integer text throws NumberFormatException and the dialog stays open. If only the NP
     // text is bad, the filter order has already been stored. Otherwise pb is recomputed with both
     // values and the panels redrawn, as for an approximation menu item.
     s.setFilterOrder( new Integer(expF.getText()) );

     s.setNP( new Integer(NP.getText()) );

     s.stateChanged( new ChangeEvent(s.noneRBMIr) );

     dispose();
    }
  }  //  END

}  // END CLASS
