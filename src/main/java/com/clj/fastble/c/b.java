package com.clj.fastble.c;

import java.util.UUID;

public class b {
    /**
     * Config fields hold the builder's defaults until copied from the builder. Null arrays and
     * strings mean no value was set.
     */
    private UUID[] a = null;//蓝牙广播 Service 的 uuid，只扫描指定 uuid 的蓝牙设备
    private String[] b = null;//设备的蓝牙名称（广播名称）
    private String c = null;//设备的蓝牙 mac 地址，只扫描指定 mac 地址的蓝牙设备
    private boolean d = false;//是否模糊匹配
    private boolean e = false;
    /**
     * Default timeout is 10000, the same default the builder uses.
     */
    private long f = 10000;//扫描超时时间

    public UUID[] a() {
        return a;
    }

    public String[] b() {
        return b;
    }

    public String c() {
        return c;
    }

    public boolean d() {
        return d;
    }

    public boolean e() {
        return e;
    }

    public long f() {
        return f;
    }


    /**
     * Builder only exposes setters for the UUIDs and the timeout. Names, mac and both flags always
     * keep their defaults.
     */
    public static class a {
        private UUID[] a = null;
        private String[] b = null;
        private String c = null;
        private boolean d = false;//是否模糊匹配
        private boolean e = false;
        private long f = 10000;

        public a a(UUID[] uuids) {
            this.a = uuids;
            return this;
        }

        /**
         * 扫描超时时间
         */
        public a a(long timeOut) {
            this.f = timeOut;
            return this;
        }



        /**
         * Each call returns a new config, so one builder can produce several configs.
         */
        public b a() {
            b bleScanRuleConfig = new b();
            a(bleScanRuleConfig);
            return bleScanRuleConfig;
        }

        void a(b bleScanRuleConfig) {
            // Arrays are copied by reference. A config shares its UUID and name arrays with the
            // builder and with the caller.
            bleScanRuleConfig.a = this.a;
            bleScanRuleConfig.b = this.b;
            bleScanRuleConfig.c = this.c;
            bleScanRuleConfig.d = this.d;
            bleScanRuleConfig.e = this.e;
            bleScanRuleConfig.f = this.f;
        }
    }
}
