/*
 * Three distinct int codes for load-more states: loading, no data, failed.
 */
package com.module.common.interfaces;

public interface LoadMoreState {
    int LOADING = 0;
    int NOT_DATA = 1;
    int LOADING_FAILED = 2;
}
