/*
 * Mutable record for one exam entry. Identifiers, counts and flags are boxed Integers, price and
 * total_score are Strings, and subUserRecordExam is an optional nested record. Getters and setters
 * expose each field directly; isComplete is the only derived value, and it reads
 * do_question_number.
 */
package com.example.gzj.model.entity;

public class ExamListBean {

    /**
     * Boxed Integer fields start as null rather than 0, so callers can tell a missing value from
     * zero. isComplete depends on do_question_number being non-null.
     */
    private Integer id;
    private String title;
    /**
     * price and total_score stay as text, so no numeric parsing or rounding happens in this class.
     */
    private String price;
    private Integer is_vip_free;
    private Integer answer_time;
    private Integer question_count;
    private String total_score;
    private Integer no_end_exam;
    private Integer exam_id;
    private Integer do_question_number;
    private Integer is_must_buy;
    private String goods_sn;

    private QuestionSubUserRecordExam subUserRecordExam;

    public QuestionSubUserRecordExam getSubUserRecordExam() {
        return subUserRecordExam;
    }

    public void setSubUserRecordExam(QuestionSubUserRecordExam subUserRecordExam) {
        this.subUserRecordExam = subUserRecordExam;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getIs_vip_free() {
        return is_vip_free;
    }

    public void setIs_vip_free(Integer is_vip_free) {
        this.is_vip_free = is_vip_free;
    }

    public Integer getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(Integer answer_time) {
        this.answer_time = answer_time;
    }

    public Integer getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(Integer question_count) {
        this.question_count = question_count;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public Integer getNo_end_exam() {
        return no_end_exam;
    }

    public void setNo_end_exam(Integer no_end_exam) {
        this.no_end_exam = no_end_exam;
    }

    public Integer getExam_id() {
        return exam_id;
    }

    public void setExam_id(Integer exam_id) {
        this.exam_id = exam_id;
    }

    public Integer getDo_question_number() {
        return do_question_number;
    }

    /**
     * Unboxes do_question_number and compares it with 0. A value of 0 gives true, and 3 or -1
     * gives false. If the field was never set it is null, and unboxing it throws
     * NullPointerException, so set the field before calling this.
     */
    public boolean isComplete() {
        return do_question_number == 0;
    }

    public void setDo_question_number(Integer do_question_number) {
        this.do_question_number = do_question_number;
    }

    public Integer getIs_must_buy() {
        return is_must_buy;
    }

    public void setIs_must_buy(Integer is_must_buy) {
        this.is_must_buy = is_must_buy;
    }
}
