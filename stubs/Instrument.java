/*
 * Stand-in for the SCPI test instrument that the applet is the front panel of. It is not the
 * instrument: it only keeps an error queue, a status byte, a service-request mask and the values
 * that commands set, so that the applet's code can run against it on this machine.
 *
 *   java stubs/Instrument.java [port] [password]
 *
 * It listens on 127.0.0.1, port 5025 by default. The password is the instrument's full-control
 * password (none when left out). A second socket, on a free port that the query
 * SYST:COMM:TCPIP:CONTROL? names, is the control connection: it sends SRQ+<status byte> when an
 * error enters the queue while *SRE enables the error-queue bit, and answers DCL with DCL.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Instrument {
  static final int ERROR_QUEUE_BIT = 0x04;
  static final String NO_ERROR = "+0,\"No error\"";
  static final String UNDEFINED_HEADER = "-113,\"Undefined header\"";

  final String password;
  final ArrayDeque<String> errors = new ArrayDeque<>();
  final Map<String, String> values = new HashMap<>();
  final List<PrintWriter> controlClients = new CopyOnWriteArrayList<>();
  int serviceRequestEnable = 0;
  int controlPort;

  Instrument(String password) {
    this.password = password;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 5025;
    Instrument instrument = new Instrument(args.length > 1 ? args[1] : "");
    InetAddress local = InetAddress.getByName("127.0.0.1");
    ServerSocket control = new ServerSocket(0, 50, local);
    instrument.controlPort = control.getLocalPort();
    ServerSocket scpi = new ServerSocket(port, 50, local);
    accept(control, s -> instrument.serveControl(s));
    System.out.println("Instrument stand-in listening on 127.0.0.1:" + port
        + " (control port " + instrument.controlPort + ")");
    accept(scpi, s -> instrument.serveScpi(s));
  }

  interface Session {
    void serve(Socket socket) throws IOException;
  }

  static void accept(ServerSocket server, Session session) {
    new Thread(() -> {
      while (true) {
        try {
          Socket socket = server.accept();
          new Thread(() -> {
            try (Socket s = socket) {
              session.serve(s);
            } catch (IOException e) {
              // The client went away.
            }
          }).start();
        } catch (IOException e) {
          return;
        }
      }
    }).start();
  }

  void serveScpi(Socket socket) throws IOException {
    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
    for (String line; (line = in.readLine()) != null; ) {
      for (String command : line.split(";")) {
        String reply = execute(command.trim());
        if (reply != null) {
          out.println(reply);
        }
      }
    }
  }

  void serveControl(Socket socket) throws IOException {
    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
    controlClients.add(out);
    try {
      for (String line; (line = in.readLine()) != null; ) {
        // Replies go out as soon as they are made, so a device clear finds no output pending.
        if (line.trim().equalsIgnoreCase("DCL")) {
          out.println("DCL");
        }
      }
    } finally {
      controlClients.remove(out);
    }
  }

  /** Runs one command; returns the reply line of a query, or null when there is none. */
  synchronized String execute(String command) {
    if (command.isEmpty()) {
      return null;
    }
    int space = command.indexOf(' ');
    String header = (space < 0 ? command : command.substring(0, space)).toUpperCase();
    String argument = space < 0 ? "" : command.substring(space + 1).trim();
    if (header.startsWith(":")) {
      header = header.substring(1);
    }
    switch (header) {
      case "*IDN?":
        return "syviNia,Instrument stand-in,0,1.0";
      case "*RST":
        values.clear();
        return null;
      case "*CLS":
        errors.clear();
        return null;
      case "*SRE":
        try {
          serviceRequestEnable = Integer.parseInt(argument);
        } catch (NumberFormatException e) {
          queueError("-104,\"Data type error\"");
        }
        return null;
      case "*STB?":
        return "+" + statusByte();
      case "SYST:ERR?":
      case "DIAG:SYST:ERR?":
        return errors.isEmpty() ? NO_ERROR : errors.poll();
      case "SYST:COMM:TCPIP:CONTROL?":
        return String.valueOf(controlPort);
      case "DIAG:COMM:WEB?":
        return argument.equals(rot13(password.toUpperCase())) ? "1" : "0";
      default:
        if (header.endsWith("?") && values.containsKey(header)) {
          return values.get(header);
        }
        if (!header.endsWith("?") && !argument.isEmpty()) {
          values.put(header + "?", argument);
          return null;
        }
        queueError(UNDEFINED_HEADER);
        return null;
    }
  }

  int statusByte() {
    return errors.isEmpty() ? 0 : ERROR_QUEUE_BIT;
  }

  void queueError(String error) {
    errors.add(error);
    if ((serviceRequestEnable & ERROR_QUEUE_BIT) != 0) {
      for (PrintWriter client : controlClients) {
        client.println("SRQ+" + statusByte());
      }
    }
  }

  static String rot13(String text) {
    StringBuilder coded = new StringBuilder();
    for (char c : text.toCharArray()) {
      if (c >= 'A' && c <= 'Z') {
        c = (char) ('A' + (c - 'A' + 13) % 26);
      }
      coded.append(c);
    }
    return coded.toString();
  }
}
