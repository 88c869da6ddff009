/*
 * One questionnaire question with a picture, text, an id and its answer options. Both this class
 * and the nested option class implement Serializable rather than IEntity, so they can pass through
 * Java serialization.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.io.Serializable;
import java.util.List;

public class EvaluateQuestionnaireEntity implements Serializable {

    public String questionPic;
    public String questionContent;
    public int questionId;
    public List<QuestionItemBean> questionItems;

    public EvaluateQuestionnaireEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * One answer option: label text, icon and the id that identifies the chosen option.
     */
    public static class QuestionItemBean implements Serializable{

        public String questionItemContent;
        public String questionItemIcon;

        public int questionItemId;

        public QuestionItemBean() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
