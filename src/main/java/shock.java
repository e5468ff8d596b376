/*
 * Builds the Swing interface of a Chebyshev approximation viewer and routes user actions to the
 * current problem pb and to two plot panels. Choosing an item from the Functions menu replaces pb
 * and resets the controls through prepareNewProblem. Moving the slider to an odd value, or any
 * change on an approximation radio button, calls pb.calculate and then refreshes both panels. The
 * shared settings N, NP, nMin, nMax, CONST, filterOrder and semiLogThres are read and written
 * through accessors, and the inherited sample grid xp is rebuilt whenever NP is set. init must run
 * before any listener fires, since it creates pb, the panels and the controls that every handler
 * uses.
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

public class shock extends chebyApprox
    implements  ActionListener, ItemListener, ChangeListener
{
	/**
	 * Set only in main, so it stays null when the class runs as an applet without main.
	 */
	private static JFrame mainFrame;

	private JSplitPane splitPaneH;
	private constantDialog addConstantDialog;

	/**
	 * Sits on the left of the split pane and collects points through setSolution.
	 */
	public UpperPanel upperPanel;
	/**
	 * Sits on the right of the split pane and collects points through advanceCharacterics.
	 */
	public ErrorPanel lowerPanel;
	private JToolBar toolBar;
	JButton constantButton, resetButton;

	private Thread animation = null;
	private boolean animationRunning = false;
	private int sleepTime;

	/**
	 * The current problem. It starts as the step function in init and is replaced by each
	 * Functions menu choice.
	 */
	problem pb;
	private NumberFormat nf = NumberFormat.getInstance();
	public JSlider slider;

	/**
	 * Kept odd when set from the slider, because stateChanged ignores even slider values; setN
	 * stores any value.
	 */
	private int N; //maximum index (N+1 total coefficients)
	private int nMin; //minimum plot #
   	private int nMax; //maximum plot #
   	private int NP; //number of points
	private double semiLogThres; //semilog threshold
	private double DX; //plot points step dx
	private double errorPower;
	private double ERRORPLOTMAX;
	private double CONST;
	private int filterOrder;

	public ApproximationMethods apm;

	JMenuBar menubar;

	JMenu problemMenu;
	JMenu burgerMenu;
	JMenuItem STEPFUNCTION, SMOOTHFUNCTION, BANDLIMITED, SQRTFUNCTION;
	JMenuItem ABSFUNCTION, POLYFUNCTION, parametersMI;

	JMenu optionsMenu;
	public JCheckBoxMenuItem showCoeff, semiLogCBMI, cglPtsCBMI;

	JMenu approxMenu;
	ButtonGroup BlueGroup, RedGroup;

	public void init()
	{
		filterOrder = 2;

		semiLogThres = 1e-16;

		CONST = 5;

      	N = 47; // CGL coefficients
      	nMin = 16;
      	nMax = 256;

     	NP = 200;  // plot points

		// This spacing makes NP points span [-1, 1] with both ends included. For NP=200,
		// DX=2/199≈0.01005 and xp[199]=-1+199·DX=1.
		DX = 2.0/(NP-1);
		xp = new double[NP];
		for(int i=0; i<xp.length;i++)
			xp[i] = -1.0 + i*DX;

		// Numbers show up to four decimals with no forced trailing zeros, so 0.5 prints as 0.5,
		// not 0.5000.
		nf.setMinimumFractionDigits(0);
 		nf.setMaximumFractionDigits(4);


		setJMenuBar(menubar = new JMenuBar());

		menubar.add(problemMenu = new JMenu("Functions"));
		problemMenu.add(STEPFUNCTION = new JMenuItem("sign"));
		STEPFUNCTION.addActionListener(this);
		problemMenu.add(SMOOTHFUNCTION = new JMenuItem("smooth"));
		SMOOTHFUNCTION.addActionListener(this);
		problemMenu.add(BANDLIMITED = new JMenuItem("band limited"));
		BANDLIMITED.addActionListener(this);
		problemMenu.add(SQRTFUNCTION = new JMenuItem("square root"));
		SQRTFUNCTION.addActionListener(this);
		problemMenu.add(ABSFUNCTION = new JMenuItem("absolute value"));
		ABSFUNCTION.addActionListener(this);

		problemMenu.add(POLYFUNCTION = new JMenuItem("7th degree polynomial"));
		POLYFUNCTION.addActionListener(this);
		menubar.add(optionsMenu = new JMenu("Options"));
		optionsMenu.add(showCoeff = new JCheckBoxMenuItem("plot coefficients"));
		showCoeff.addItemListener(this);
		// Alt+A toggles this item; Alt+S and Alt+P do the same for the next two check boxes.
		showCoeff.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
		showCoeff.setSelected(false);

		optionsMenu.add(semiLogCBMI = new JCheckBoxMenuItem("semiLogY"));
		semiLogCBMI.addItemListener(this);
		semiLogCBMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
		semiLogCBMI.setSelected(false);

		optionsMenu.add(cglPtsCBMI = new JCheckBoxMenuItem("plot CGL points"));
		cglPtsCBMI.addItemListener(this);
		cglPtsCBMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
		cglPtsCBMI.setSelected(false);


		optionsMenu.addSeparator();
		optionsMenu.add(parametersMI = new JMenuItem("parameter dialog"));
		parametersMI.addActionListener(this);

		menubar.add(approxMenu = new JMenu("Approximation"));
		// interpRBMIb and the other radio items are fields inherited from chebyApprox. The blue
		// items form one exclusive group that starts on interpolation.
		approxMenu.add(interpRBMIb = new JRadioButtonMenuItem("interpolation, I"));
		interpRBMIb.setForeground(Color.BLUE);
		interpRBMIb.setSelected(true);
		// A ChangeListener, unlike an ItemListener, is told of every button-model change, such as
		// rollover, arming and pressing, so one click can run stateChanged's recalculation several
		// times.
		interpRBMIb.addChangeListener(this);

		approxMenu.add(discRBMIb = new JRadioButtonMenuItem("discrete, P"));
		discRBMIb.setForeground(Color.BLUE);
		discRBMIb.setSelected(false);
		discRBMIb.addChangeListener(this);

		approxMenu.add(contRBMIb = new JRadioButtonMenuItem("continuous, S"));
		contRBMIb.setForeground(Color.BLUE);
		contRBMIb.setSelected(false);
		contRBMIb.addChangeListener(this);

		BlueGroup = new ButtonGroup();
		BlueGroup.add(interpRBMIb);
		BlueGroup.add(discRBMIb);
		BlueGroup.add(contRBMIb);

		approxMenu.addSeparator();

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

		// The red items form a second exclusive group, whose "no plot" item is selected by
		// default.
		RedGroup = new ButtonGroup();
		RedGroup.add(discRBMIr);
		RedGroup.add(contRBMIr);
		RedGroup.add(filterRBMIr);
		RedGroup.add(noneRBMIr);

		setSize(850, 500);
		sleepTime = 10;
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		getContentPane().add(panel);

		// The range is fixed here at 0 to 256, starting at N=47, so later setNMAX calls do not
		// move the slider's maximum.
		panel.add(slider = new JSlider(0, nMax, N), BorderLayout.SOUTH);
		slider.setPaintTicks(true);
		slider.setMajorTickSpacing(64);
		slider.setMinorTickSpacing(1);
		slider.setPaintLabels(true);
		// With a minor spacing of 1, snapping lands on every integer; the labelled major ticks
		// fall at 0, 64, 128, 192 and 256.
		slider.setSnapToTicks(true);
		slider.addChangeListener(this);

		toolBar = new JToolBar();
		toolBar.add(constantButton = new JButton("parameters"));
		constantButton.setToolTipText("displays parameters dialog box");
		constantButton.addActionListener(this);

		toolBar.add(resetButton = new JButton("reset"));
		resetButton.addActionListener(this);


		// pb must exist before any listener fires, since every handler path calls pb.calculate or
		// reads pb's fields.
		pb = new stepFunction(this);	//default is step function

		upperPanel = new UpperPanel(this);
		lowerPanel = new ErrorPanel(this);
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		panel.add(splitPaneH, BorderLayout.CENTER);

		splitPaneH.setDividerLocation(0.5);
		splitPaneH.validate();
		splitPaneH.setLeftComponent(upperPanel);
		splitPaneH.setRightComponent(lowerPanel);

		// A proportional divider location takes effect only once the pane has a size, so it is
		// applied again on every resize to keep the two panels at equal width.
		splitPaneH.addComponentListener(new ComponentAdapter()
			{
				public void componentResized(ComponentEvent event)
				{
					splitPaneH.setDividerLocation(0.5);
				}
			}
		);


	}

	class windowInnerClass extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			mainFrame.dispose();
			System.exit(0);
		}
	}

	/**
	 * Each Functions item swaps in a new problem bound to this viewer and then resets the
	 * controls. The parameter item opens a new dialog each time it is chosen.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source==parametersMI) addConstantDialog = new constantDialog(this);

		if (source==STEPFUNCTION)
		{
			pb = new stepFunction(this);
			prepareNewProblem();
		}
		else if (source==SMOOTHFUNCTION)
		{
			pb = new smoothFunction(this);
			prepareNewProblem();
		}
		else if (source==BANDLIMITED)
		{
			pb = new bandLimitedFunction(this);
			prepareNewProblem();
		}
		else if (source==SQRTFUNCTION)
		{
			pb = new sqrtFunction(this);
			prepareNewProblem();
		}
		else if (source==ABSFUNCTION)
		{
			pb = new absFunction(this);
			prepareNewProblem();
		}
		else if (source==POLYFUNCTION)
		{
			pb = new polyFunction(this);
			prepareNewProblem();
		}

   	}

   	/**
   	 * The check boxes only refresh a panel and do not recalculate. The coefficient and semilog
   	 * options affect the right panel, and the CGL-points option affects the left one.
   	 */
   	public void itemStateChanged(ItemEvent event)
   	{
   		Object source = event.getSource();

		if (source==showCoeff)
		{
			lowerPanel.updateSettings();
   		}

   		if (source==semiLogCBMI)
   		{
   			lowerPanel.updateSettings();
   		}

		if (source==cglPtsCBMI) upperPanel.updateSettings();

   	}

   	public void stateChanged(ChangeEvent event)
   	{
   		Object source = event.getSource();

   		if (source == slider)
		{
			// Even values are ignored, so N stays at the last odd value. Dragging to 48 keeps N=47
			// and changes nothing, while 49 sets N=49 and recomputes.
			if (slider.getValue() % 2 != 0)
			{
				N = slider.getValue();

				// The recalculation comes first so that both panels draw data for the new N.
				pb.calculate();
				upperPanel.updateSettings();
				lowerPanel.updateSettings();
			}
		}

		//if one of the radio buttons is used update all plots
		if (source == interpRBMIb || source == interpRBMIb ||
			source == discRBMIb || source == contRBMIb ||
			source == discRBMIr || source == contRBMIr ||
			source == filterRBMIr || source == noneRBMIr)
			{
			pb.calculate();
			upperPanel.updateSettings();
			lowerPanel.updateSettings();
			}
   	}

	/**
	 * Puts every control back to its default for a newly chosen pb: N=47, interpolation in blue,
	 * no red plot, and all check boxes off.
	 */
	void prepareNewProblem()
	{
			N=47;
			// If the slider was at another value, this fires stateChanged, which recomputes pb at
			// N=47. The radio-button changes below can fire it too.
			slider.setValue(N);

			showCoeff.setSelected(false);
			noneRBMIr.setSelected(true);
			interpRBMIb.setSelected(true);

			// The continuous items are enabled only when pb reports closed-form coefficients, as
			// the square-root and step problems do.
			contRBMIb.setEnabled(pb.hasContinuousCoefs);
			contRBMIr.setEnabled(pb.hasContinuousCoefs);
			semiLogCBMI.setSelected(false);
			cglPtsCBMI.setSelected(false);

			upperPanel.updateSettings();
			lowerPanel.updateSettings();

			// Re-centres the divider, since the panel contents may have changed size.
			splitPaneH.setDividerLocation(0.5);
			splitPaneH.validate();
		}

   	/**
   	 * Delegates to the current problem, so the value follows whichever function is selected.
   	 */
   	double returnXMin()
   	{
   		return pb.returnXMin();
   	}


	/**
	 * Appends to the left panel's point list, which grows until clearSolution empties it.
	 */
	public void setSolution(doublePoint point)
	{
		upperPanel.u.addElement(point);
	}

	public void clearSolution()
	{
		upperPanel.u.removeAllElements();
	}

	/**
	 * Appends to the right panel's list ev, which grows until removeOldTimeLevelOnChars empties
	 * it.
	 */
	public void advanceCharacterics(doublePoint point)
	{
		lowerPanel.ev.addElement(point);
	}

	public void removeOldTimeLevelOnChars()
	{
		lowerPanel.ev.removeAllElements();
	}

	/**
	 * Unlike the slider path, this accepts even values and neither moves the slider nor
	 * recalculates.
	 */
	public void setN(int n)
	{
		this.N=n;
	}

	public int getN()
	{
		return N;
	}

	public void setFilterOrder(int f)
	{
		this.filterOrder=f;
	}

	public int getFilterOrder()
	{
		return filterOrder;
	}

	/**
	 * Rebuilds the grid the same way init does. NP must be at least 2: NP=1 divides by zero,
	 * giving an infinite DX and xp[0]=NaN.
	 */
	public void setNP(int npp)
	{
		this.NP = npp;
		DX = 2.0/(NP-1);
		xp = new double[NP];
		for(int i=0; i<xp.length;i++)
			xp[i] = -1.0 + i*DX;

	}

	public int getNP()
	{
		return NP;
	}

	public void setNMIN(int n)
	{
		this.nMin=n;
	}

	public int getNMIN()
	{
		return nMin;
	}

	/**
	 * Changes only the stored value; the slider keeps the maximum it was built with.
	 */
	public void setNMAX(int n)
	{
		this.nMax=n;
	}

	public int getNMAX()
	{
		return nMax;
	}

	public void setCONST(double c)
	{
		this.CONST=c;
	}

	public double getCONST()
	{
		return CONST;
	}

	/**
	 * Defaults to 1e-16 in init.
	 */
	public void setSemiLogThres(double l)
	{
		this.semiLogThres=l;
	}

	public double getSemiLogThres()
	{
		return semiLogThres;
	}

	/**
	 * Runs the applet as a desktop program. It calls start and then init, sets the frame to the
	 * same 850×500 size, and shows it.
	 */
	public static void main(String[] args)
	{
		mainFrame = new JFrame();
		mainFrame.setTitle("Chebyshev Approximation");
		mainFrame.addWindowListener(
			new WindowAdapter()
				{
					// Closing the window ends the whole JVM.
					public void windowClosing(WindowEvent e) {System.exit(0);}
				}
		);
		shock lshock = new shock();
		lshock.start();
		lshock.init();
		mainFrame.setSize(850, 500);

		mainFrame.getContentPane().add(lshock, BorderLayout.CENTER);
		mainFrame.setVisible(true);
	}
}
