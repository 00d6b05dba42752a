/*
 * Holds one BigDecimal parameter. setDecimal parses text into it, and set replaces it from an RPC
 * reply. send writes the tag and then this value. The float and double getters round, while the
 * integer getters turn BigDecimal's ArithmeticException into RDMConversionException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Decimal parameter sent under type tag tBCD, the same tag RSQLDecimalColumn reads. The integer
 * getters are exact, like setObject's BigDecimal conversions: a fraction or a value out of range
 * gives RDMConversionException instead of a truncated number.
 */
public class RSQLDecimalParam extends RSQLParam {
    /**
     * A failed setDecimal parse leaves d unchanged, because the assignment only happens after the
     * BigDecimal constructor returns.
     */
    BigDecimal d;

    public RSQLDecimalParam(BigDecimal d) {
        super(BType.tBCD);
        this.d = d;
    }

    @Override
    public String getString() throws RDMException {
        // toString may use an exponent, so 1E+3 stays "1E+3"; RSQLDecimalColumn.getString prints
        // plain digits instead.
        return d.toString();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return d.signum() != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        try {
            // 12 and 12.0 both give 12. 12.5 throws for its nonzero fraction, and 128 throws for
            // exceeding the byte range.
            return d.byteValueExact();
        } catch (ArithmeticException e) {
            throw new RDMConversionException(e.getMessage());
        }
    }

    @Override
    public short getShort() throws RDMException {
        try {
            return d.shortValueExact();
        } catch (ArithmeticException e) {
            throw new RDMConversionException(e.getMessage());
        }
    }

    @Override
    public int getInt() throws RDMException {
        try {
            return d.intValueExact();
        } catch (ArithmeticException e) {
            throw new RDMConversionException(e.getMessage());
        }
    }

    @Override
    public long getLong() throws RDMException {
        try {
            // Throws for any value outside the long range or with a nonzero fraction.
            return d.longValueExact();
        } catch (ArithmeticException e) {
            throw new RDMConversionException(e.getMessage());
        }
    }

    @Override
    public float getFloat() throws RDMException {
        // Unlike the integer getters this is not exact: it rounds to the nearest float, and
        // magnitudes beyond the float range give an infinity.
        return d.floatValue();
    }

    @Override
    public double getDouble() throws RDMException {
        // Rounds to the nearest double.
        return d.doubleValue();
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return d;
    }

    @Override
    public void setDecimal(String str) throws RDMException {
        try {
            // Accepts BigDecimal's text form such as "-1.50" or "1E+3". The scale comes from the
            // text, so "1.50" keeps two fraction digits.
            d = new BigDecimal(str);
        } catch (NumberFormatException e) {
            // The message names the rejected text; the NumberFormatException itself is not
            // chained.
            throw new RDMConversionException("Invalid decimal: " + str);
        }
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tBCD);
        // After the tag, the value goes out through sendDecimal, the same call that set's
        // getDecimal pairs with.
        rpc.sendDecimal(d);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        d = rpc.getDecimal();
    }
}
