/*
 * Holds one row of the HdTabDBModel table as public fields, which HdTabDBModel_Table reads and
 * writes by name.
 */
package cn.evvito.gong.nmgkx.DBflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class HdTabDBModel extends BaseModel{
    public int id;

    public String newsChannelId;

    public String newsChannelName;

    public Boolean newsChannelSelect;

    public Boolean newsChannelFixed;

    public int newsindex;
}
