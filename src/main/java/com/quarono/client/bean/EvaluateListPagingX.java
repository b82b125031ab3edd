package com.quarono.client.bean;

import com.quarono.client.ui.usercenter.order.bean.Evaluation;

/**
 * A page of evaluations with the overall score (a decimal string such as "4.5") and the number of
 * evaluations.
 */
public class EvaluateListPagingX extends PagingX<Evaluation> {

    private String score;
    private int surveyCount;

    public EvaluateListPagingX() {
    }

    public EvaluateListPagingX(int pageSize) {
        super(pageSize);
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSurveyCount() {
        return surveyCount;
    }

    public void setSurveyCount(int surveyCount) {
        this.surveyCount = surveyCount;
    }
}
