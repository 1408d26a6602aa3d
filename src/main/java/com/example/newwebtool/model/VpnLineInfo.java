/*
 * Models a reply envelope with a code, a message and a paged list of line records, each giving a
 * host, port, protocol number, uuid and vmess strings and display data. DataBean holds the paging
 * counters beside the records, and both it and each record carry an isChoose flag that is separate
 * from the others. Every field has a getter and a setter, none validates its input, and there are
 * no mapping annotations, so any name-based deserializer must match the field names exactly.
 */
package com.example.newwebtool.model;

import java.util.List;

public class VpnLineInfo {

    /**
     * Plain envelope fields; unlike HttpData, no method here interprets code, so callers must
     * decide which values mean success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of records with the counters that describe the page; the counters are stored as
     * received, and nothing here checks them against the records list.
     */
    public static class DataBean {

        /**
         * total, size, current and pages are independent ints. pages is not computed from total
         * and size, so with total 25 and size 10 a reply could still carry any pages value.
         */
        private int total;
        private int size;
        private int current;
        private boolean optimizeCountSql;
        private boolean searchCount;
        private int pages;
        /**
         * Declared with a wildcard element type, so the setter accepts a list of anything and
         * callers reading it get elements only as Object.
         */
        private List<?> orders;
        private List<RecordsBean> records;

        /**
         * Selection flag on the page as a whole; setting it does not touch the isChoose flags of
         * the records.
         */
        private boolean isChoose;

        /**
         * countId and maxLimit are kept as Strings, so no numeric parsing or range check happens
         * here.
         */
        private String countId;

        private String maxLimit;


        public int getPages() {
            return pages;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setCountId(String countId) {
            this.countId = countId;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setOptimizeCountSql(boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setMaxLimit(String maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public String getCountId() {
            return countId;
        }

        public String getMaxLimit() {
            return maxLimit;
        }

        public List<?> getOrders() {
            return orders;
        }

        /**
         * One line entry. Getters return fields exactly as stored, so String fields such as
         * onlineUsersNum stay unparsed text and remain null when never set.
         */
        public static class RecordsBean {

            private String createBy;
            private String createTime;
            private String updateBy;
            private String updateTime;
            private String remark;
            private String searchValue;
            private String tags;
            /**
             * type, serverPort and protocol are plain ints that default to 0 when never set.
             * serverPort is not range-checked, so values outside 0 to 65535 pass through
             * unchanged.
             */
            private int type;
            private String lineName;
            private String lineKey;
            private String lineHost;
            private int serverPort;
            private int protocol;
            /**
             * vmess and uuid are opaque strings here, stored and returned without any check of
             * their format.
             */
            private String vmess;
            private String uuid;
            private String onlineUsersNum;
            private String image;
            /**
             * An int rather than a boolean, so its accessors are getIsOnline and setIsOnline, and
             * any nonzero value is kept as given.
             */
            private int isOnline;
            private String lineNameEn;

            /**
             * id is the only numeric key field; lineKey is a separate String with no link to it in
             * this class.
             */
            private int id;

            /**
             * Per-record selection state, changed only through setChoose and independent of the
             * flag on DataBean.
             */
            private boolean isChoose;

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLineName() {
                return lineName;
            }

            public String getLineHost() {
                return lineHost;
            }

            public void setChoose(boolean choose) {
                isChoose = choose;
            }

            public String getLineNameEn() {
                return lineNameEn;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getOnlineUsersNum() {
                return onlineUsersNum;
            }

            public void setLineHost(String lineHost) {
                this.lineHost = lineHost;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setVmess(String vmess) {
                this.vmess = vmess;
            }

            public String getImage() {
                return image;
            }

            public void setLineNameEn(String lineNameEn) {
                this.lineNameEn = lineNameEn;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setServerPort(int serverPort) {
                this.serverPort = serverPort;
            }

            public String getSearchValue() {
                return searchValue;
            }

            public void setLineKey(String lineKey) {
                this.lineKey = lineKey;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setOnlineUsersNum(String onlineUsersNum) {
                this.onlineUsersNum = onlineUsersNum;
            }

            public void setProtocol(int protocol) {
                this.protocol = protocol;
            }

            public int getId() {
                return id;
            }

            public void setSearchValue(String searchValue) {
                this.searchValue = searchValue;
            }

            public String getRemark() {
                return remark;
            }

            public String getLineKey() {
                return lineKey;
            }

            public int getProtocol() {
                return protocol;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getType() {
                return type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public String getTags() {
                return tags;
            }

            public String getVmess() {
                return vmess;
            }

            public String getUuid() {
                return uuid;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getServerPort() {
                return serverPort;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public String getUpdateBy() {
                return updateBy;
            }
        }
    }
}
