package com.brarania.app.bean;

import java.util.List;

/**
 * The rows of one electric test list, kept in preferences as JSON ("fuxian1024" for the circuit
 * tests, "fuxian2048" for the power and RCD tests).
 */
public class LineDetectionBean2 {
    private List<LineDetectionBean> list;

    public List<LineDetectionBean> getList() {
        return list;
    }

    public void setList(List<LineDetectionBean> list) {
        this.list = list;
    }
}
