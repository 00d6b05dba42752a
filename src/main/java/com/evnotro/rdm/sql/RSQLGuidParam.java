/*
 * Holds a UUID statement parameter for RSQLParam. The getters read field g, while setGuid (from
 * text) and set (from an RPC reply) replace it. send writes the tUUID tag before the value,
 * whereas set reads only the GUID, because RSQLTCPStatement.getResults has already read the tag.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.util.UUID;

/**
 * UUID parameter sent under type tag tUUID, the same tag RSQLGuidColumn reads. It converts only to
 * text and to its 16 bytes, most significant half first.
 */
public class RSQLGuidParam extends RSQLParam {
    UUID g;

    public RSQLGuidParam(UUID g) {
        super(BType.tUUID);
        this.g = g;
    }

    @Override
    public String getString() throws RDMException {
        return g.toString();
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromGuid(g);
    }

    @Override
    public UUID getGuid() throws RDMException {
        return g;
    }

    @Override
    public void setGuid(String str) throws RDMException {
        try {
            g = UUID.fromString(str);
        } catch (IllegalArgumentException e) {
            // A malformed string never reaches the assignment, so g keeps its old value and the
            // bad text is quoted in the message.
            throw new RDMConversionException("Invalid GUID: " + str);
        }
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tUUID);
        rpc.sendGuid(g);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        g = rpc.getGuid();
    }
}
