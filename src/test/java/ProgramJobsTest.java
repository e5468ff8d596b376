/*
 * Drives both programs the way a user would. Each test builds the program with its no-argument
 * constructor, calls init and shows it in a frame. It then presses real menu items, moves the
 * slider or fills the parameter dialog, and reads fields by reflection to check the results. The
 * interceptor runs every test body on the event thread and rethrows there whatever the body threw.
 * The last test starts a program in a separate JVM and expects that JVM to exit once the window
 * closes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The jobs of both programs, through init, the real menu items, slider and dialog, in a frame as
 * main builds it. Needs a display (Xvfb).
 */
@ExtendWith(ProgramJobsTest.OnEventThread.class)
class ProgramJobsTest {

  /** Runs each test on the event thread, where the menus, slider and dialog act when a person uses them. */
  static class OnEventThread implements InvocationInterceptor {
    /**
     * Plain and parameterized tests both pass through run, so each body runs inside invokeAndWait.
     */
    public void interceptTestMethod(Invocation<Void> test, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable { run(test); }
    public void interceptTestTemplateMethod(Invocation<Void> test, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable { run(test); }

    private static void run(Invocation<Void> test) throws Throwable {
      // The array carries the throwable out of the lambda so it can be rethrown as is;
      // invokeAndWait would otherwise wrap it in an InvocationTargetException, and an assertion
      // failure would lose its type.
      Throwable[] thrown = {null};
      SwingUtilities.invokeAndWait(() -> { try { test.proceed(); } catch (Throwable t) { thrown[0] = t; } });
      if (thrown[0] != null) throw thrown[0];
    }
  }

  private chebyApprox app;

  private void start(Class<?> program) throws Exception {
    // The cast means shock is handled through chebyApprox's type, so its radio items, getN and the
    // caller methods are reached the same way for both programs.
    app = (chebyApprox) program.getDeclaredConstructor().newInstance();
    app.init();
    JFrame frame = new JFrame("Chebyshev Approximation");
    frame.setSize(850, 500);
    frame.getContentPane().add(app);
    // Showing the frame lays out the panels. pixels and the scale checks need a nonzero width and
    // height, or the BufferedImage constructor throws.
    frame.setVisible(true);
  }

  @AfterEach
  void close() {
    // Disposes every window, open parameter dialogs included, so that dialog() in a later test
    // cannot find a stale one.
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** A field by name, from the program's own class up: shock declares its own pb, slider, items and panels. */
  @SuppressWarnings("unchecked")
  static <T> T get(Object o, String name) {
    // Walks from the runtime class up, so a field that a subclass redeclares hides its parent's.
    // Fields are read without setAccessible: an inaccessible field throws IllegalAccessException,
    // is caught like a missing one, and the search goes on.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
      try { return (T) c.getDeclaredField(name).get(o); } catch (ReflectiveOperationException e) { }
    throw new AssertionError(name);
  }

  private problem pb() { return get(app, "pb"); }
  /**
   * doClick(0) fires the item's actions at once on this thread, with no press delay.
   */
  private void click(String item) { ((JMenuItem) get(app, item)).doClick(0); }
  /**
   * Left holds the curves (u, ue, uf); right holds the errors or coefficients (ev, ef).
   */
  private JPanel left() { return get(app, app instanceof shock ? "upperPanel" : "leftPanel"); }
  private JPanel right() { return get(app, app instanceof shock ? "lowerPanel" : "rightPanel"); }
  private Vector<doublePoint> list(JPanel panel, String name) { return get(panel, name); }

  private int pixels(JPanel panel, Color color) {
    // Paints off screen and counts exact RGB matches; a pixel blended into another color does not
    // count.
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    panel.paint(image.getGraphics());
    int count = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (image.getRGB(x, y) == color.getRGB()) count++;
    return count;
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void startShowsTheSignFunctionAndItsInterpolationError(Class<?> program) throws Exception {
    start(program);
    assertTrue(pb() instanceof stepFunction);
    assertEquals(47, app.getN());
    Vector<doublePoint> u = list(left(), "u"), ue = list(left(), "ue"), ev = list(right(), "ev");
    assertEquals(200, u.size());
    assertEquals(pb().fp[10], u.get(10).y);
    assertEquals(-1, ue.get(10).y);
    doublePoint worst = ev.get(0);
    for (doublePoint p : ev) if (p.y > worst.y) worst = p;
    // The largest interpolation error of the sign function, about 0.825, sits at the jump near x =
    // 0.
    assertEquals(0.825, worst.y, 1e-3);
    assertEquals(0, worst.x, 0.02);
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void functionsMenuMakesTheFunctionAndResetsTheView(Class<?> program) throws Exception {
    start(program);
    String[] items = {"STEPFUNCTION", "SMOOTHFUNCTION", "BANDLIMITED", "SQRTFUNCTION", "ABSFUNCTION", "POLYFUNCTION"};
    Class<?>[] made = {stepFunction.class, smoothFunction.class, bandLimitedFunction.class, sqrtFunction.class, absFunction.class, polyFunction.class};
    boolean[] continuous = {true, false, false, true, true, false};
    for (int f = 0; f < items.length; f++) {
      // Only a null item in chebyApprox may be skipped; a null in shock fails.
      if (get(app, items[f]) == null) { assertEquals(chebyApprox.class, program); continue; } // band limited: shock only
      ((JSlider) get(app, "slider")).setValue(101);
      app.discRBMIb.doClick(0);
      app.filterRBMIr.doClick(0);
      click(items[f]);
      assertEquals(made[f], pb().getClass());
      assertEquals(47, app.getN());
      assertEquals(48, pb().coef.length);
      assertTrue(app.interpRBMIb.isSelected() && app.noneRBMIr.isSelected());
      // The continuous items are enabled only for the functions marked true in the array above.
      assertEquals(continuous[f], app.contRBMIb.isEnabled());
      assertEquals(continuous[f], app.contRBMIr.isEnabled());
    }
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void oddSliderValueRecomputesAndEvenChangesNothing(Class<?> program) throws Exception {
    start(program);
    JSlider slider = get(app, "slider");
    // An odd value is taken: N becomes 101 and there are 102 coefficients. Setting 100 afterwards
    // must leave N and the very same coefficient array and error list in place.
    slider.setValue(101);
    assertEquals(101, app.getN());
    assertEquals(102, pb().coef.length);
    assertEquals(pb().fp[7], list(left(), "u").get(7).y);
    double[] coef = pb().coef;
    Vector<doublePoint> ev = list(right(), "ev");
    slider.setValue(100);
    assertEquals(101, app.getN());
    assertSame(coef, pb().coef);
    assertSame(ev, list(right(), "ev"));
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void blueApproximations(Class<?> program) throws Exception {
    start(program);
    app.discRBMIb.doClick(0);
    double[] discrete = pb().fp.clone();
    app.interpRBMIb.doClick(0);
    int n = app.getN();
    // Interpolation differs from the discrete sum only in the halved last term: at each plot
    // point, fp drops by coef[n]/2 times T_n(x).
    for (int i = 0; i < app.getNP(); i++)
      assertEquals(discrete[i] - 0.5 * pb().coef[n] * Math.cos(n * Math.acos(app.xp[i])), pb().fp[i], 1e-12);
    click("SQRTFUNCTION");
    app.contRBMIb.doClick(0);
    // For the square-root function, continuous coefficient 2 is -4/(3π) and coefficient 1 is
    // exactly zero.
    assertEquals(-4 / (3 * Math.PI), pb().coef[2], 1e-15);
    assertEquals(0, pb().coef[1]);
    assertEquals(pb().fp[3], list(left(), "u").get(3).y);
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void redApproximations(Class<?> program) throws Exception {
    start(program);
    app.discRBMIb.doClick(0);
    app.discRBMIr.doClick(0);
    // Red discrete must give the same values as blue discrete, and one error point per plot point.
    assertArrayEquals(pb().fp, pb().fl);
    assertEquals(app.getNP(), list(right(), "ef").size());
    app.filterRBMIr.doClick(0);
    int n = app.getN();
    // The filter multiplies coefficient k by exp(-α (k/(n-1))^4); exponent 4 is twice the default
    // filter order.
    for (int k = 0; k < n; k++)
      assertEquals(Math.exp(-36.04365338911715 * Math.pow(k / (n - 1.0), 4)) * pb().coef[k], pb().fCoef[k], 1e-15);
    assertEquals(pb().fl[9], list(left(), "uf").get(9).y);
    ((JSlider) get(app, "slider")).setValue(1);
    // With N = 1 the first coefficient must still pass the filter unchanged.
    assertEquals(pb().coef[0], pb().fCoef[0]);
    app.noneRBMIr.doClick(0);
    // None zeroes every red value and empties the red error list.
    for (double v : pb().fl) assertEquals(0, v);
    assertTrue(list(right(), "ef").isEmpty());
    // the smooth function's filter error is far above its interpolation error; the axis must hold it
    click("SMOOTHFUNCTION");
    app.filterRBMIr.doClick(0);
    // ymax is the right panel's top value; every filter error point must fit under it.
    double ymax = get(right(), "ymax");
    for (doublePoint p : list(right(), "ef")) assertTrue(p.y <= ymax, p.y + " > " + ymax);
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void redContinuousLiesOnBlueContinuous(Class<?> program) throws Exception {
    start(program);
    // Known leading coefficients of the step and absolute-value functions. Red continuous must
    // reproduce blue continuous exactly, coefficients and values.
    double[][] firstCoefs = {{0, 4 / Math.PI, 0, -4 / (3 * Math.PI)}, {4 / Math.PI, 0, 4 / (3 * Math.PI), 0, -4 / (15 * Math.PI)}};
    String[] items = {"STEPFUNCTION", "ABSFUNCTION"};
    for (int f = 0; f < items.length; f++) {
      click(items[f]);
      app.contRBMIb.doClick(0);
      app.contRBMIr.doClick(0);
      assertArrayEquals(pb().coef, pb().fCoef);
      assertArrayEquals(pb().fp, pb().fl);
      for (int k = 0; k < firstCoefs[f].length; k++) assertEquals(firstCoefs[f][k], pb().coef[k], 1e-15);
    }
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void plotCoefficients(Class<?> program) throws Exception {
    start(program);
    app.filterRBMIr.doClick(0);
    click("showCoeff");
    Vector<doublePoint> ev = list(right(), "ev"), ef = list(right(), "ef");
    // One point per coefficient index k, from 0 to N - 1, at height |coef[k]|, with the filtered
    // ones in ef.
    assertEquals(app.getN(), ev.size());
    for (int k = 0; k < ev.size(); k++) {
      assertEquals(k, ev.get(k).x);
      assertEquals(Math.abs(pb().coef[k]), ev.get(k).y);
      assertEquals(Math.abs(pb().fCoef[k]), ef.get(k).y);
    }
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void semiLogYShowsLog10OfErrorsAndCoefficients(Class<?> program) throws Exception {
    start(program);
    click("semiLogCBMI");
    Vector<doublePoint> ev = list(right(), "ev");
    // On the semi-log axis each error point becomes log10 |fp - fe|.
    for (int i = 0; i < ev.size(); i++)
      assertEquals(Math.log10(Math.abs(pb().fp[i] - pb().fe[i])), ev.get(i).y, 1e-12);
    click("showCoeff");
    ev = list(right(), "ev");
    // The step function's first odd coefficient is 4/π, so its log lies near log10(4/π).
    assertEquals(Math.log10(4 / Math.PI), ev.get(1).y, 0.01);
    assertEquals(Math.log10(Math.abs(pb().coef[1])), ev.get(1).y);
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void semiLogYDrawsAZeroErrorAtTheThreshold(Class<?> program) throws Exception {
    start(program);
    // Rounding-level errors of the polynomial, down to zero, must keep every point and the axis
    // top at or below 0.
    click("POLYFUNCTION");
    click("semiLogCBMI");
    assertTrue((double) get(right(), "ymax") <= 0);
    for (doublePoint p : list(right(), "ev")) assertTrue(p.y <= 0, "" + p.y);
  }

  @Test
  void polynomialIsReproducedToRoundingForNAtLeast7() throws Exception {
    start(chebyApprox.class);
    click("POLYFUNCTION");
    // All three values are odd, so each is taken; from N = 7 on, the polynomial is matched to
    // 1e-12.
    for (int n : new int[] {7, 9, 47}) {
      ((JSlider) get(app, "slider")).setValue(n);
      for (int i = 0; i < app.getNP(); i++) assertEquals(pb().fe[i], pb().fp[i], 1e-12);
    }
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void plotCglPointsDrawsGreenDots(Class<?> program) throws Exception {
    start(program);
    Color green = Color.green.darker();
    assertEquals(0, pixels(left(), green));
    click("cglPtsCBMI");
    // Each CGL point must take more than four darker-green pixels.
    assertTrue(pixels(left(), green) > 4 * pb().xGL.length);
  }

  @Test
  void connectJoinsOrSeparatesTheErrorPoints() throws Exception {
    start(chebyApprox.class);
    // Toggling connect must change how many blue pixels the error plot draws.
    int lines = pixels(right(), Color.blue);
    app.connectPtsCBMI.doClick(0);
    assertNotEquals(lines, pixels(right(), Color.blue));
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void parameterDialogAppliesFilterOrderAndNP(Class<?> program) throws Exception {
    start(program);
    app.filterRBMIr.doClick(0);
    click("parametersMI");
    constantDialog dialog = dialog();
    // Order 8 and NP 400 give 401 values in fp and 400 curve points.
    dialog.expF.setText("8");
    dialog.NP.setText("400");
    dialog.okButton.doClick(0);
    assertFalse(dialog.isDisplayable());
    assertEquals(401, pb().fp.length);
    assertEquals(400, list(left(), "u").size());
    int n = app.getN();
    for (int k = 1; k < n; k++)
      assertEquals(Math.exp(-36.04365338911715 * Math.pow(k / (n - 1.0), 16)), pb().fCoef[k] / pb().coef[k], 1e-12);
    // Showing coefficients twice must not throw with the new NP.
    click("showCoeff");
    click("showCoeff");

    click("parametersMI");
    constantDialog refusing = dialog();
    // A non-number order throws from the OK action; the dialog stays up, and order 8 and NP 400
    // stay as they were.
    refusing.expF.setText("two");
    refusing.NP.setText("100");
    assertThrows(NumberFormatException.class, () -> refusing.okButton.doClick(0));
    assertTrue(refusing.isShowing());
    assertEquals(8, app.getFilterOrder());
    assertEquals(400, app.getNP());
  }

  private constantDialog dialog() {
    for (Window w : Window.getWindows())
      if (w instanceof constantDialog && w.isShowing()) return (constantDialog) w;
    throw new AssertionError("no parameter dialog");
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void callsForACaller(Class<?> program) throws Throwable {
    start(program);
    doublePoint p = new doublePoint(0.5, 0.25);
    // Methods for an outside caller: setSolution appends to u, clearSolution empties it,
    // advanceCharacterics appends to ev and removeOldTimeLevelOnChars empties it.
    app.setSolution(p);
    assertSame(p, list(left(), "u").lastElement());
    app.clearSolution();
    assertTrue(list(left(), "u").isEmpty());
    app.advanceCharacterics(p);
    assertSame(p, list(right(), "ev").lastElement());
    app.removeOldTimeLevelOnChars();
    assertTrue(list(right(), "ev").isEmpty());

    for (JPanel panel : new JPanel[] {left(), right()}) {
      // With y from -2 to 2.5, painting must put 2.5 on pixel 15 and -2 fifteen pixels above the
      // bottom; a non-number throws.
      call(panel, "setYDisplayMin", "-2");
      call(panel, "setYDisplayMax", "2.5");
      panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
      scaleCanvas sc = get(panel, "sc");
      assertEquals(15, sc.yCoord(2.5));
      assertEquals(panel.getHeight() - 15, sc.yCoord(-2));
      assertThrows(NumberFormatException.class, () -> call(panel, "setYDisplayMax", "high"));
    }
  }

  private static void call(JPanel panel, String method, String value) throws Throwable {
    // Unwraps the reflective wrapper so that assertThrows sees the method's own exception.
    try { panel.getClass().getMethod(method, String.class).invoke(panel, value); }
    catch (InvocationTargetException e) { throw e.getCause(); }
  }

  /** Run as its own program: starts one of the programs by its main and closes its window. */
  static class CloseWindow {
    public static void main(String[] args) throws Exception {
      // Starts the program by its main with no arguments, then sends WINDOW_CLOSING to every
      // frame.
      Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
      for (Frame f : Frame.getFrames()) f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
    }
  }

  @ParameterizedTest @ValueSource(classes = {chebyApprox.class, shock.class})
  void closingTheWindowEndsTheProgram(Class<?> program) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Uses the same java binary and class path as the test, so the child loads the same classes.
    Process run = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), CloseWindow.class.getName(), program.getName())
        .inheritIO().start();
    // Only an exit by the program itself, within 60 seconds and with status 0, passes;
    // destroyForcibly just clears up a child that is still running.
    boolean ended = run.waitFor(60, TimeUnit.SECONDS);
    run.destroyForcibly();
    assertTrue(ended);
    assertEquals(0, run.exitValue());
  }
}
