package com.quarono.client.bean.launcher;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The advertisement shown on the launch screen on its date ("yyyy-MM-dd"): its name, picture and
 * the link it opens. Stored by LauncherAdDao.
 */
@DatabaseTable(tableName = "tb_launcher_ads")
public class AdsEntity implements Serializable {

    @DatabaseField(generatedId = true)
    private transient long id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String url;
    @DatabaseField
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
