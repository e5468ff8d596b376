/*
 * An applet, also runnable on its own through main, that plots Chebyshev approximations of a
 * chosen test function and lets the user vary them. It holds the shared settings (term count N,
 * plotting grid xp, filter order and plot options) and the current function pb. Menu, slider and
 * dialog events lead to pb.calculate(), which reads those settings and the selected radio items,
 * and then to updateSettings() on the left and right panels. init must build every menu item and
 * xp before pb is created, because the problem constructor already runs calculate and reads them.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class chebyApprox  extends JApplet implements ActionListener,ItemListener,ChangeListener
{
    /**
     * Assigned only in main, so it stays null when the class runs as an applet.
     */
    private static JFrame mainFrame; // top-level window when run as an application

    private JSplitPane splitPaneH;  // horizontal splitPane

    private   constantDialog addConstantDialog;   // GUI parameters

    public    LeftPanel leftPanel;       // panel on left
    public    RightPanel rightPanel;     // panel on the right

    private JToolBar toolBar;          // toolbar

    JButton constantButton, resetButton;

    private Thread animation = null; // animation thread
    private boolean animationRunning = false;

    private int  sleepTime;


    problem pb;

     private NumberFormat nf = NumberFormat.getInstance();

    public JSlider slider;

   /**
    * Current number of polynomial terms; problem.calculate sizes its coefficient and Gauss-Lobatto
    * arrays as N+1.
    */
   private int N;

   private  int nMin;
   private  int nMax;
   /**
    * Number of plotting points; xp has to be rebuilt whenever it changes, which setNP does.
    */
   private int NP;

   private double semiLogThres;

   private double DX;

   /**
    * Uniform grid on [-1,1] shared with pb, which evaluates both series and the exact function at
    * each entry.
    */
   public double[] xp;
   private double errorPower;


    private double ERRORPLOTMAX;

    private double CONST;

    //exp filtering
    private int filterOrder;

    public ApproximationMethods apm;


	//************************************************************
    // menu items
   JMenuBar menubar;
   JMenu problemMenu;
   JMenu burgerMenu;

   JMenuItem STEPFUNCTION;
   JMenuItem SMOOTHFUNCTION;
   JMenuItem BANDLIMITED;
   JMenuItem SQRTFUNCTION;
   JMenuItem ABSFUNCTION;
   JMenuItem POLYFUNCTION;


   JMenuItem parametersMI;


   JMenu optionsMenu;
   public JCheckBoxMenuItem showCoeff;
   public JCheckBoxMenuItem semiLogCBMI;
   public JCheckBoxMenuItem cglPtsCBMI;
   public JCheckBoxMenuItem connectPtsCBMI;


   JMenu approxMenu;
   JRadioButtonMenuItem interpRBMIb;
   JRadioButtonMenuItem discRBMIb;
   JRadioButtonMenuItem contRBMIb;
   JRadioButtonMenuItem discRBMIr;
   JRadioButtonMenuItem contRBMIr;
   JRadioButtonMenuItem filterRBMIr;
   JRadioButtonMenuItem noneRBMIr;

   ButtonGroup BlueGroup;
   ButtonGroup RedGroup;

  /**
   * Menu items and xp are created before pb, since problem's constructor calls calculate, which
   * reads them through this object.
   */
  public void init()
   {
   // read in parameters
   filterOrder = 2;   // exponential filter order p (filter exponent is 2p)

   semiLogThres = 1.0e-16;   // threshold for semi-log plot

   CONST = 5.0;


    N = 47;      // number of polynomial terms
    nMin = 16;    // slider bar minimum
    nMax = 256;  // slider bar max
    NP = 200;    // number of plotting points

    // With NP = 200, DX = 2/199, so xp[0] = -1 and xp[199] = -1 + 199*2/199 = 1, both endpoints
    // included.
    DX = 2.0/(NP-1);
    xp = new double[NP];
    for(int i=0; i<xp.length; i++) xp[i] = -1.0 + i*DX;



   nf.setMinimumFractionDigits(0);
   nf.setMaximumFractionDigits(4);

   //*****************************************************************
   // Adding menus
   //------------------------------------------------------------------


   setJMenuBar( menubar=new JMenuBar() );

   menubar.add(problemMenu = new JMenu("Functions"));
   problemMenu.add(STEPFUNCTION=new JMenuItem("sign"));
    STEPFUNCTION.addActionListener(this);
   problemMenu.add(SMOOTHFUNCTION=new JMenuItem("smooth"));
    SMOOTHFUNCTION.addActionListener(this);
   problemMenu.add(SQRTFUNCTION=new JMenuItem("square root"));
    SQRTFUNCTION.addActionListener(this);
   problemMenu.add(ABSFUNCTION=new JMenuItem("absolute value"));
    ABSFUNCTION.addActionListener(this);
   problemMenu.add(POLYFUNCTION=new JMenuItem("7th degree polynomial"));
    POLYFUNCTION.addActionListener(this);

 //*************************************

    menubar.add(optionsMenu= new JMenu("Options"));
    optionsMenu.add(showCoeff=new JCheckBoxMenuItem("plot coefficients"));
    	showCoeff.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,ActionEvent.ALT_MASK));
        showCoeff.setSelected(false);

    optionsMenu.add(semiLogCBMI=new JCheckBoxMenuItem("semiLogY"));
    	semiLogCBMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.ALT_MASK));
        semiLogCBMI.setSelected(false);

    optionsMenu.add(cglPtsCBMI=new JCheckBoxMenuItem("plot CGL points"));
        cglPtsCBMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,ActionEvent.ALT_MASK));
        cglPtsCBMI.setSelected(false);

    optionsMenu.add(connectPtsCBMI=new JCheckBoxMenuItem("connect (right)"));
        connectPtsCBMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.ALT_MASK));
       connectPtsCBMI.setSelected(true);



    // register listeners
    showCoeff.addItemListener(this);
    semiLogCBMI.addItemListener(this);
    cglPtsCBMI.addItemListener(this);
    connectPtsCBMI.addItemListener(this);


    optionsMenu.addSeparator();

    optionsMenu.add(parametersMI = new JMenuItem("parameter dialog"));
      parametersMI.addActionListener(this);


    menubar.add(approxMenu= new JMenu("Approximation"));
    // The blue items decide how pb.coef is built: interpolation and discrete share the sampled
    // coefficients and differ only in the flag passed to chebySeries, while continuous uses the
    // problem's continuousChebyCoefs.
    approxMenu.add(interpRBMIb = new JRadioButtonMenuItem("interpolation, I"));
    	interpRBMIb.setForeground(Color.BLUE);
        interpRBMIb.setSelected(true);
        interpRBMIb.addChangeListener(this);

    approxMenu.add(discRBMIb = new JRadioButtonMenuItem("discrete, P"));
         discRBMIb.setForeground(Color.BLUE);
        discRBMIb.setSelected(false);
        discRBMIb.addChangeListener(this);

    approxMenu.add(contRBMIb = new JRadioButtonMenuItem("continuous, S"));
         contRBMIb.setForeground(Color.BLUE);
        contRBMIb.setSelected(false);
        contRBMIb.addChangeListener(this);

    // The group lets only one blue item be selected at a time, so calculate can test each one
    // separately.
    BlueGroup = new ButtonGroup();
    BlueGroup.add(interpRBMIb);
    BlueGroup.add(discRBMIb);
    BlueGroup.add(contRBMIb);




    approxMenu.addSeparator();


    // The red items decide how pb.fCoef is built; with "no plot" selected calculate leaves fCoef
    // all zero.
    approxMenu.add(discRBMIr = new JRadioButtonMenuItem("discrete, P"));
    	discRBMIr.setForeground(Color.RED);
        discRBMIr.addChangeListener(this);
        discRBMIr.setSelected(false);

    approxMenu.add(contRBMIr = new JRadioButtonMenuItem("continuous, S"));
    	contRBMIr.setForeground(Color.RED);
        contRBMIr.addChangeListener(this);
        contRBMIr.setSelected(false);

    approxMenu.add(filterRBMIr = new JRadioButtonMenuItem("filter, F"));
    	filterRBMIr.setForeground(Color.RED);
        filterRBMIr.setSelected(false);
        filterRBMIr.addChangeListener(this);

    approxMenu.add(noneRBMIr = new JRadioButtonMenuItem("no plot"));
        noneRBMIr.setForeground(Color.RED);
        noneRBMIr.setSelected(true);
        noneRBMIr.addChangeListener(this);

    RedGroup = new ButtonGroup();
    RedGroup.add(discRBMIr);
    RedGroup.add(contRBMIr);
    RedGroup.add(filterRBMIr);
    RedGroup.add(noneRBMIr);





    setSize(850,500);

    sleepTime = 10;

    //-------------------------------------------------------------------------
    // Defining layout manager
    //-------------------------------------------------------------------------

   // set up content pane and it's layout manager

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    getContentPane().add(panel);


    // slider bar for choosing number of terms
    panel.add(slider=new JSlider(0,nMax,N), BorderLayout.SOUTH);
	slider.setPaintTicks(true);
	slider.setMajorTickSpacing(64);
	slider.setMinorTickSpacing(1);
	slider.setPaintLabels(true);
	slider.setSnapToTicks(true);
	slider.addChangeListener(this);



   // parameters and reset buttons
    toolBar=new JToolBar();
    toolBar.add(constantButton = new JButton("parameters") );
    	constantButton.setToolTipText("displays parameters dialog box");
        constantButton.addActionListener(this);
    toolBar.add(resetButton = new JButton("reset") );
    	resetButton.addActionListener(this);


     // select initial function
     pb = new stepFunction(this);


    //-------------------------------------------------------------------------
    // Create, assemble and add components
    //-------------------------------------------------------------------------
    // create DrawingPanel's panels, add to splitpane

    leftPanel = new LeftPanel(this);

    //-----------------------------------------------------------------
    //right

    rightPanel = new RightPanel(this);

    //---------------------------------------------------------------------------

    // Create horizontal splitPaneH
    // Assemble left and right panels into splitPaneH
    //------------------------
    splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    panel.add(splitPaneH,BorderLayout.CENTER);

    // A proportional divider location only takes effect once the pane has a size, which is why the
    // resize listener below sets it again.
    splitPaneH.setDividerLocation(0.5);   // set divider
    splitPaneH.validate();

    splitPaneH.setLeftComponent(leftPanel);
    splitPaneH.setRightComponent(rightPanel);
     // keep the divider centred when the split pane is resized
    splitPaneH.addComponentListener(new ComponentAdapter()
    {
        // Re-centres the divider on every resize, so the two plots keep equal widths.
        public void componentResized(ComponentEvent e)
            { splitPaneH.setDividerLocation(0.5); }
    }
    );


   }

//******************BEGIN CLASS WINDOWINNERCLASS ********************************************************
  class windowInnerClass extends WindowAdapter
{
	/**
	 * Disposes the application frame and ends the JVM; it relies on mainFrame, which only main
	 * sets.
	 */
	public void windowClosing(WindowEvent e)
	{
		mainFrame.dispose();
		System.exit(0);
	}

}
// ************ END CLASS WINDOWINNERCLASS **************************************************************************
   // ************** ACTION PERFORMED **********************************************************************************
    public void actionPerformed(ActionEvent event)
    {
    Object source = event.getSource();
    

   // Opens a new dialog each time. The dialog reads the current settings through the getters, and
   // on OK writes them back and triggers a recompute.
   if(source==parametersMI) addConstantDialog = new constantDialog(this);

    // Each function item replaces pb with a new problem whose constructor already runs calculate
    // with the current N and menu choices; prepareNewProblem then resets the controls.
    if(source==STEPFUNCTION)
       {
            pb = new stepFunction(this);
            prepareNewProblem();
       }
    else if(source==SMOOTHFUNCTION)
       {
            pb = new smoothFunction(this);
            prepareNewProblem();
       }
       else if(source==SQRTFUNCTION)
           {
            pb = new sqrtFunction(this);
            prepareNewProblem();
           }
       else if(source==ABSFUNCTION)
           {
            pb = new absFunction(this);
            prepareNewProblem();
           }
       else if(source==POLYFUNCTION)
           {
            pb = new polyFunction(this);
            prepareNewProblem();
           }
    }
//*************************************************************************************************

   public void itemStateChanged(ItemEvent event)
   {

       Object source = event.getSource();
       // These toggles only change how things are drawn, so the panels are redrawn without calling
       // pb.calculate.
       if(source==semiLogCBMI) { rightPanel.updateSettings(); }
       if(source==connectPtsCBMI) { rightPanel.updateSettings(); }
       if(source==showCoeff) { rightPanel.updateSettings(); }
       // The CGL points are drawn on the left panel, so only that panel is refreshed.
       if(source==cglPtsCBMI) { leftPanel.updateSettings(); }

  }

 public void stateChanged(ChangeEvent event)
  {
  	Object source = event.getSource();

  	if(source==slider)
  	  {
  	  // For example, dragging to 48 leaves N at its earlier odd value and skips the recompute; 49
  	  // sets N = 49 and rebuilds pb's arrays with 50 entries.
  	  if(slider.getValue()%2 != 0) // only odd values of N are used
    	  {
    	  N = slider.getValue();
          pb.calculate();
          leftPanel.updateSettings();
          rightPanel.updateSettings();
    	  }
  	  }

  	// Change events come from any state change of these items' models, not only from selection, so
  	// one menu choice can run calculate more than once; each run reads the selections as they are
  	// at that moment.
  	if(source==interpRBMIb || source==interpRBMIb || source==discRBMIb || source==contRBMIb || source==discRBMIr || source==contRBMIr || source==filterRBMIr || source==noneRBMIr)
     {
     pb.calculate();
      leftPanel.updateSettings();
      rightPanel.updateSettings();
  	   }

    }

//*************************************************************************************************
   void prepareNewProblem()
    {

    // Setting the slider back to 47 fires stateChanged only if its value actually changes; the
    // panels are refreshed at the end either way.
    N = 47;
    slider.setValue(N);

    showCoeff.setSelected(false);
    noneRBMIr.setSelected(true);
    // Interpolation and "no plot" are selected before the continuous items are disabled, so a
    // disabled item cannot stay selected when the new function has no continuous coefficients.
    interpRBMIb.setSelected(true);

    contRBMIb.setEnabled(pb.hasContinuousCoefs);
    contRBMIr.setEnabled(pb.hasContinuousCoefs);


    semiLogCBMI.setSelected(false);
    connectPtsCBMI.setSelected(true);
    cglPtsCBMI.setSelected(false);

     leftPanel.updateSettings();
     rightPanel.updateSettings();

    // Re-centres the divider and lays the split pane out again after the panel refresh.
    splitPaneH.setDividerLocation(0.5);
    splitPaneH.validate();
    }
//*************************************************************************************************
  double returnXMin() { return pb.returnXMin(); }

  /**
   * Adds a point to the left panel's list u; clearSolution empties that list.
   */
  public void setSolution(doublePoint p){ leftPanel.u.addElement(p); }

  public void clearSolution() { leftPanel.u.removeAllElements();  }

  /**
   * Adds a point to the right panel's list ev; removeOldTimeLevelOnChars empties it.
   */
  public void advanceCharacterics(doublePoint p) { rightPanel.ev.addElement(p);  }

  public void removeOldTimeLevelOnChars() { rightPanel.ev.removeAllElements(); }
//****************************************************************************************
    public void setN(int n)
     { N = n; }
    /**
     * Read by problem.calculate for every array size and loop bound.
     */
    public int getN()
     { return N; }



    /**
     * Stores p. The filter weight exponent in calculate is 2p, so nothing changes on screen until
     * pb is recomputed.
     */
    public void setFilterOrder(int x)
    { filterOrder = x; }
    public int getFilterOrder()
    { return filterOrder; }

    /**
     * NP must be at least 2: with NP = 1 the spacing 2/0 is infinite and xp[0] becomes NaN. xp is
     * replaced with a new array, and pb's arrays keep their old length until calculate runs again.
     */
    public void setNP(int NPin)
     {
     NP = NPin;
     DX = 2.0/(NP-1);
     xp = new double[NP];
     for(int i=0; i<xp.length; i++) xp[i] = -1.0 + i*DX;
     }
    public int getNP()
     { return NP; }

    public void setNMIN(int n)
     { nMin = n; }
    public int getNMIN()
     { return nMin; }

    /**
     * The slider's maximum was fixed in init, so a new value here does not change the slider.
     */
    public void setNMAX(int n)
     { nMax = n; }
    public int getNMAX(){ return nMax; }


    public void setCONST(double x)
     { CONST = x; }
    public double getCONST()
     { return CONST; }

    /**
     * Default 1.0e-16, set in init.
     */
    public void setSemiLogThres(double x)
     { semiLogThres = x; }
    public double getSemiLogThres()
     { return semiLogThres; }


// **************** MAIN *****************************************************************************************
    public static void main( String [] args){
        // The static frame is assigned here, so only the application path uses windowInnerClass.
        mainFrame = new JFrame();
        mainFrame.setTitle("Chebyshev Approximation");

        mainFrame.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        }
        );
        final chebyApprox sf = new chebyApprox();
        sf.start();
        // init builds the menus, the first problem and the panels before the applet is added to
        // the visible frame.
        sf.init();
        mainFrame.setSize(850,500);
        mainFrame.getContentPane().add(sf,BorderLayout.CENTER);
        mainFrame.setVisible(true);
    }
// ******************** END MAIN ***************************************************


}// END CLASS  chebyApprox
