/*
 * Describes an available app upgrade: the version number, release notes, file path and whether the
 * upgrade is required or optional, all as strings with plain accessors. Because the version is
 * text, String.compareTo would order "10" before "9", so any numeric comparison has to parse it
 * first.
 */
package com.evteto.bean.updata;

public class Newversion {

    //    currentversion (string): 当前版本号
//    describ (string): 新版说明
//    path (string): 文件路径
//    thetype (string): 升级类型 | 必选|可选
    private String currentversion;
    private String describ;
    private String path;
    /**
     * Nothing restricts this field to the mandatory or optional kinds listed above; any other text
     * is stored as is.
     */
    private String thetype;

    public String getCurrentversion() {
        return currentversion;
    }

    public void setCurrentversion(String currentversion) {
        this.currentversion = currentversion;
    }

    public String getDescrib() {
        return describ;
    }

    public void setDescrib(String describ) {
        this.describ = describ;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThetype() {
        return thetype;
    }

    public void setThetype(String thetype) {
        this.thetype = thetype;
    }

    @Override
    public String toString() {
        return "Newversion [currentversion=" + currentversion + ", describ=" + describ + ", path=" + path + ", thetype=" + thetype + "]";
    }

}
