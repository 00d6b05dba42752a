package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * This class extends the RSQLParam class for the 64 bit long type.
 */

public class RSQLLongParam extends RSQLParam {

	/**
	 * The no-argument constructor leaves this at 0 until a setter or set(RPC) fills it.
	 */
	long l;

	/**
	 * Construct an <code>RSQLLongParam</code>.
	 * 
	 */
	public RSQLLongParam() {
		/* the long parameter type code */
		super(BType.tINT64, (short) 3);
	}

	/**
	 * Construct an <code>RSQLLongParam</code>.
	 * 
	 * @param param
	 *            - an <code>long</code> value.
	 */
	public RSQLLongParam(long param) {
		// The one-argument super constructor leaves the mode to RSQLParam.
		super(BType.tINT64);
		l = param;
	}

	/**
	 * Construct an <code>RSQLLongParam</code>.
	 * 
	 * @param mode
	 *            - an <code>short</code> value.
	 * @param param
	 *            - an <code>long</code> value.
	 */
	public RSQLLongParam(short mode, long param) {
		super(BType.tINT64, mode);
		l = param;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>String</code>.
	 * 
	 * @return <code>String</code> - the contents of this param as a
	 *         <code>String</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public String getString() throws RDMException {
		return Long.toString(l);
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>byte[]</code>.
	 * 
	 * @return <code>byte[]</code> - the contents of this param as a
	 *         <code>byte[]</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public byte[] getBytes() throws RDMException {
		// The byte layout is decided by BinaryConverter, not here.
		return BinaryConverter.convertFromLong(l);
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>boolean</code>.
	 * 
	 * @return <code>boolean</code> - the contents of this param as a
	 *         <code>boolean</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public boolean getBoolean() throws RDMException {
		return (l != 0 ? true : false);
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>byte</code>.
	 * 
	 * @return <code>byte</code> - the contents of this param as a
	 *         <code>byte</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public byte getByte() throws RDMException {
		// Only the low 8 bits are kept, so 300 gives 44. getShort and getInt narrow the same way.
		return (byte) l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>short</code>.
	 * 
	 * @return <code>short</code> - the contents of this param as a
	 *         <code>short</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public short getShort() throws RDMException {
		return (short) l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to an <code>int</code>.
	 * 
	 * @return <code>int</code> - the contents of this param as an
	 *         <code>int</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public int getInt() throws RDMException {
		return (int) l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>long</code>.
	 * 
	 * @return <code>long</code> - the contents of this param as a
	 *         <code>long</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public long getLong() throws RDMException {
		return l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>float</code>.
	 * 
	 * @return <code>float</code> - the contents of this param as a
	 *         <code>float</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public float getFloat() throws RDMException {
		// Values above 2^24 may round, e.g. 16777217 gives 16777216.0.
		return l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>double</code>.
	 * 
	 * @return <code>double</code> - the contents of this param as a
	 *         <code>double</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public double getDouble() throws RDMException {
		return l;
	}

	/**
	 * Convert the <code>RSQLParam</code> to a <code>BigDecimal</code>.
	 * 
	 * @return <code>BigDecimal</code> - the contents of this param as a
	 *         <code>BigDecimal</code>.
	 * 
	 * @exception throws
	 *                RDMException - if this param cannot be converted to the
	 *                specified type.
	 */
	public BigDecimal getDecimal() throws RDMException {
		// BigDecimal(long) is exact with scale 0.
		return new BigDecimal(l);
	}

	/**
	 * Set a <code>short</code> value as a <code>RSQLLongParam</code>.
	 * 
	 * @param in
	 *            - the <code>short</code> to set.
	 */
	public void setShort(short in) throws RDMException {
		// Widening keeps the sign, so a short -1 stays -1. setInt behaves the same.
		l = in;
	}

	/**
	 * Set an <code>int</code> value as a <code>RSQLLongParam</code>.
	 * 
	 * @param in
	 *            - the <code>int</code> to set.
	 */
	public void setInt(int in) throws RDMException {
		l = in;
	}

	/**
	 * Set a <code>long</code> value as a <code>RSQLLongParam</code>.
	 * 
	 * @param in
	 *            - the <code>long</code> to set.
	 */
	public void setLong(long in) throws RDMException {
		l = in;
	}

	/**
	 * Write the <code>RSQLLongParam</code> by using the specified RPC stream.
	 * 
	 * @param rpc
	 *            - a <code>RPC</code> to use to write this object.
	 * @throws IOException
	 */
	public void send(RPC rpc) throws IOException {
		// The same type code as RSQLLongColumn.send, followed by the 8-byte value.
		rpc.sendInt32(BType.tINT64);
		// set(RPC) reads only this 8-byte value, not the type code written before it.
		rpc.sendInt64(l);
	}

	/**
	 * Set the <code>RSQLLongParam</code> by using the specified RPC stream.
	 * 
	 * @param rpc
	 *            - a <code>RPC</code> to use to read the object.
	 * @throws IOException
	 */
	public void set(RPC rpc) throws IOException {
		/* read the long value */
		l = rpc.getInt64();
	}

}
