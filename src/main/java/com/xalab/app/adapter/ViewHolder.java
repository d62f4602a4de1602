package com.xalab.app.adapter;

/**
 * Holds the looked-up views of one row of a {@link BaseListViewAdapter}.
 */
public interface ViewHolder {
}
