/*
 * A plain holder for one app entry: an id, name, link, logo and banner strings, and an app_acc
 * string. The fields are public, so the getters and setters are just one way to reach them, and
 * the setters store values unchecked.
 */
package com.telvivo.photocollage.cutmax.mods;

public class DataEntities {
    public String app_acc;
    public String app_banner;
    /**
     * An entry whose id is never set reads as 0, and its unset strings read as null.
     */
    public int app_id;
    public String app_link;
    public String app_logo;
    public String app_name;

    public String getApp_acc() {
        return app_acc;
    }

    public void setApp_acc(String app_acc) {
        this.app_acc = app_acc;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public void setApp_banner(String app_banner) {
        this.app_banner = app_banner;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
