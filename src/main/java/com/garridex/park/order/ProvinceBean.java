/*
 * Picker item holding an id, a name, a description and one extra string. The picker library reads
 * getPickerViewText, which returns the name, so the name is the only text the wheel shows for each
 * item.
 */
package com.garridex.park.order;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项（城市、性别、年份、身高、体重等），选择器中显示 name
 */
public class ProvinceBean implements IPickerViewData {

    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
