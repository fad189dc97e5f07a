/*
 * Plain holder for one form row, pairing an option label with the value entered for it. Each
 * getter returns what its setter stored.
 */
package com.tech.struct;

/**
 * 描    述：表单的一行，选项名称及其输入值
 */
public class StructTextText {
    /* 选项名称 */
    private String option;

    /* 输入值，未输入时为null */
    private String enter;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getEnter() {
        return enter;
    }

    public void setEnter(String enter) {
        this.enter = enter;
    }
}
