package com.evnotro.rdm.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The client end of the conversation with an SQL server over a socket. A request is sendFcnID,
 * then its fields, then flush; the reply is read with the get methods. Values are big-endian, as
 * in DataInputStream and DataOutputStream. A string is an int32 byte count followed by its UTF-8
 * bytes, or the count -1 for null; a byte array is an int32 length followed by its bytes; float
 * and double are IEEE bits; a decimal is its string; a GUID is two int64, the most significant
 * first. Callers hold the object's lock for a whole request and its reply, so the methods here
 * are not synchronized.
 */
public class RPC {

    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    /**
     * Connects to h.host at h.port.
     *
     * @throws java.net.UnknownHostException if the host name cannot be resolved.
     * @throws IOException if the connection fails.
     */
    public RPC(RDMHostInfo h) throws IOException {
        socket = new Socket(h.host, h.port);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /**
     * Closes the socket. Errors are ignored, since nothing more can be sent.
     */
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    //**************************************************************************
    //* S e n d   M e t h o d s                                                *
    //**************************************************************************

    /**
     * Starts a request; the id goes as a string.
     */
    public void sendFcnID(String id) throws IOException {
        sendString(id);
    }

    public void sendString(String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
        } else {
            sendBytes(s.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void sendInt8(byte v) throws IOException {
        out.writeByte(v);
    }

    public void sendInt16(short v) throws IOException {
        out.writeShort(v);
    }

    public void sendInt32(int v) throws IOException {
        out.writeInt(v);
    }

    public void sendInt64(long v) throws IOException {
        out.writeLong(v);
    }

    public void sendFloat(float v) throws IOException {
        out.writeFloat(v);
    }

    public void sendDouble(double v) throws IOException {
        out.writeDouble(v);
    }

    public void sendDecimal(BigDecimal v) throws IOException {
        sendString(v == null ? null : v.toString());
    }

    public void sendGuid(UUID v) throws IOException {
        out.writeLong(v.getMostSignificantBits());
        out.writeLong(v.getLeastSignificantBits());
    }

    /**
     * Sends the length and then the bytes.
     */
    public void sendBytes(byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    /**
     * Sends the buffered request.
     */
    public void flush() throws IOException {
        out.flush();
    }

    //**************************************************************************
    //* G e t   M e t h o d s                                                  *
    //**************************************************************************

    public byte getInt8() throws IOException {
        return in.readByte();
    }

    public short getInt16() throws IOException {
        return in.readShort();
    }

    public int getInt32() throws IOException {
        return in.readInt();
    }

    public long getInt64() throws IOException {
        return in.readLong();
    }

    public float getFloat() throws IOException {
        return in.readFloat();
    }

    public double getDouble() throws IOException {
        return in.readDouble();
    }

    /**
     * Returns null where null was sent.
     */
    public String getString() throws IOException {
        int len = in.readInt();
        if (len == -1) {
            return null;
        }
        return new String(getByteArray(len), StandardCharsets.UTF_8);
    }

    public BigDecimal getDecimal() throws IOException {
        String s = getString();
        return s == null ? null : new BigDecimal(s);
    }

    public UUID getGuid() throws IOException {
        long hi = in.readLong();
        long lo = in.readLong();
        return new UUID(hi, lo);
    }

    /**
     * Reads the length and then the bytes.
     */
    public byte[] getBytes() throws IOException {
        return getByteArray(in.readInt());
    }

    /**
     * Reads exactly n bytes, whose length the caller already knows.
     */
    public byte[] getByteArray(int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }
}
