/*
 * Takes the first questionnaire of an order and copies its question text, picture and options into
 * a list model. With commentStatus 2 it reads from commentDetail and sets isCommented. With 1 it
 * reads from commentQuestionList. Any other status, or a null order, leaves all fields null or
 * false.
 */
package com.didi.soda.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.EvaluateQuestionnaireEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderQuestionnaireModel implements RecyclerModel{
    public String questionContent;
    public String questionPic;
    public List<QuestionOption> options;
    //是否已评价
    public boolean isCommented;

    public OrderQuestionnaireModel(OrderDetailInfoEntity orderInfo){
        if(orderInfo == null){
            return;
        }

        EvaluateQuestionnaireEntity evaluateQuestionnaire;
        if(orderInfo.commentStatus == 2){
            this.isCommented = true;
            // Both branches read element 0, so the chosen list must hold at least one entry.
            evaluateQuestionnaire = orderInfo.commentDetail.get(0);
        }else if(orderInfo.commentStatus == 1){
            this.isCommented = false;
            evaluateQuestionnaire = orderInfo.commentQuestionList.get(0);
        }else{
            return;
        }

        this.questionContent = evaluateQuestionnaire.questionContent;
        this.questionPic = evaluateQuestionnaire.questionPic;
        this.options = new ArrayList<>();
        // Options keep the entity's order, one QuestionOption per item, carrying its icon, content
        // and id.
        for(EvaluateQuestionnaireEntity.QuestionItemBean questionItem : evaluateQuestionnaire.questionItems){
            this.options.add(new QuestionOption(questionItem.questionItemIcon,questionItem.questionItemContent,questionItem.questionItemId));
        }
    }

    public static class QuestionOption{
        public String icon;
        public String content;
        public int id;

        public QuestionOption(String icon, String content, int id) {
            this.icon = icon;
            this.content = content;
            this.id = id;
        }
    }
}
