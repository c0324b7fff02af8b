/*
 * Plain holder for a title, a rate and a score, all kept as strings; the score can arrive through
 * either of two differently cased setters, and getRateScore reads both as one value.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import android.text.TextUtils;

// 注意后台字段拼写和前台不一致 ratescore 和rateScore
public class DrillKnowledgeResult {

    private String title;
    private String rate;
    private String rateScore;
    private String ratescore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getRatescore() {
        return ratescore;
    }

    public void setRatescore(String ratescore) {
        this.ratescore = ratescore;
    }
    public String getRateScore() {
        // Prefers rateScore and falls back to ratescore when it is null or empty, so rateScore ""
        // with ratescore "85" yields "85".
        return TextUtils.isEmpty(rateScore)?ratescore:rateScore;
    }

    public void setRateScore(String rateScore) {
        this.rateScore = rateScore;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }


}
