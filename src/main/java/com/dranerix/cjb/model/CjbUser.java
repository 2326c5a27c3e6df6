/*
 * Serializable user record that carries only the numeric id; login reads it from the "user" key
 * and saves it through AppUserData.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 登录用户
 */
public class CjbUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
