package com.evnotro.rdm.util;

/**
 * What the engine layer reads from a connection URL beyond its own settings.
 */
public interface JDBCURL {

    /**
     * The application name, or null or "" when none is set.
     */
    String getAppName();
}
