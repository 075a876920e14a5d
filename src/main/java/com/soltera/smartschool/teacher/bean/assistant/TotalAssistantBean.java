/*
 * Holds three AssistantBean references, applyMap, succMap and waitMap, each null until set.
 */
package com.soltera.smartschool.teacher.bean.assistant;

public class TotalAssistantBean {


    public AssistantBean applyMap;
    public AssistantBean succMap;
    public AssistantBean waitMap;

}
