/*
 * Database name and schema version constants, with the version set to 1.
 */
package cn.evvito.gong.nmgkx.database;

public class TabDatabase {
    public static final String NAME = "TabDatabase";

    public static final int VERSION = 1;
}
