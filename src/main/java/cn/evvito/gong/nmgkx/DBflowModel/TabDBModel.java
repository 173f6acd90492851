/*
 * Public fields for one tab row, with the two flags as nullable Booleans so a row can leave them
 * unset, and id and newsindex as plain ints.
 */
package cn.evvito.gong.nmgkx.DBflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * It has the same fields as HdTabDBModel.
 */
public class TabDBModel extends BaseModel{
    public int id;

    public String newsChannelId;

    public String newsChannelName;

    public Boolean newsChannelSelect;

    public Boolean newsChannelFixed;

    public int newsindex;

}
