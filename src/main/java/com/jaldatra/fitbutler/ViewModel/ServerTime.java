/*
 * Payload carrying the server's clock, read from the key timestamp.
 */
package com.jaldatra.fitbutler.ViewModel;

public class ServerTime {
    // 伺服器時間 (Unix 秒)
    public long timestamp;
}
