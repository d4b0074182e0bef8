package com.zalsator.meltavan.clients.matrix.data;

public class FilterResponse {
    public String filter_id;
}
