/*
 * Pairs one page's rows with the lst marker, both stored as given: rowSet stays null until set,
 * and lst is plain text with no check on its value.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;
import java.util.List;

/**
 * 缴费明细的一页（lst "Y" = 最后一页）
 */
public class I90028Q017RspDataSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<I90028Q017E> rowSet;
    private String lst;

    public List<I90028Q017E> getRowSet() {
        return rowSet;
    }

    public void setRowSet(List<I90028Q017E> rowSet) {
        this.rowSet = rowSet;
    }

    public String getLst() {
        return lst;
    }

    public void setLst(String lst) {
        this.lst = lst;
    }
}
