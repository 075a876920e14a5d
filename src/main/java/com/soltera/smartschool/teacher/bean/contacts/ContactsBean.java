/*
 * Contact entry for an index-bar list, with user fields and reward and punish flags.
 */
package com.soltera.smartschool.teacher.bean.contacts;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class ContactsBean extends BaseIndexPinyinBean {

    public int size;

    public String user_id;
    public String head_img;
    public String phone;
    public String real_name;
    public boolean reward;
    public boolean punish;


    /**
     * Returns real_name as the target string that the base pinyin bean works from.
     */
    @Override
    public String getTarget() {
        return real_name;
    }
}
