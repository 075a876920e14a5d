/*
 * Serializable record of one class photo: file location and suffix, creator, download path,
 * thumbnail fields and a creation time held as a long.
 */
package com.soltera.smartschool.teacher.bean.classes;

import java.io.Serializable;

public class ClassPhotoBean implements Serializable {
    public String file_path;
    public String file_suffix_name;
    public String creator_name;
    public String creator_id;
    public String download_path;
    public long id;
    public long create_time;
    public String thumbnail;
    public String thumbnailKey;
}
