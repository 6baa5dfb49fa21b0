// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model): header names to values, set with put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
