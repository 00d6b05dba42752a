/*
 * Parameter that carries SQL NULL as type tNOVAL. isNull always answers true, send writes only the
 * type code, and set just marks the parameter null.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;

public class RSQLNullParam extends RSQLParam {

    public RSQLNullParam() {
        super(BType.tNOVAL, (short) 2);
    }

    public RSQLNullParam(short mode) {
        super(BType.tNOVAL, mode);
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tNOVAL);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        this.setNull(true);
    }
}
