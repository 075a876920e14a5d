/*
 * A Serializable record of one apply entry: apply time and type, the applying user, audit status
 * and auditor, campus and id. All fields are public and there is no logic.
 */
package com.soltera.smartschool.teacher.bean.assistant;

import java.io.Serializable;

public class AssistantBean  implements Serializable {

    public long apply_time;
    public int apply_type;
    public String apply_user_id;
    public int audit_status;
    public String audit_user_id;
    public int campus_id;
    public int id;
    public String special;

}
