/*
 * Builds one user-interaction log entry, stamped with the creation time, with a page, a function
 * name, an action type and the x and y point recorded. The constructor fills op_time at once, and
 * every other field keeps its default until a setter runs. No serialization annotations are used,
 * so a reflective serializer would take the snake_case field names themselves as keys.
 */
package com.garridex.park.api.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogUX {
    /**
     * Defaults to 1 for every new entry unless setApp_type changes it.
     */
    private int app_type = 1;//App类型
    private int vending_id;//vendingID
    /**
     * Set only by the constructor or by setOp_time.
     */
    private String op_time;//yyyy-MM-dd HH:mm:ss 操作时间
    private int tpl_id;//模板ID
    private int op_page;//页面
    private String op_function;//页面相关操作功能
    /**
     * Spelling of the field name is part of its getter, setter and toString output, so renaming it
     * changes any key produced from the field name.
     */
    private int op_performace;//操作类型
    private int point_x;//实际分辨率X
    private int point_y;//实际分辨率Y

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public int getVending_id() {
        return vending_id;
    }

    public void setVending_id(int vending_id) {
        this.vending_id = vending_id;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public int getOp_page() {
        return op_page;
    }

    public void setOp_page(int op_page) {
        this.op_page = op_page;
    }

    public String getOp_function() {
        return op_function;
    }

    public void setOp_function(String op_function) {
        this.op_function = op_function;
    }

    public int getOp_performace() {
        return op_performace;
    }

    public void setOp_performace(int op_performace) {
        this.op_performace = op_performace;
    }

    public int getPoint_x() {
        return point_x;
    }

    public void setPoint_x(int point_x) {
        this.point_x = point_x;
    }

    public int getPoint_y() {
        return point_y;
    }

    public void setPoint_y(int point_y) {
        this.point_y = point_y;
    }

    /**
     * Quotes only the two String fields, so a null op_function shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "LogUX{" +
                "app_type=" + app_type +
                ", vending_id=" + vending_id +
                ", op_time='" + op_time + '\'' +
                ", tpl_id=" + tpl_id +
                ", op_page=" + op_page +
                ", op_function='" + op_function + '\'' +
                ", op_performace=" + op_performace +
                ", point_x=" + point_x +
                ", point_y=" + point_y +
                '}';
    }

    /**
     * Stamps op_time with the device clock at construction, formatted in the default time zone.
     * Hours use the 24-hour pattern HH, so 3 pm appears as 15.
     */
    public LogUX(){


        // New formatter for each call, because SimpleDateFormat is not thread-safe and a shared
        // instance could garble concurrent formatting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        op_time = simpleDateFormat.format(Calendar.getInstance().getTime());
    }
}
