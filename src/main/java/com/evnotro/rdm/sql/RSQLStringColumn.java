/*
 * Holds one text value as a result column, cut to a maximum length when it is built. The typed
 * getters parse the text on every call with the standard Java parsers. Bad text therefore surfaces
 * as the library's unchecked exceptions, such as NumberFormatException or
 * IllegalArgumentException, rather than RDMException. The column never reports null, and send
 * writes a tCHAR tag followed by the string.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;
import com.evnotro.rdm.util.StringInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

public class RSQLStringColumn implements RSQLColumn {
    private String str;

    public RSQLStringColumn(String str, int maxlen) {
        // A maxlen of 0 or less means no limit. With "abcdef", a maxlen of 4 stores "abcd" and a
        // maxlen of 0 keeps the whole string; the length is counted in UTF-16 chars.
        if(maxlen > 0 && str.length() > maxlen) {
            this.str = str.substring(0, maxlen);
        } else {
            this.str = str;
        }
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        return str;
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromString(str);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // parseBoolean is true only for "true" in any letter case, so "1" and "yes" both give
        // false.
        return Boolean.parseBoolean(str);
    }

    @Override
    public byte getByte() throws RDMException {
        // Throws NumberFormatException for non-numeric or out-of-range text, for example "128" for
        // a byte; the integer getters below follow the same rule.
        return Byte.parseByte(str);
    }

    @Override
    public short getShort() throws RDMException {
        return Short.parseShort(str);
    }

    @Override
    public int getInt() throws RDMException {
        return Integer.parseInt(str);
    }

    @Override
    public long getLong() throws RDMException {
        return Long.parseLong(str);
    }

    @Override
    public float getFloat() throws RDMException {
        return Float.parseFloat(str);
    }

    @Override
    public double getDouble() throws RDMException {
        return Double.parseDouble(str);
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        return new BigDecimal(str);
    }

    @Override
    public Date getDate() throws RDMException {
        // Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException for any
        // other form.
        return Date.valueOf(str);
    }

    @Override
    public Date getDate(Calendar cal) throws RDMException {
        // The Calendar is not used, so the result matches getDate(); getTime(Calendar) likewise
        // ignores it.
        return Date.valueOf(str);
    }

    @Override
    public Time getTime() throws RDMException {
        return Time.valueOf(str);
    }

    @Override
    public Time getTime(Calendar cal) throws RDMException {
        return Time.valueOf(str);
    }

    @Override
    public Timestamp getTimestamp() throws RDMException {
        // Empty text gives null only in this variant; the Calendar variant passes "" straight to
        // Timestamp.valueOf, which throws IllegalArgumentException.
        if (str.isEmpty()) {
            return null;
        }
        return Timestamp.valueOf(str);
    }

    @Override
    public Timestamp getTimestamp(Calendar cal) throws RDMException {
        return Timestamp.valueOf(str);
    }

    @Override
    public UUID getUUID() throws RDMException {
        return UUID.fromString(str);
    }

    @Override
    public InputStream getAsciiStream() throws RDMException {
        return new StringInputStream(str);
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        // Encodes as UTF-8, so a non-ASCII character such as "é" becomes two bytes here, while
        // getAsciiStream goes through StringInputStream instead.
        return new ByteArrayInputStream(str.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new StringReader(str);
    }

    @Override
    public Object getObject() throws RDMException {
        return str;
    }

    public void send(RPC rpc) throws IOException {
        // Tag tCHAR goes before the string, matching RSQLStringParam.send.
        rpc.sendInt32(BType.tCHAR);
        rpc.sendString(str);
    }
}
