package com.brarania.app.panorama.krpano100;

import java.util.List;

/**
 * Body of /api/work/dir: one page of the user's works, filtered by name.
 */
public class QueryWork {
    private int pid;
    private String name;
    private List<Integer> is_public;
    private OrderBean order;
    private int current_page;
    private int per_page;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_public(List<Integer> is_public) {
        this.is_public = is_public;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    /**
     * Sort order of the page: create_time "desc" lists the newest first.
     */
    public static class OrderBean {
        private String create_time;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
