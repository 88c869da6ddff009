package com.didi.soda.customer.rpc.entity;

import java.util.List;

/**
 * What an order or page shares, one entry a share channel.
 */
public class ShareInfoEntity implements IEntity {

    public List<ChannelEntity> channels;

    public static class ChannelEntity implements IEntity {
        public String channel;
        public String title;
        public String content;
        public String pic;
        public String url;
    }
}
