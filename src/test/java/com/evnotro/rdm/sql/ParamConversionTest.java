/*
 * Checks the sql parameter classes. Their getters narrow and widen between numeric types the way
 * Java casts do, and their decimal getters refuse inexact results. Text with no decimal or GUID
 * form, and values with no decimal form, raise conversion errors, while a conversion a class lacks
 * raises an invalid-parameter-type error. BLOB data at execution goes out in kilobyte chunks. send
 * and set write and read the wire form through an RPC over a loopback socket. The recorder proxy
 * collects putData calls, so chunking is checked without a live statement.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMHostInfo;
import com.evnotro.rdm.util.RDMInvalidParameterTypeException;
import com.evnotro.rdm.util.RPC;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ParamConversionTest {

    /** A statement that records the type code and length of each putData chunk. */
    private static RSQLStatement recorder(List<int[]> chunks) {
        // Every call on the proxy returns null, and putData calls add a pair of type code and byte
        // length in call order; a method returning a primitive would fail unboxing that null.
        return (RSQLStatement) Proxy.newProxyInstance(RSQLStatement.class.getClassLoader(),
                new Class<?>[] {RSQLStatement.class}, (proxy, m, args) -> {
                    if (m.getName().equals("putData")) {
                        chunks.add(new int[] {(Integer) args[0], ((byte[]) args[1]).length});
                    }
                    return null;
                });
    }

    @Test
    void integerAndFloatingParamsNarrowLikeJavaCasts() throws Exception {
        // 300 is 0x12C, and a byte keeps only the low 8 bits, 0x2C, which is 44, as (byte) 300
        // gives.
        assertEquals(44, new RSQLIntParam(300).getByte());
        // 0xFF as a byte is -1, and widening keeps the sign, so the int is -1, not 255.
        assertEquals(-1, new RSQLByteParam((byte) 0xFF).getInt());
        assertEquals(1L, new RSQLBoolParam(true).getLong());
        assertEquals(BigDecimal.ZERO, new RSQLBoolParam(false).getDecimal());
        // The double-to-int cast truncates toward zero, so -2.9 gives -2, not -3.
        assertEquals(-2, new RSQLDoubleParam(-2.9).getInt());
        // The float's exact binary value is 0.100000001490116..., whose double is not 0.1, so this
        // asserts that the decimal comes out as 0.1.
        assertEquals(0.1, new RSQLFloatParam(0.1f).getDecimal().doubleValue());
    }

    @Test
    void decimalIntegerGettersAreExact() throws Exception {
        // 300.0 has scale 1 but a zero fraction, so getShort gives exactly 300; getByte throws
        // because 300 lies outside -128..127, where the int parameter above wraps to 44.
        RSQLDecimalParam p = new RSQLDecimalParam(new BigDecimal("300.0"));
        assertEquals(300, p.getShort());
        assertThrows(RDMConversionException.class, p::getByte);
        // 1.5 has a nonzero fraction, so even the widest integer getter throws rather than
        // truncating.
        assertThrows(RDMConversionException.class, () -> new RSQLDecimalParam(new BigDecimal("1.5")).getLong());
        // 0.00 is numerically zero, so getBoolean is false despite the scale of 2.
        assertFalse(new RSQLDecimalParam(new BigDecimal("0.00")).getBoolean());
    }

    @Test
    void valuesWithoutADecimalOrGuidFormAreConversionErrors() {
        // NaN has no BigDecimal value, and "1,5" uses a comma, which BigDecimal text does not
        // accept.
        assertThrows(RDMConversionException.class, () -> new RSQLDoubleParam(Double.NaN).getDecimal());
        assertThrows(RDMConversionException.class, () -> new RSQLDecimalParam(BigDecimal.ONE).setDecimal("1,5"));
        assertThrows(RDMConversionException.class, () -> new RSQLGuidParam(UUID.randomUUID()).setGuid("not-a-guid"));
    }

    @Test
    void conversionsAParamDoesNotOfferAreInvalidParameterTypes() {
        // A GUID parameter offers no int getter, which is a type error rather than a failed
        // conversion of a value.
        assertThrows(RDMInvalidParameterTypeException.class, () -> new RSQLGuidParam(UUID.randomUUID()).getInt());
    }

    @Test
    void dateKeepsItsTextAndIsMidnightAsATimestamp() throws Exception {
        RSQLDateParam p = new RSQLDateParam(Date.valueOf("2024-02-29"));
        // getTimestamp pairs the date number with 0. After setDate(1) changes that number,
        // getString still returns the date text first given.
        assertArrayEquals(new int[] {p.getDate(), 0}, p.getTimestamp());
        p.setDate(1);
        assertEquals("2024-02-29", p.getString());
    }

    @Test
    void blobReadsAtMostMaxlenBytesAndSendsKilobyteChunks() throws Exception {
        // maxlen 2100 caps the 3000-byte stream: 2100 = 1024 + 1024 + 52, so there are three
        // putData chunks, all tagged tBLOB, the last of 52 bytes, and getBytes returns those 2100
        // bytes.
        RSQLBlobParam p = new RSQLBlobParam(new ByteArrayInputStream(new byte[3000]), 2100);
        List<int[]> chunks = new ArrayList<>();
        p.sendDataAtExec(recorder(chunks));
        assertEquals(3, chunks.size());
        assertArrayEquals(new int[] {BType.tBLOB, 52}, chunks.get(2));
        assertEquals(2100, p.getBytes().length);
    }

    @Test
    void sendWritesTagAndValueAndSetReadsTheValueOnly() throws Exception {
        // Port 0 picks a free port. The RPC constructor connects before accept is called, and the
        // backlog of 1 holds that connection until accept takes it.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            RDMHostInfo h = new RDMHostInfo();
            h.host = "127.0.0.1";
            h.port = server.getLocalPort();
            RPC rpc = new RPC(h);
            try (Socket peer = server.accept()) {
                // The reads below fix the layout: a 4-byte type tag, then the value. A CLOB is
                // sent as tCHAR with a 4-byte length and its UTF-8 bytes, and a BLOB as tBINARY
                // with a length and its bytes.
                new RSQLBoolParam(true).send(rpc);
                new RSQLClobParam(new StringReader("hi")).send(rpc);
                new RSQLBlobParam(new ByteArrayInputStream(new byte[] {7})).send(rpc);
                // flush pushes out whatever the RPC still holds, so the peer's reads below see all
                // three values.
                rpc.flush();
                DataInputStream in = new DataInputStream(peer.getInputStream());
                assertEquals(BType.tBOOL, in.readInt());
                assertEquals(1, in.readByte());
                assertEquals(BType.tCHAR, in.readInt());
                assertEquals(2, in.readInt());
                assertEquals("hi", new String(in.readNBytes(2), StandardCharsets.UTF_8));
                assertEquals(BType.tBINARY, in.readInt());
                assertEquals(1, in.readInt());
                assertEquals(7, in.readByte());

                DataOutputStream out = new DataOutputStream(peer.getOutputStream());
                // set reads the value alone, with no tag: the byte 2 is nonzero and reads as true,
                // and the next four bytes are the int -5.
                out.writeByte(2);
                out.writeInt(-5);
                out.flush();
                RSQLBoolParam b = new RSQLBoolParam(false);
                b.set(rpc);
                assertTrue(b.getBoolean());
                RSQLIntParam i = new RSQLIntParam();
                i.set(rpc);
                assertEquals(-5, i.getInt());
            } finally {
                // Closing in finally releases the client side even when an assertion fails;
                // try-with-resources closes the server socket.
                rpc.close();
            }
        }
    }
}
