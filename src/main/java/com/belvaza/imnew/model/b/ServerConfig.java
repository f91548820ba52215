/*
 * Eagerly created singleton holding a server URL and token as plain mutable fields; both stay null
 * until their setters run.
 */
package com.belvaza.imnew.model.b;

public class ServerConfig {

    private static ServerConfig instance = new ServerConfig();

    private String url;

    private String token;

    public static ServerConfig getInstance() {
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
