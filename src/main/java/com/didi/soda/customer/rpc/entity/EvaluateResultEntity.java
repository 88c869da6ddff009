/*
 * Records one answer as a question id paired with the chosen option id. It is Serializable and,
 * like the questionnaire class, does not implement IEntity.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

public class EvaluateResultEntity implements Serializable{

    /**
     * 问题的id
     */
    public int questionId;

    /**
     * 答案的id
     */
    public int questionItemId;

    public EvaluateResultEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
