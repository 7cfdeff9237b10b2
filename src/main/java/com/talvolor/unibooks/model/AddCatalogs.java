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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public List<String> getSystemCatalogIds() {
        return SystemCatalogIds;
    }

    public void setSystemCatalogIds(List<String> systemCatalogIds) {
        SystemCatalogIds = systemCatalogIds;
    }

    public List<NamesBean> getNames() {
        return Names;
    }

    public void setNames(List<NamesBean> names) {
        Names = names;
    }

    /**
     * One typed catalog name.
     */
    public static class NamesBean {
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
