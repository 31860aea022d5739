/*
 * Wraps one DatagramSocket as a StreamConnection. awaitData opens the socket when this object owns
 * it, and offer or enqueue resolves the destination that write sends to. read blocks for one
 * datagram in a shared 64 KiB buffer and returns a copy tagged with the sender's address. Each
 * operation clears error first and stores a message there on failure, which getAddress returns.
 * flush and close wake a blocked reader by setting closing and sending a one-byte datagram to the
 * socket's own port.
 */
package app.core;

import app.log.AppUtils;
import app.net.PacketChunk;
import app.net.StreamConnection;
import app.ui.Address2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class UdpTransport implements StreamConnection {
  public DatagramSocket socket = null;
  public InetAddress address = null;
  public Address2 target = null;
  public int port = 0;
  /**
   * False only when the socket was taken from another transport. close then leaves that socket
   * open and resets this flag to true.
   */
  public boolean ownsSocket = true;
  public boolean listening = false;
  public boolean closing = false;
  /**
   * Failure message of the latest call that clears it on entry, or null after that call succeeds.
   */
  public String error = null;
  /**
   * One receive buffer reused by every read. read copies the bytes out before returning, so
   * callers never hold this array.
   */
  public final byte[] buffer = new byte[65536];

  public UdpTransport() {
  }

  public UdpTransport(StreamConnection referenceConnection) {
    if (referenceConnection != null) {
      ownsSocket = false;
      // The reference must be a UdpTransport, or the cast throws. Only its socket is shared, not
      // its destination.
      socket = ((UdpTransport) referenceConnection).socket;
    }
  }

  /** Sends to the given address from now on (see offer). */
  @Override
  public void enqueue(Address2 address) {
    offer(address);
  }

  public void offer(Address2 address) {
    error = null;
    // A null or invalid address sets the error and keeps the previous destination.
    if ((address != null) && address.isValid()) {
      try {
        // An unresolvable host keeps the previous address, port and target, and sets the error.
        this.address = InetAddress.getByName(address.host);
        port = address.port;
        target = address;
      } catch (UnknownHostException ignored) {
        error = "Unknown host";
      }
    } else {
      error = "Invalid address";
    }
  }

  @Override
  public Address2 poll() {
    return target;
  }

  @Override
  public boolean isValid() {
    return socket != null;
  }

  @Override
  public boolean write(byte[] source, int start, int length) {
    error = null;
    DatagramSocket s = socket;
    if (s != null) {
      // Rejects null data or a range outside the array before building a packet. Example: start 4
      // with length 10 on a 12-byte array fails, since 14 > 12.
      if ((source != null) && (start >= 0) && (length >= 0) && (start + length <= source.length)) {
        // A destination exists only after a successful offer; without one, nothing is sent.
        if (address != null) {
          DatagramPacket p = new DatagramPacket(source, start, length, address, port);
          try {
            s.send(p);
          } catch (IOException ignored) {
            error = "Can't send data";
            return false;
          }
          return true;
        } else {
          error = "Unknown destination";
        }
      } else {
        error = "Invalid data";
      }
    } else {
      error = "Not connected";
    }
    return false;
  }

  @Override
  public String getAddress() {
    return error;
  }

  @Override
  public Address2 peek() {
    // Gives the socket's local address with the local port from getStatus. Returns null when there
    // is no socket or the address cannot be wrapped.
    if (socket != null) {
      Address2 result = null;
      InetAddress address = socket.getLocalAddress();
      if (address != null) {
        try {
          result = new Address2(address.getHostAddress(), true);
        } catch (Throwable ignored) {
        }
      }
      if (result != null) {
        result.setPort(getStatus());
        return result;
      }
    }
    return null;
  }

  @Override
  public PacketChunk read() {
    error = null;
    DatagramSocket s = socket;
    if (s != null) {
      DatagramPacket packet;
      PacketChunk ret = null;
      try {
        // Each receive uses the whole buffer. On a socket opened by awaitData, a quiet line throws
        // after the 5000 ms timeout, and read returns null with the error set.
        packet = new DatagramPacket(buffer, 0, buffer.length, address, port);
        s.receive(packet);
      } catch (Throwable t) {
        error = "Can't read data (" + t.getClass() + "; " + t.getMessage() + ")";
        return null;
      }
      int offset = packet.getOffset();
      int length = packet.getLength();
      // Once flush sets closing, every datagram, including the one-byte wake packet, is dropped
      // and null is returned. Empty datagrams also give null.
      if (!closing && (offset >= 0) && (length > 0)) {
        Address2 addr = null;
        InetAddress address = packet.getAddress();
        if (address != null) {
          try {
            addr = new Address2(address.getHostAddress(), true);
          } catch (Throwable ignored) {
          }
        }
        if (addr != null) {
          addr.setPort(packet.getPort());
        }
        byte[] data = new byte[length];
        // The copy starts at index 0 because the packet was built at offset 0, which is also the
        // offset passed on. Example: a 300-byte datagram yields a new 300-byte array.
        System.arraycopy(buffer, 0, data, 0, length);
        ret = new PacketChunk(data, offset, length, addr);
      }
      return ret;
    } else {
      error = "Not listening";
      return null;
    }
  }

  @Override
  public void flush() {
    DatagramSocket s = socket;
    // Acts only after awaitData opened the socket here, since listening is set nowhere else.
    if ((s != null) && listening) {
      closing = true;
      // Send a one-byte packet to ourselves to break the receiver loop
      byte[] data = new byte[1];
      // An unbound socket reports -1 and nothing is sent; closing stays set either way.
      int port = s.getLocalPort();
      if (port != -1) {
        DatagramPacket packet = new DatagramPacket(data, 0, data.length, s.getLocalAddress(), port);
        try {
          s.send(packet);
        } catch (Throwable ignored) {
        }
      }
    }
  }

  @Override
  public void close() {
    error = null;
    // flush runs first, so a blocked read wakes while the socket is still open.
    if (listening) {
      flush();
    }
    DatagramSocket s = socket;
    // The field is cleared before the socket closes, so later calls see no socket. A borrowed
    // socket is never closed here.
    socket = null;
    if (ownsSocket && (s != null)) {
      s.disconnect();
      s.close();
    }
    address = null;
    port = 0;
    listening = false;
    // Ownership is restored so a later awaitData can open its own socket. closing is reset by
    // awaitData instead.
    ownsSocket = true;
  }

  @Override
  public boolean awaitData(int localPort) {
    error = null;
    // An existing socket, or one borrowed from another transport, is kept and only reported;
    // listening is not set for it.
    if (ownsSocket && (socket == null)) {
      closing = false;

      // Start listening for incoming stream
      if ((localPort < 1) || (localPort > 0xFFFF)) {
        // Ports outside 1..65535 become 0, which lets the system pick a free port; getStatus then
        // reports the port it chose.
        localPort = 0;
      }
      try {
        DatagramSocket s;
        if (localPort > 0) {
          s = new DatagramSocket(localPort);
        } else {
          s = new DatagramSocket();
        }
        // Receives give up after 5000 ms, so a blocked read returns at least that often.
        s.setSoTimeout(5000);
        socket = s;
        listening = true;
      } catch (Exception ignored) {
        error = "Can't start listening";
      }
    }
    return socket != null;
  }

  @Override
  public int getStatus() {
    DatagramSocket s = socket;
    if (s != null) {
      return s.getLocalPort();
    }
    return 0;
  }

  @Override
  public void setBlocking(boolean blocking) {
    DatagramSocket socket = this.socket;
    if (socket != null) {
      // true sets the traffic class to 0x80|0x20|0x10|0x08 = 0xB8 (184) and false sets it to 0. A
      // refused setting is logged and the old class stays.
      int newValue = blocking ? (0x80 | 0x20 | 0x10 | 0x08) : 0;
      try {
        socket.setTrafficClass(newValue);
        AppUtils.logInfo("New UDP socket class: " + socket.getTrafficClass());
        return;
      } catch (SocketException e) {
        AppUtils.logError("Failed to set socket traffic class for " + socket.getInetAddress(), e);
      }
    }
  }
}
