package com.talvolor.unibooks.model;

import java.util.List;

/**
 * Request body for adding catalogs: ids of chosen official catalogs plus names the user typed.
 * Sent as one JSON text, so the field names are the JSON keys.
 */
public class AddCatalogs {
    private String Token;
    private List<String> SystemCatalogIds;
    private List<NamesBean> Names;

    public void setToken(String token) {
        Token = token;
    }

    public void setSystemCatalogIds(List<String> systemCatalogIds) {
        SystemCatalogIds = systemCatalogIds;
    }

    public void setNames(List<NamesBean> names) {
        Names = names;
    }

    /**
     * One typed catalog name.
     */
    public static class NamesBean {
        private String Name;

        public void setName(String name) {
            Name = name;
        }
    }
}
