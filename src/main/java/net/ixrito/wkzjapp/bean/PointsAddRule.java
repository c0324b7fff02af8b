/*
 * Three description strings for a points rule, set once by the constructor and only read
 * afterwards; the constructor takes them in the order ruledesc, adddesc, addtimesdesc.
 */
package net.ixrito.wkzjapp.bean;

public class PointsAddRule {
    private String ruledesc;
    private String adddesc;
    private String addtimesdesc;

    public PointsAddRule(String ruledesc, String adddesc, String addtimesdesc) {
        this.ruledesc = ruledesc;
        this.adddesc = adddesc;
        this.addtimesdesc = addtimesdesc;
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public String getAdddesc() {
        return adddesc;
    }

    public String getAddtimesdesc() {
        return addtimesdesc;
    }
}
