/*
 * Plain DBFlow row for one channel tab, saved and loaded through its table adapter.
 */
package cn.evvito.gong.nmgkx.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class JcljTabDBModel extends BaseModel {

    public int id;

    public String newsChannelId;

    public String newsChannelName;

    public Boolean newsChannelSelect;

    public Boolean newsChannelFixed;

    public int newsindex;
}
