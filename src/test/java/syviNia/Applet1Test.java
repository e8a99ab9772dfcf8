package syviNia;

import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Applet1Test {
  Bench bench;

  @After
  public void tearDown() {
    bench.close();
  }

  /**
   * OK goes through invokeAndWait so the password check has finished before the caller asserts
   * anything.
   */
  void enterPassword(String password) throws Exception {
    bench.pressFullControl();
    Bench.waitFor("password asked", () -> bench.applet.dialogPassword.isVisible());
    bench.applet.dialogPassword.textFieldPassword.setText(password);
    EventQueue.invokeAndWait(() -> bench.applet.dialogPassword.doPasswordOK());
  }

  @Test
  public void rightPasswordMakesScpiWindowActive() throws Exception {
    bench = new Bench("secret");
    assertFalse(bench.applet.dialogSCPI.active);
    enterPassword("Secret");
    Bench.waitFor("full control", () -> bench.applet.dialogSCPI.active);
    assertTrue(bench.applet.checkboxFullControl.getState());
    assertFalse(bench.applet.dialogPassword.isVisible());

    bench.pressFullControl();
    Bench.waitFor("observe only again", () -> !bench.applet.dialogSCPI.active);
    assertFalse(bench.applet.checkboxFullControl.getState());
  }

  @Test
  public void wrongPasswordLeavesObserveOnly() throws Exception {
    bench = new Bench("secret");
    enterPassword("guess");
    assertEquals("Password Incorrect", bench.applet.dialogPassword.labelEnterPassword.getText());
    assertTrue(bench.applet.dialogPassword.isVisible());
    // After a wrong password the field is expected to be empty, so pressing OK again must leave
    // the dialog open.
    EventQueue.invokeAndWait(() -> bench.applet.dialogPassword.doPasswordOK());
    assertTrue("empty field ignored", bench.applet.dialogPassword.isVisible());
    Bench.click(bench.applet.dialogPassword.btnCancel);
    assertFalse(bench.applet.dialogSCPI.active);
    assertFalse(bench.applet.checkboxFullControl.getState());
  }

  @Test
  public void withoutPasswordFullControlNeedsNoDialog() throws Exception {
    bench = new Bench("");
    bench.pressFullControl();
    Bench.waitFor("full control", () -> bench.applet.dialogSCPI.active);
    assertFalse(bench.applet.dialogPassword.isVisible());
  }

  @Test
  public void causeErrorShowsErrorWindow() throws Exception {
    bench = new Bench("");
    Bench.click(bench.applet.btnCauseError);
    // errWindow is static, so it is reached through the class rather than through the bench's
    // applet.
    assertTrue(Applet1.errWindow.isVisible());
    assertTrue(Applet1.errWindow.textAreaError.getText().contains("This is an error message"));
  }

  @Test
  public void instrumentErrorAfterCommandShowsErrorWindow() throws Exception {
    bench = new Bench("");
    bench.applet.IO.sendCommand(new IOResponse(), "BOGUS");
    assertTrue(Applet1.errWindow.isVisible());
    assertTrue(Applet1.errWindow.textAreaError.getText().contains("BOGUS\n-113"));
  }
}
