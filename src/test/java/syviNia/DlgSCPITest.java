package syviNia;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DlgSCPITest {
  Bench bench;
  DlgSCPI scpi;

  @Before
  public void openWindowWithFullControl() throws Exception {
    bench = new Bench("");
    scpi = bench.applet.dialogSCPI;
    bench.pressFullControl();
    Bench.waitFor("full control", () -> scpi.active);
    Bench.click(bench.applet.btnSCPI1);
    assertTrue(scpi.isVisible());
    assertTrue(scpi.socketOpened);
    // One second keeps waits short for queries that get no reply, such as after *RST; the clamping
    // test shows that one unit is 1000 ms of socket timeout.
    scpi.Timeout.setValue(1);
  }

  @After
  public void tearDown() {
    bench.close();
  }

  void type(String command, Component button) throws Exception {
    scpi.TextCommand.setText(command);
    Bench.click(button);
  }

  String history() {
    return scpi.CommandHistory.getText();
  }

  void causeInstrumentError() throws Exception {
    // The instrument's answer to a device clear shows that it serves the new control connection,
    // which an SRQ needs.
    assertTrue(scpi.ctrlThread.doDCL());
    type("BOGUS", scpi.btnSend);
    Bench.waitFor("SRQ shows the error indicator", () -> scpi.labelErrors1.isVisible());
  }

  @Test
  public void writeThenRead() throws Exception {
    // btnSend only writes; the reply to VOLT? stays unread until btnRead fetches it.
    type("VOLT 5", scpi.btnSend);
    type("VOLT?", scpi.btnSend);
    assertTrue(history().endsWith("> VOLT 5\n> VOLT?\n"));
    Bench.click(scpi.btnRead);
    assertTrue(history().contains("> VOLT?\n< 5\n"));
  }

  @Test
  public void writeAndRead() throws Exception {
    type("VOLT 7", scpi.btnSend);
    type("VOLT?", scpi.btnSendRead);
    assertTrue(history().endsWith("> VOLT?\n< 7\n"));
  }

  @Test
  public void enterQueriesOnlyWithQuestionMark() throws Exception {
    // Clicking the text field acts as Enter: it always sends, but reads a reply only for a command
    // with a question mark, so CURR 2 adds no "< " line.
    type("CURR 2", scpi.TextCommand);
    type("CURR?", scpi.TextCommand);
    assertTrue(history(), history().endsWith("> CURR 2\n> CURR?\n< 2\n"));
  }

  @Test
  public void enterWhenObserveOnlyTellsHowToGetFullControl() throws Exception {
    bench.pressFullControl();
    Bench.waitFor("observe only", () -> !scpi.active);
    assertFalse(scpi.btnSend.isEnabled());
    assertFalse(scpi.btnDCL.isEnabled());
    type("VOLT 1", scpi.TextCommand);
    assertTrue(Applet1.errWindow.isVisible());
    assertEquals("Note", Applet1.errWindow.getTitle());
    assertFalse(history().contains("VOLT 1"));
  }

  @Test
  public void identityButton() throws Exception {
    Bench.click(scpi.btnIDN);
    assertTrue(history().endsWith("> *IDN?\n< syviNia,Instrument stand-in,0,1.0\n"));
  }

  @Test
  public void resetButtonClearsSettings() throws Exception {
    type("VOLT 5", scpi.btnSend);
    Bench.click(scpi.btnRST);
    type("VOLT?", scpi.btnSendRead);
    assertTrue(history().endsWith("> *RST\n> VOLT?\n<  timeout >\n"));
  }

  @Test
  public void errorQueueButtonReadsErrorAndChecksStatus() throws Exception {
    causeInstrumentError();
    // With two errors queued, the first SYST:ERR? takes one and the indicator stays, the second
    // empties the queue and hides it, and the third gets the no-error reply.
    causeInstrumentError();
    Bench.click(scpi.btnSYSTERR);
    assertTrue(history().endsWith("> SYST:ERR?\n< -113,\"Undefined header\"\n"));
    assertTrue("one error still queued", scpi.labelErrors1.isVisible());
    Bench.click(scpi.btnSYSTERR);
    assertFalse(scpi.labelErrors1.isVisible());
    Bench.click(scpi.btnSYSTERR);
    assertTrue(history().endsWith("< +0,\"No error\"\n"));
  }

  @Test
  public void serviceRequestShowsIndicatorOnlyForErrorQueueBit() throws Exception {
    // 0x03 sets bits 0 and 1 but not the error-queue bit 0x04, so no indicator appears.
    scpi.handleSRQ(0x03);
    assertFalse(scpi.labelErrors1.isVisible());
    causeInstrumentError();
    assertTrue(scpi.labelErrors2.isShowing());
  }

  @Test
  public void clearStatusHidesIndicator() throws Exception {
    causeInstrumentError();
    type("*CLS", scpi.btnSend);
    assertFalse(scpi.labelErrors1.isVisible());
    assertFalse(scpi.labelErrors2.isVisible());
  }

  @Test
  public void instrumentClosingTheConnectionIsReported() throws Exception {
    // Waiting for the process to exit makes sure its socket is closed before the read; the history
    // then holds only the error line.
    bench.instrument.destroy();
    bench.instrument.waitFor();
    Bench.click(scpi.btnRead);
    assertEquals("ERROR: Unable to communicate with Instrument\n", history());
    Bench.waitFor("control connection idle", () -> !scpi.ctrlThread.ctrlSocketOpened);
  }

  @Test
  public void deviceClear() throws Exception {
    assertTrue(scpi.btnDCL.isEnabled());
    Bench.click(scpi.btnDCL);
    assertTrue(history().endsWith("DEVICE CLEAR\n"));
  }

  @Test
  public void clearWindow() throws Exception {
    type("VOLT 5", scpi.btnSend);
    Bench.click(scpi.btnClearHistory);
    assertEquals("", history());
  }

  @Test
  public void timeoutIsClampedToOneToTwentySeconds() throws Exception {
    // Out-of-range seconds are clamped, 0 to 1 and 45 to 20, and the socket timeout follows in
    // milliseconds.
    scpi.Timeout.setText("0");
    Bench.click(scpi.Timeout);
    assertEquals("1", scpi.Timeout.getText());
    assertEquals(1000, scpi.socket.getSoTimeout());
    scpi.Timeout.setText("45");
    Bench.click(scpi.Timeout);
    assertEquals("20", scpi.Timeout.getText());
    assertEquals(20000, scpi.socket.getSoTimeout());
  }

  @Test
  public void historyHasNoRepeatsAndKeepsThirty() throws Exception {
    type("VOLT 1", scpi.btnSend);
    type("VOLT 1", scpi.btnSend);
    assertEquals(1, scpi.choiceCommandHistory.getItemCount());
    for (int i = 2; i <= 35; i++) {
      type("VOLT " + i, scpi.btnSend);
    }
    // VOLT 1 to VOLT 35 are 35 distinct commands; only the newest 30 stay, newest first, so index
    // 29 holds VOLT 35 - 29 = VOLT 6.
    assertEquals(30, scpi.choiceCommandHistory.getItemCount());
    assertEquals("VOLT 35", scpi.choiceCommandHistory.getItem(0));
    assertEquals("VOLT 6", scpi.choiceCommandHistory.getItem(29));

    scpi.choiceCommandHistory.select(3);
    // Choice.select does not fire item events, so the event for index 3, VOLT 32, is dispatched by
    // hand.
    EventQueue.invokeAndWait(() -> scpi.choiceCommandHistory.dispatchEvent(new ItemEvent(
        scpi.choiceCommandHistory, ItemEvent.ITEM_STATE_CHANGED, "VOLT 32", ItemEvent.SELECTED)));
    assertEquals("VOLT 32", scpi.TextCommand.getText());
  }

  @Test
  public void webTimeoutCommandIsLocalAndRangeChecked() throws Exception {
    // DIAG:WEB:TIME is handled by the applet itself; 500 lies outside 1000 to 120000, so 5000
    // stays in place.
    type("DIAG:WEB:TIME 5000", scpi.btnSend);
    assertEquals(5000, bench.applet.IO.timeoutMS);
    type("DIAG:WEB:TIME 500", scpi.btnSend);
    assertEquals(5000, bench.applet.IO.timeoutMS);
    assertTrue(history().endsWith(
        "Web timeout set: 5000\nWeb timeout must be between 1000 - 120000\n"));
  }

  @Test
  public void webLogCommandSwitchesLogging() throws Exception {
    type("DIAG:WEB:LOG ON", scpi.btnSend);
    assertTrue(bench.applet.globals.debug);
    type("DIAG:WEB:LOG OFF", scpi.btnSend);
    assertFalse(bench.applet.globals.debug);
    assertTrue(history().endsWith("Web logging enabled\nWeb logging disabled\n"));
  }

  @Test
  public void quickReferenceOpensInstrumentPage() throws Exception {
    assertTrue(scpi.btnQuickReference.isShowing());
    Bench.click(scpi.btnQuickReference);
    // The page is opened through AppletContext.showDocument, which the Bench proxy records, on the
    // instrument address without the SCPI port.
    assertEquals(new URL("http://127.0.0.1/Commands_Quick_Reference.html"),
        bench.shownDocuments.get(0));
  }

  @Test
  public void closingHidesWindowAndClearsHistory() throws Exception {
    type("VOLT 5", scpi.btnSend);
    // Closing is simulated with a WINDOW_CLOSING event; the window is expected to hide and its
    // history to be emptied.
    EventQueue.invokeAndWait(() -> scpi.dispatchEvent(
        new WindowEvent(scpi, WindowEvent.WINDOW_CLOSING)));
    assertFalse(scpi.isVisible());
    assertEquals("", history());
  }
}
