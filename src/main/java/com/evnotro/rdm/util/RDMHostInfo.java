package com.evnotro.rdm.util;

/**
 * The host and port of an SQL server. The fields are public and mutable: a data source changes
 * them in place while the object sits in a URL's host list.
 */
public class RDMHostInfo {

    /**
     * The port a server listens on when none is given.
     */
    public static final int DEFAULT_PORT = 21553;

    public String host;
    public int port;

    public RDMHostInfo() {
        host = "localhost";
        port = DEFAULT_PORT;
    }
}
