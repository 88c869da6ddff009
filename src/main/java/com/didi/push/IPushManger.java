/*
 * Contract for the push manager. It is initialised and started with a Builder of connection
 * settings, opens and closes the receive channel, sends messages by cmd, subscribes DPushListeners
 * and reports stored push ids. Through IPushStatus it also manages connection-code listeners.
 * Builder fields are public and mutable, so DnsRetry can change pushIp on the manager's builder
 * and pass it back through setConfig.
 */
package com.didi.push;

import android.content.Context;

import java.util.List;

public interface IPushManger extends IPushStatus {

    void init(Context context);

    void start(Context context, boolean loggedIn, Builder builder);

    /**
     * push 接受消息通道建立关闭方法
     */
    void startConnChannel();

    void stopConnChannel();

    void setConfig(Builder builder);

    /**
     * 发送消息
     */
    void sendPushMessage(int cmd, byte[] header, byte[] data);

    /**
     * Same as the overload above but without a header array.
     */
    void sendPushMessage(int cmd, byte[] data);

    /**
     * 注册消息监听
     */
    void registerPush(DPushListener listener);

    /**
     * 取消消息订阅
     */
    void unregisterPush(DPushListener listener);

    /**
     * Reports the ids through the given IPushId callback instead of returning them.
     */
    void getPushId(IPushId listener);

    /**
     * Fluent settings holder. Each setter assigns one field and returns this, with no validation,
     * and every field can also be written directly.
     */
    class Builder {
        public String token;
        public String phone;
        public String pushIp;
        public String pushPort;
        public String versionCode;
        public String fileIP;
        public String filePort;
        public int role;

        /**
         * Set through retryCount(), whose name differs from the field's.
         */
        public int pushRetryCount;

        /**
         * 备用ip
         */
        public List<String> dnsIp;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder pushIp(String pushIp) {
            this.pushIp = pushIp;
            return this;
        }

        public Builder pushPort(String pushPort) {
            this.pushPort = pushPort;
            return this;
        }

        public Builder versionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Writes the field fileIP, whose capitalisation differs from the method name.
         */
        public Builder fileIp(String ip) {
            this.fileIP = ip;
            return this;
        }

        public Builder filePort(String port) {
            this.filePort = port;
            return this;
        }

        public Builder role(int role) {
            this.role = role;
            return this;
        }

        /**
         * Keeps the list reference as given. DnsRetry reads the manager's dnsIp list and picks a
         * random entry from it.
         */
        public Builder dnsIp(List<String> ips) {
            this.dnsIp = ips;
            return this;
        }

        public Builder retryCount(int count) {
            this.pushRetryCount = count;
            return this;
        }
    }

    void destroy();

    /**
     * 输出log 到所需的地方
     */
    interface PushLogger {
        void logger(String msg);
    }
    void setPushLogger(PushLogger logger);


    /**
     * 消息体对应的 cmd
     */
    enum TPushSendType {
        SEND_MESSAGE, //发送 push 消息
        SEND_AUDIO,//发送音频
        RECEIVER_AUDIO,//接受音频数据
        SEND_MESSAGE_RESPONSE, //接受包返回

    }

    /**
     * saveMid and saveGeTuiId store the ids that getPushId later passes to IPushId. Before they
     * are called, those ids may not be saved.
     */
    void saveMid(String mid);

    void saveGeTuiId(String id);

}
