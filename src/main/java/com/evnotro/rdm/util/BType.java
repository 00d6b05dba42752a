/*
 * Defines the integer type tags that are exchanged over RPC to say what kind of value follows.
 * Each constant has a distinct value, and the send methods write one of them as a 32-bit int ahead
 * of the data. Changing a value therefore changes the wire format that the other side reads.
 */
package com.evnotro.rdm.util;

public class BType {
    public static final int tNOVAL = 0;
    public static final int tBOOL = 0x8001;
    public static final int tINT8 = 0x0002;
    /**
     * RSQLUByteColumn.send writes this tag and follows it with a single byte.
     */
    public static final int tUINT8 = 0x8002;
    public static final int tINT16 = 0x0102;
    /**
     * RSQLUShortColumn.send writes this tag and follows it with a 32-bit int, not a 16-bit one.
     */
    public static final int tUINT16 = 0x8102;
    public static final int tINT32 = 0x0202;
    /**
     * RSQLUIntColumn.send writes this tag and follows it with a 64-bit long, so the tag's name
     * does not imply the width of the data after it.
     */
    public static final int tUINT32 = 0x8202;
    public static final int tINT64 = 0x0302;
    public static final int tUINT64 = 0x8302;
    public static final int tFLOAT = 0x0203;
    public static final int tDOUBLE = 0x0303;
    public static final int tBCD = 0x0005;
    public static final int tDATE = 0x0104;
    public static final int tTIME = 0x0204;
    public static final int tTIMETZ = 0x0404;
    /**
     * RSQLTimestampParam.send writes this tag ahead of two 32-bit ints, and the same class also
     * passes it to its superclass as the parameter type.
     */
    public static final int tTIMESTAMP = 0x0304;
    public static final int tTIMESTAMPTZ = 0x0504;
    public static final int tROWID = 0x0007;
    public static final int tOBJECTID = 0x000c;
    public static final int tOBJECTID_ALLOC = 0x080c;
    public static final int tUUID = 0x0009;
    public static final int tCHAR = 0x0008;
    public static final int tVARCHAR = 0x0808;
    public static final int tBINARY = 0x0006;
    public static final int tVARBINARY = 0x0806;
    public static final int tBLOB = 0x1006;
    public static final int tCLOB = 0x1008;
    public static final int tSUBQUERY = 0x001b;
    public static final int tOUTERREF = 0x002b;
    public static final int tPARAMREF = 0x003b;
    public static final int tRDMVALUE = 0x004b;
    public static final int tAUTOGEN = 0x005b;
    public static final int tPROCVAR = 0x006b;
    public static final int tZERODIV = 0x007b;
    public static final int tRESULTCOL = 0x008b;
    public static final int tCOLREF = 0x009b;
    public static final int tDEFAULT = 0x00ab;
    public static final int tDEFAULT_AUTO = 0x100b;
    public static final int tDEFAULT_CURRENT = 0x200b;
    public static final int tDEFAULT_CURRDATE = 0x300b;
    public static final int tDEFAULT_CURRTIME = 0x400b;
    public static final int tDEFAULT_CURRTIMESTAMP = 0x500b;
    public static final int tGLOBALVAR = 0x600b;
}
