/*
 * Mutable description of one HTTP request that HttpBuilder fills and DataLoader reads, rewriting
 * path in place when it adds a base URL.
 */
package com.soltera.smartschool.teacher.http;

import java.util.List;
import java.util.Map;

public class RequestData {
    public String path;

    public int flag;

    public String type;

    public Map<String, String> header;
    public Map<String, String> params;
    public Object body;

    public List<ParamBean> filePath;

    public boolean isForm;
    public boolean isJson;
    public int appFlag;

    public String contentJson;

    public int retry = 1;

}
