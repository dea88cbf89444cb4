/*
 * Holds the server's answer to a version check: the latest version string, the download url and
 * the content text, filled by Gson by field name.
 */
package com.solvovia.xs.model;

/** App version check result. */
public class UpdateModel {

    private String version;
    private String url;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
