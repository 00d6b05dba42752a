package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;

/**
 * Column view of a CLOB value, whose text getData delivers as UTF-8. It reads as an NCLOB does and
 * differs only in the type code it sends.
 */
public class RSQLClobColumn extends RSQLNClobColumn {

    public RSQLClobColumn(RSQLRowSet rowset, int col, int max) {
        super(rowset, col, max);
    }

    @Override
    public void send(RPC rpc) throws IOException {
        // Writes only type code 4104; no value follows.
        rpc.sendInt32(BType.tCLOB);
    }
}
