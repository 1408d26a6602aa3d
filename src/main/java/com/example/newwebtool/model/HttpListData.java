/*
 * Specializes the reply wrapper so that its payload is one page of a list.
 */
package com.example.newwebtool.model;

import java.util.List;

/**
 * 描述：数据+状态+错误信息（数据为集合的列表）
 */
public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        private int totalNumber;

        private int pageIndex;

        private int pageSize;

        private List<T> items;

        public int getTotalNumber() {
            return totalNumber;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public List<T> getItems() {
            return items;
        }

        /**
         * 判断是否是最后一页
         */
        public boolean isLastPage() {
            // Compares the page count, rounded up, with pageIndex. For example, 25 items at size
            // 10 give ceil(2.5) = 3, so index 3 is last and index 2 is not. A pageSize of 0 yields
            // Infinity or NaN, so it never reports the last page.
            return Math.ceil(((float) totalNumber / pageSize)) <= pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
