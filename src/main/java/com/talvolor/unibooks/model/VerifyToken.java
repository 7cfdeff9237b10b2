package com.talvolor.unibooks.model;

/**
 * Reply to a token check. CatalogCount is the number of catalogs the member has chosen; 0 when the
 * reply leaves it out.
 */
public class VerifyToken extends Report {

    /**
     * CatalogCount : 3
     */

    private int CatalogCount;

    public int getCatalogCount() {
        return CatalogCount;
    }
}
