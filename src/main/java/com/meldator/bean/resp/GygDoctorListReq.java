/*
 * Response bean extending BaseResp that groups several result lists: SearchInfo,
 * GygDoctorListInfo, two MyhcListInfo lists and a TsServviceInfo list. Alongside them it holds a
 * nested YgResp and three SearchListResq objects. Each accessor only reads or assigns its field,
 * so unset entries are null and setters keep the caller's reference.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.SearchInfo;
import com.meldator.bean.vo.TsServviceInfo;

import java.util.ArrayList;

public class GygDoctorListReq extends BaseResp {
    /**
     * The plain rec_doc list and rec_doc_has_page below are independent fields, so setting one
     * leaves the other untouched. The same holds for rec_svr and rec_tm against their _has_page
     * counterparts.
     */
    private ArrayList<SearchInfo> rec_doc;
    private ArrayList<GygDoctorListInfo> rec_tm;
    private ArrayList<MyhcListInfo> rec_tmserve;
    /**
     * rec_tmserve and rec_tmsize share the element type MyhcListInfo but are separate lists.
     */
    private ArrayList<MyhcListInfo> rec_tmsize;
    public ArrayList<TsServviceInfo> getRec_svr() {
        return rec_svr;
    }

    public void setRec_svr(ArrayList<TsServviceInfo> rec_svr) {
        this.rec_svr = rec_svr;
    }

    /**
     * Declared after its accessors, which Java allows; the field still starts as null.
     */
    private ArrayList<TsServviceInfo> rec_svr;
    private YgResp rec;
    private SearchListResq rec_doc_has_page;
    private SearchListResq rec_svr_has_page;
    private SearchListResq rec_tm_has_page;

    public SearchListResq getRec_doc_has_page() {
        return rec_doc_has_page;
    }

    public void setRec_doc_has_page(SearchListResq rec_doc_has_page) {
        this.rec_doc_has_page = rec_doc_has_page;
    }

    public SearchListResq getRec_svr_has_page() {
        return rec_svr_has_page;
    }

    public void setRec_svr_has_page(SearchListResq rec_svr_has_page) {
        this.rec_svr_has_page = rec_svr_has_page;
    }

    public SearchListResq getRec_tm_has_page() {
        return rec_tm_has_page;
    }

    public void setRec_tm_has_page(SearchListResq rec_tm_has_page) {
        this.rec_tm_has_page = rec_tm_has_page;
    }

    public ArrayList<SearchInfo> getRec_doc() {
        return rec_doc;
    }

    public void setRec_doc(ArrayList<SearchInfo> rec_doc) {
        this.rec_doc = rec_doc;
    }

    public ArrayList<GygDoctorListInfo> getRec_tm() {
        return rec_tm;
    }

    public void setRec_tm(ArrayList<GygDoctorListInfo> rec_tm) {
        this.rec_tm = rec_tm;
    }

    public ArrayList<MyhcListInfo> getRec_tmserve() {
        return rec_tmserve;
    }

    public void setRec_tmserve(ArrayList<MyhcListInfo> rec_tmserve) {
        this.rec_tmserve = rec_tmserve;
    }

    public ArrayList<MyhcListInfo> getRec_tmsize() {
        return rec_tmsize;
    }

    public void setRec_tmsize(ArrayList<MyhcListInfo> rec_tmsize) {
        this.rec_tmsize = rec_tmsize;
    }

    public YgResp getRec() {
        return rec;
    }

    public void setRec(YgResp rec) {
        this.rec = rec;
    }
}
