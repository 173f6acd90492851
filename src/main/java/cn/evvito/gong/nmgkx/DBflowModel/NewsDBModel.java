/*
 * Holds one row of the NewsDBModel table as public fields, which NewsDBModel_Table copies to and
 * from SQLite.
 */
package cn.evvito.gong.nmgkx.DBflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NewsDBModel extends BaseModel {
    public int id;

    public String newsId;

    public String newsUrl;

    public Boolean isText;

    public String source;

    public String date;

    public String picUrl;
}
