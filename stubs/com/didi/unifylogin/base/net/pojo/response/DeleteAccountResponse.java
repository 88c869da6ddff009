package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/**
 * Stand-in for the new login kit's account deletion reply: the reasons it gives.
 */
public class DeleteAccountResponse extends BaseResponse {
    public List<DeleteContent> data;

    public static class DeleteContent {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ERROR = 1;
        private String tag;
        private String desc;
        private int type;

        public String getTag() {
            return tag;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }
    }
}
