/*
 * Mutable holder for two Long totals and one page of IntegralBean entries, wrapped in
 * IntegralList, which adds last_page. Every field is a boxed number or a reference, so each starts
 * as null until set.
 */
package com.example.gzj.model.entity;

import java.util.List;

public class UserIntegralBean {
    private Long point;
    private Long total_point;
    private IntegralList list;

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public Long getTotal_point() {
        return total_point;
    }

    public void setTotal_point(Long total_point) {
        this.total_point = total_point;
    }

    public IntegralList getList() {
        return list;
    }

    public void setList(IntegralList list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing UserIntegralBean instance; the
     * outer bean never creates one itself.
     */
    public class IntegralList {
        private Integer last_page;
        private List<IntegralBean> data;

        public Integer getLast_page() {
            return last_page;
        }

        public void setLast_page(Integer last_page) {
            this.last_page = last_page;
        }

        public List<IntegralBean> getData() {
            return data;
        }

        public void setData(List<IntegralBean> data) {
            this.data = data;
        }
    }
}
