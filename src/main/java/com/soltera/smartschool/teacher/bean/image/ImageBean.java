package com.soltera.smartschool.teacher.bean.image;

public class ImageBean {
    /**
     * url :
     * urls : cafeid_8240958224692949_820x450x1x40x74
     * ret : 0
     * msg : 上传成功
     */

    public String url;
    /**
     * urls may be filled while url is empty, as in the sample response.
     */
    public String urls;
}
