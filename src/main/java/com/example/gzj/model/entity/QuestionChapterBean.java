/*
 * Mutable Parcelable tree node. It holds ids, titles, counts and flags, two recursive lists of the
 * same type (section and children), and an optional QuestionSubUserRecordExam. Getters and setters
 * expose every field without checks. writeToParcel flattens the node and recurses into both lists.
 * The Parcel constructor, reached through CREATOR, or readFromParcel rebuilds the node by reading
 * fields in the same fixed order. A new field must be written and read at the same position in all
 * three methods; otherwise every later read shifts and returns wrong values or fails its cast.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionChapterBean implements Parcelable {

    /**
     * Boxed Integer fields default to null. writeValue and readValue carry that null across a
     * Parcel, so absent values survive a round trip instead of becoming 0.
     */
    private Integer chapter_id;
    private Integer id;
    private String title;
    private String price;
    private Integer is_must_buy;
    private Integer question_number;
    private Integer done_question_number;
    /**
     * This is the only field with an explicit initializer. It is written first and therefore read
     * first, and a bean that never went through a Parcel keeps 0.
     */
    private int state = 0;
    /**
     * Holds nested nodes of the same type. writeTypedList and createTypedArrayList recurse through
     * this list, so the parcel grows with the whole subtree, and a very deep tree means equally
     * deep recursion.
     */
    private List<QuestionChapterBean> section;
    private String goods_sn;

    private Integer parent_id;
    private Integer subject_id;
    private Integer bank_id;
    private Integer is_vip_free;
    private Integer mode;
    private Integer answer_time;
    private Integer enable_time;
    private Integer is_enable;
    private Integer buy_num;
    private String subject_title;
    private Integer question_count;
    private Integer done_num;
    /**
     * Primitive double, so it defaults to 0.0 and cannot express a missing value, unlike the
     * Integer fields.
     */
    private double total_score;
    /**
     * A second recursive list, parceled the same way as section but at its own later position in
     * the write and read order.
     */
    private List<QuestionChapterBean> children;

    private Integer exam_id;
    private Integer type_id;

    /**
     * Parceled last with writeParcelable, which records the class name so the reader can recreate
     * the object; it stays null when never set.
     */
    private QuestionSubUserRecordExam subUserRecordExam;

    public QuestionSubUserRecordExam getSubUserRecordExam() {
        return subUserRecordExam;
    }

    public void setSubUserRecordExam(QuestionSubUserRecordExam subUserRecordExam) {
        this.subUserRecordExam = subUserRecordExam;
    }

    public Integer getExam_id() {
        return exam_id;
    }

    public void setExam_id(Integer exam_id) {
        this.exam_id = exam_id;
    }

    public Integer getType_id() {
        return type_id;
    }

    public void setType_id(Integer type_id) {
        this.type_id = type_id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Integer subject_id) {
        this.subject_id = subject_id;
    }

    public Integer getBank_id() {
        return bank_id;
    }

    public void setBank_id(Integer bank_id) {
        this.bank_id = bank_id;
    }

    public Integer getIs_vip_free() {
        return is_vip_free;
    }

    public void setIs_vip_free(Integer is_vip_free) {
        this.is_vip_free = is_vip_free;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(Integer answer_time) {
        this.answer_time = answer_time;
    }

    public Integer getEnable_time() {
        return enable_time;
    }

    public void setEnable_time(Integer enable_time) {
        this.enable_time = enable_time;
    }

    public Integer getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(Integer is_enable) {
        this.is_enable = is_enable;
    }

    public Integer getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(Integer buy_num) {
        this.buy_num = buy_num;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public Integer getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(Integer question_count) {
        this.question_count = question_count;
    }

    public Integer getDone_num() {
        return done_num;
    }

    public void setDone_num(Integer done_num) {
        this.done_num = done_num;
    }

    public double getTotal_score() {
        return total_score;
    }

    public void setTotal_score(double total_score) {
        this.total_score = total_score;
    }

    public List<QuestionChapterBean> getChildren() {
        return children;
    }

    public void setChildren(List<QuestionChapterBean> children) {
        this.children = children;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public Integer getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Integer chapter_id) {
        this.chapter_id = chapter_id;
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

    public Integer getIs_must_buy() {
        return is_must_buy;
    }

    public void setIs_must_buy(Integer is_must_buy) {
        this.is_must_buy = is_must_buy;
    }

    public Integer getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(Integer question_number) {
        this.question_number = question_number;
    }

    public Integer getDone_question_number() {
        return done_question_number;
    }

    public void setDone_question_number(Integer done_question_number) {
        this.done_question_number = done_question_number;
    }

    public List<QuestionChapterBean> getSection() {
        return section;
    }

    public void setSection(List<QuestionChapterBean> section) {
        this.section = section;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Leaves every field at its default: Integer, String, list and record fields null, state 0,
     * and total_score 0.0.
     */
    public QuestionChapterBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that differs from their declaration order; for example, state
     * comes first and chapter_id follows section. Both readers consume the same sequence. If
     * chapter_id were moved ahead of id here but not in both readers, id would receive
     * chapter_id's value and every following read would shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeValue(this.is_must_buy);
        dest.writeValue(this.question_number);
        dest.writeValue(this.done_question_number);
        // writeTypedList writes the element count, or a null marker for a null list, and then each
        // element's complete field sequence. A section of two entries therefore emits two full
        // nested records here, each with its own section and children lists.
        dest.writeTypedList(this.section);
        dest.writeValue(this.chapter_id);
        dest.writeString(this.goods_sn);
        dest.writeValue(this.parent_id);
        dest.writeValue(this.subject_id);
        dest.writeValue(this.bank_id);
        dest.writeValue(this.is_vip_free);
        dest.writeValue(this.mode);
        dest.writeValue(this.answer_time);
        dest.writeValue(this.enable_time);
        dest.writeValue(this.is_enable);
        dest.writeValue(this.buy_num);
        dest.writeString(this.subject_title);
        dest.writeValue(this.question_count);
        dest.writeValue(this.done_num);
        dest.writeDouble(this.total_score);
        dest.writeTypedList(this.children);
        dest.writeValue(this.exam_id);
        dest.writeValue(this.type_id);
        // flags are passed through, so the nested record is written with the same flags the caller
        // gave.
        dest.writeParcelable(subUserRecordExam,flags);
    }

    /**
     * Refills an existing instance from a parcel positioned where this object's data begins. It
     * mirrors the Parcel constructor line for line, so a change to either one must be copied to
     * the other and to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.state = source.readInt();
        // readValue returns Object, so this cast throws ClassCastException if the stream is
        // misaligned and a different type sits at this position.
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.title = source.readString();
        this.price = source.readString();
        this.is_must_buy = (Integer) source.readValue(Integer.class.getClassLoader());
        this.question_number = (Integer) source.readValue(Integer.class.getClassLoader());
        this.done_question_number = (Integer) source.readValue(Integer.class.getClassLoader());
        // Each element is rebuilt through CREATOR and therefore through the Parcel constructor,
        // not readFromParcel. A list that was null when written comes back as null.
        this.section = source.createTypedArrayList(QuestionChapterBean.CREATOR);
        this.chapter_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.goods_sn = source.readString();
        this.parent_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.subject_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bank_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.is_vip_free = (Integer) source.readValue(Integer.class.getClassLoader());
        this.mode = (Integer) source.readValue(Integer.class.getClassLoader());
        this.answer_time = (Integer) source.readValue(Integer.class.getClassLoader());
        this.enable_time = (Integer) source.readValue(Integer.class.getClassLoader());
        this.is_enable = (Integer) source.readValue(Integer.class.getClassLoader());
        this.buy_num = (Integer) source.readValue(Integer.class.getClassLoader());
        this.subject_title = source.readString();
        this.question_count = (Integer) source.readValue(Integer.class.getClassLoader());
        this.done_num = (Integer) source.readValue(Integer.class.getClassLoader());
        this.total_score = source.readDouble();
        this.children = source.createTypedArrayList(QuestionChapterBean.CREATOR);
        this.exam_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.type_id = (Integer) source.readValue(Integer.class.getClassLoader());
        // The class loader must be able to find QuestionSubUserRecordExam, because readParcelable
        // resolves the class name written by writeParcelable.
        subUserRecordExam=source.readParcelable(QuestionSubUserRecordExam.class.getClassLoader());
    }

    /**
     * Reached through CREATOR.createFromParcel, including for every nested element of section and
     * children. It reads exactly the sequence that writeToParcel produced.
     */
    protected QuestionChapterBean(Parcel in) {
        this.state = in.readInt();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.price = in.readString();
        this.is_must_buy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.question_number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.done_question_number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.section = in.createTypedArrayList(QuestionChapterBean.CREATOR);
        this.chapter_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goods_sn = in.readString();
        this.parent_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subject_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bank_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_vip_free = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.answer_time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enable_time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_enable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buy_num = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subject_title = in.readString();
        this.question_count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.done_num = (Integer) in.readValue(Integer.class.getClassLoader());
        this.total_score = in.readDouble();
        this.children = in.createTypedArrayList(QuestionChapterBean.CREATOR);
        this.exam_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subUserRecordExam=in.readParcelable(QuestionSubUserRecordExam.class.getClassLoader());
    }

    /**
     * Parcel reads of this type, including the nested createTypedArrayList calls, build instances
     * through this factory; newArray supplies typed arrays for array-based reads.
     */
    public static final Creator<QuestionChapterBean> CREATOR = new Creator<QuestionChapterBean>() {
        @Override
        public QuestionChapterBean createFromParcel(Parcel source) {
            return new QuestionChapterBean(source);
        }

        @Override
        public QuestionChapterBean[] newArray(int size) {
            return new QuestionChapterBean[size];
        }
    };
}
