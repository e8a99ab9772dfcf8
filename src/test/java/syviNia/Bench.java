package syviNia;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Runs the instrument stand-in and Applet1 in a frame on screen, as the applet host does. */
class Bench {
  Process instrument;
  Frame frame = new Frame("Bench");
  Applet1 applet = new Applet1();
  List<URL> shownDocuments = new CopyOnWriteArrayList<>();

  Bench(String password) throws Exception {
    int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    instrument = new ProcessBuilder(java, "stubs/Instrument.java", String.valueOf(port), password)
        .redirectErrorStream(true).start();
    String line = new BufferedReader(new InputStreamReader(instrument.getInputStream())).readLine();
    assertTrue(line, line != null && line.contains("listening"));

    AppletContext context = (AppletContext) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("showDocument")) {
            shownDocuments.add((URL) args[0]);
          }
          return null;
        });
    // The applet reads the instrument's address and port as parameters; any other parameter is
    // null, and isActive is always true.
    applet.setStub((AppletStub) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {AppletStub.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getParameter":
              return args[0].equals("ipaddress") ? "127.0.0.1"
                  : args[0].equals("port") ? String.valueOf(port) : null;
            case "getAppletContext":
              return context;
            case "isActive":
              return true;
            default:
              return null;
          }
        }));
    frame.add(applet);
    frame.setSize(700, 300);
    frame.setVisible(true);
    applet.init();
    applet.start();
  }

  void close() {
    applet.destroy();
    frame.dispose();
    instrument.destroy();
  }

  /** Presses the "Allow Full Control" checkbox; a modal password dialog may block the press. */
  void pressFullControl() {
    Component box = applet.checkboxFullControl;
    EventQueue.invokeLater(() -> box.dispatchEvent(
        new MouseEvent(box, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
  }

  static void click(Component component) throws Exception {
    // invokeAndWait returns only after the handler has run on the event thread, so callers can
    // assert its effects straight away.
    EventQueue.invokeAndWait(() -> component.dispatchEvent(
        new ActionEvent(component, ActionEvent.ACTION_PERFORMED, "")));
  }

  static void waitFor(String what, BooleanSupplier condition) throws Exception {
    // Polls at most 200 times at 50 ms each, about ten seconds in all, before the final check
    // decides.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    // Lets the event that met the condition finish its other changes first.
    EventQueue.invokeAndWait(() -> { });
    assertTrue(what, condition.getAsBoolean());
  }
}
