/*
 * One bed entry whose real name serves as the index target of its base class.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byclass;

import android.text.TextUtils;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class BedBean extends BaseIndexPinyinBean {

    public int id;
    public int dormitory_type;
    public int drom_id;
    public int bed_no;
    public String student_id;
    public String realName = "";
    public String dormitory_no;
    public int build_id;
    public String build_name;
    public int floor_num;
    public Boolean receive_goods;
    public String major_class_id;
    public boolean isSelect ;

    /**
     * Returns realName, or the text "null" when realName is null or empty, so the target is never
     * empty.
     */
    @Override
    public String getTarget() {
        return TextUtils.isEmpty(realName) ? "null" : realName;
    }
}
