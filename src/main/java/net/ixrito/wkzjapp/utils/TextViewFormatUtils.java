/*
 * Builds styled Spanny text for price, free, buyer-count and live-session labels shown in text
 * views. Each static method chooses a branch from the price, and sometimes from a status code or
 * the user. It then chains append calls in which each piece carries its own color and
 * relative-size spans. Amounts are formatted with the default-locale NumberFormat or with
 * NumberUtils.removeUselessZeroAndDot, and colors are read from resources on every call. The class
 * keeps no state beyond three size multipliers, so methods can be called in any order;
 * getLiveReversePriceString builds on getLiveFormatPrice.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.binaryfork.spanny.Spanny;

import java.text.NumberFormat;

import net.ixrito.common.commonutils.NumberUtils;
import net.ixrito.wkzjapp.R;

public class TextViewFormatUtils {

    /**
     * Scale for the price digits relative to the surrounding text: 1.4 makes 10sp text render at
     * 14sp.
     */
    private static final float PRICE_RE_SIZE = 1.4f;
    /**
     * Scale for the free label and the not-published label.
     */
    private static final float FREE_RE_SIZE = 1.25f;
    /**
     * Scale for the struck-through original price in live listings.
     */
    private static final float ORIGINAL_RE_SIZE = 1.1f;

    /**
     * The visitor count comes first with no spans, then the price in red. Only a price above zero
     * shows an amount, so zero and negative prices both show the R.string.free text. The
     * default-locale NumberFormat keeps up to three fractional digits, so in a US-style locale
     * 9.9f (widened to 9.899999618... as a double) reads "9.9", and 1234.5 reads "1,234.5".
     */
    public static Spanny getPriceString(Context context,int visitnum,float price){
        Spanny spanny;
        if (price > 0){
            spanny = new Spanny(visitnum+"人已学")
                    .append("  ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny(visitnum+"人已学")
                    .append("  "+context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }
        return spanny;
    }

    /**
     * Reverses the order: the price or free label comes first, then the count. When
     * MyUtils.isCurrentUser(userid) returns true, the count gets a trailing " >" and the primary
     * color. Otherwise it is appended with no spans and keeps the view's own color.
     */
    public static Spanny getReversePriceString(Context context,int visitnum,float price,int userid){
        Spanny spanny;
        if (price > 0){
            if (MyUtils.isCurrentUser(userid)){
                spanny = new Spanny()
                        .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append("  "+visitnum+"人已学 >",
                                new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)));
            }else {
                spanny = new Spanny()
                        .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append("  "+visitnum+"人已学");
            }
        }else {
            if (MyUtils.isCurrentUser(userid)){
                spanny = new Spanny()
                        .append(context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append("  "+visitnum+"人已学 >",
                                new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)));
            }else {
                spanny = new Spanny()
                        .append(context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append("  "+visitnum+"人已学");
            }
        }
        return spanny;
    }

    /**
     * Tests price == 0 rather than price > 0, so a negative price takes the amount branch and
     * prints with its minus sign, for example "¥ -5".
     */
    public static Spanny getFormatPrice(Context context,float price){
        Spanny spanny;
        if(price == 0){
            spanny = new Spanny()
                    .append(context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny()
                    .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }

        return spanny;
    }

    /**
     * Zero takes the same path as any other price, so 0 prints as "¥ 0" instead of the free label
     * shown by getFormatPrice.
     */
    public static Spanny getFormatNormalPrice(Context context,float price){
        Spanny spanny;
        if(price == 0){
            spanny = new Spanny()
                    .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny()
                    .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }

        return spanny;
    }

    /**
     * A black label is followed by the red amount. There is no branching, so a zero price shows as
     * "¥ 0".
     */
    public static Spanny getFormatPayPrice(Context context,float price){
        Spanny spanny = new Spanny()
                .append("支付金额:  ",new ForegroundColorSpan(context.getResources().getColor(R.color.common_black)))
                .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                        new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        return spanny;
    }

    /**
     * Same choice as getPriceString, but with the purchase-count text and three spaces before the
     * price or free label.
     */
    public static Spanny getSoldString(Context context,int visitnum,float price){
        Spanny spanny;
        if (price > 0){
            spanny = new Spanny(visitnum+"人购买")
                    .append("   ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny(visitnum+"人购买")
                    .append("   "+context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }
        return spanny;
    }

    /**
     * Always shows a currency amount, so a zero price reads "¥ 0" after the purchase count.
     */
    public static Spanny getNormalSoldString(Context context,int visitnum,float price){
        Spanny spanny;
        if (price > 0){
            spanny = new Spanny(visitnum+"人购买")
                    .append("   ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny(visitnum+"人购买")
                    .append("   ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }
        return spanny;
    }

    /**
     * Same layout as getFormatPayPrice, with a different black label.
     */
    public static Spanny getFormatPayResultPrice(Context context,float price){
        Spanny spanny = new Spanny()
                .append("实际支付: ",new ForegroundColorSpan(context.getResources().getColor(R.color.common_black)))
                .append("¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                        new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        return spanny;
    }

    /**
     * Status "01" takes precedence over price: the not-published text in basecolor replaces any
     * amount. Any other status falls through to the same price or free choice as getPriceString. A
     * null status also falls through, because equals is called on the literal.
     */
    public static Spanny getCoursePriceString(Context context,int visitnum,float price,String status){
        Spanny spanny;
        if ("01".equals(status)){//未发布
            spanny = new Spanny(visitnum+"人已学")
                    .append("  "+context.getString(R.string.not_publish),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.basecolor)));
        }else {
            if (price > 0){
                spanny = new Spanny(visitnum+"人已学")
                        .append("  ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                        .append(""+ NumberFormat.getInstance().format(price),new RelativeSizeSpan(PRICE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
            }else {
                spanny = new Spanny(visitnum+"人已学")
                        .append("  "+context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
            }
        }

        return spanny;
    }

    /**
     * code is concatenated onto an empty string, so a null code shows as the text "null".
     */
    public static Spanny getFormatLiveCode(Context context,String code){
        Spanny spanny = new Spanny()
                .append("直播号:  ",new ForegroundColorSpan(context.getResources().getColor(R.color.common_black)))
                .append(""+code,new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray)));
        return spanny;
    }

    /**
     * The original price is struck through in gray and placed before the current price; when
     * originalprice is 0, that append adds empty text, so only the current price is visible. Both
     * prices are turned into strings by float concatenation first, so 99f reaches
     * NumberUtils.removeUselessZeroAndDot as "99.0". A zero current price shows the free label
     * after a single space.
     */
    public static Spanny getLiveFormatPrice(Context context,float price,float originalprice){
        Spanny spanny;
        if(price == 0){
            spanny = new Spanny()
                    .append(originalprice == 0?"":"¥ "+ NumberUtils.removeUselessZeroAndDot(""+originalprice),
                            new StrikethroughSpan(),
                            new RelativeSizeSpan(ORIGINAL_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray)))
                    .append(" "+context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }else {
            spanny = new Spanny()
                    .append(originalprice == 0?"":"¥ "+ NumberUtils.removeUselessZeroAndDot(""+originalprice),
                            new StrikethroughSpan(),
                            new RelativeSizeSpan(ORIGINAL_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray)))
                    .append("  ¥ ",new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(""+ NumberUtils.removeUselessZeroAndDot(""+price),new RelativeSizeSpan(PRICE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
        }

        return spanny;
    }

    /**
     * Prices above zero reuse getLiveFormatPrice and so include the struck original price. A zero
     * or negative price shows only the free label, with no original price. The unstyled tail joins
     * an optional registration limit and the count, whose suffix depends on status "01". For
     * maxregist 30, visitnum 12 and status "01", the tail is "  限报30人  12人报名"; with maxregist 0
     * the limit part is dropped.
     */
    public static Spanny getLiveReversePriceString(Context context,int maxregist,int visitnum,float price,float originalPrice,String status){
        Spanny spanny;
        if (price > 0){
            spanny = getLiveFormatPrice(context,price,originalPrice)
                    .append(((maxregist == 0)?"":("  限报"+maxregist+"人"))+"  "+visitnum+("01".equals(status)?"人报名":"人已学"));
        }else {
            spanny = new Spanny()
                    .append(context.getString(R.string.free),new RelativeSizeSpan(FREE_RE_SIZE),
                            new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)))
                    .append(((maxregist == 0)?"":("  限报"+maxregist+"人"))+"  "+visitnum+("01".equals(status)?"人报名":"人已学"));
        }
        return spanny;
    }
}
